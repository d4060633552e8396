package model.dao;

/**
 * Data access object for bidders.
 * 
 */
public abstract class BiddersDAO extends ObjectDAO {

}
