package model.dao;

/**
 * Data access object for bids.
 * 
 */
public abstract class BidsDAO extends ObjectDAO {

}
