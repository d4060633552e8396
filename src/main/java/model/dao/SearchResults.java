/*
 * Holds the outcome of one search: a total count, a list of auction, data-auction and lot id
 * triples, and a list of categories with their hit counts. The total is set on its own and is not
 * derived from the size of the list. The getters return the live internal lists, so a caller that
 * changes a returned list changes this object. Both nested classes are inner rather than static,
 * so each instance keeps a reference to its enclosing SearchResults.
 */
package model.dao;

import java.util.ArrayList;
import java.util.List;

public class SearchResults
{
	private int mId;
	private int mTotalCount;
	private List<AuctionLotId> mAuctionLotIds = new ArrayList<AuctionLotId>();
	private List<Category> mCategories = new ArrayList<Category>();
	
	public int getTotalCount()
	{
		return mTotalCount;
	}
	
	public void setTotalCount(int totalCount)
	{
		mTotalCount = totalCount;
	}
	
	public List<AuctionLotId> getAuctionLotIds()
	{
		return mAuctionLotIds;
	}
	
	public void addAuctionLotId(int auctionId, int dataAuctionId, int lotId)
	{
		mAuctionLotIds.add(new AuctionLotId(auctionId, dataAuctionId, lotId));
	}
	
	public List<Category> getCategories()
	{
		return mCategories;
	}
	
	public void addCategory(int id, String name, int count)
	{
		mCategories.add(new Category(id, name, count));
	}
	
	/**
	 * Stores one category's id, name and hit count, and lets each of them be changed after it is
	 * built.
	 */
	public class Category
	{
		private int mId;
		private String mName;
		private int mCount;
		
		public Category(int id, String name, int count)
		{
			mId = id;
			mName = name;
			mCount = count;
		}
		
		public int getId()
		{
			return mId;
		}
		
		public void setId(int id)
		{
			mId = id;
		}
		
		public String getName()
		{
			return mName;
		}
		
		public void setCount(int count)
		{
			mCount = count;
		}
		
		public int getCount()
		{
			return mCount;
		}
		
		public void setName(String name)
		{
			mName = name;
		}
	}
	
	/**
	 * Stores a lot's id with its auction and data-auction ids. It has no setters, so the values
	 * are fixed once it is built.
	 */
	public class AuctionLotId
	{
		private int mAuctionId;
		private int mDataAuctionId;
		private int mLotId;
		
		public AuctionLotId(int auctionId, int dataAuctionId, int lotId)
		{
			mAuctionId = auctionId;
			mDataAuctionId = dataAuctionId;
			mLotId = lotId;
		}
		
		public int getAuctionId()
		{
			return mAuctionId;
		}
		
		public int getDataAuctionId()
		{
			return mDataAuctionId;
		}
		
		public int getLotId()
		{
			return mLotId;
		}
	}
}
