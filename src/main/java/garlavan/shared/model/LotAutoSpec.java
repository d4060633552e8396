/*
 * Holds one named specification value, grouped under a section and tied to another record through
 * mItemId. It keeps these as plain fields with getters and setters and no checks.
 */
package garlavan.shared.model;

public class LotAutoSpec {

	private int mId;
	private int mItemId;
	private String mSection;
	private String mSpec;
	private String mValue;

	
	public int getId() {
		return mId;
	}
	
	public void setId( int id ) {
		mId = id;
	}
	
	public int getItemId() {
		return mItemId;
	}
	
	public void setItemId( int itemId ) {
		mItemId = itemId;
	}
	
	public String getSection()	{
		return mSection;
	}
	
	public void setSection( String section ) {
		mSection = section;
	}

	public String getSpec()	{
		return mSpec;
	}
	
	public void setSpec( String spec ) {
		mSpec = spec;
	}

	public String getValue()	{
		return mValue;
	}
	
	public void setValue( String value ) {
		mValue = value;
	}

}
