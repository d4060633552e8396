/*
 * Serializable category record whose identity rests on its name alone: equals, hashCode and
 * compareTo read only the category name, while the ids and auction id are carried as plain data.
 */
package garlavan.shared.model;

import java.io.Serializable;

public class Category implements Serializable, Comparable<Category> {
	
	private int mId;
	private int mMasterId;
	private String mExternalId;
	private String mCategoryName;
	private int mAuctionId;
	
	public int getAuctionId() {
		return mAuctionId;
	}
	
	public String getCategoryName() {
		return mCategoryName;
	}
	
	public int getId() {
		return mId;
	}
	
	public void setAuctionId( int auctionId ) {
		mAuctionId = auctionId;
	}
	
	public void setCategoryName( String categoryName ) {
		mCategoryName = categoryName;
	}
	
	public void setId( int id ) {
		mId = id;
	}
	public int getMasterId() {
		return mMasterId;
	}
	public void setMasterId(int massterId) {
		mMasterId = massterId;
	}
	
	public String getExternalId()
	{
		return mExternalId;
	}

	public void setExternalId( String externalId )
	{
		mExternalId = externalId;
	}

	// categories are equal when their names are equal
	public boolean equals(Object o)
	{
		if (!(o instanceof Category)) return false;
		Category c = (Category) o;
		// Ids and auction id are ignored, so categories with the same name in auctions 3 and 7 are
		// equal and a HashSet keeps only one of them; two null names also count as equal.
		return mCategoryName == null ? c.getCategoryName() == null : mCategoryName.equals(c.getCategoryName());
	}

	public int hashCode()
	{
		return mCategoryName == null ? 0 : mCategoryName.hashCode();
	}

	public int compareTo(Category o) {
		// Unlike equals, this does not handle null: a null name on either side throws
		// NullPointerException, so only named categories can be sorted.
		return mCategoryName.compareTo(o.mCategoryName);
	}
}
