/*
 * A lot-number set holding exactly one number, which isIn matches by string equality.
 */
package manager;

public class SingleLotNumber implements LotNumbersSet
{
	private String	mLotNumber;
	
	public SingleLotNumber(String aLotNumber)
	{
		mLotNumber = aLotNumber;
	}
	
	/**
	 * Only another SingleLotNumber with an equal string is equal to this one.
	 */
	public boolean equals(Object aObject)
	{
		if (aObject instanceof SingleLotNumber) {
			if (mLotNumber.equals(((SingleLotNumber)aObject).mLotNumber)) {
				return true;
			}
		}
		return false;
	}

	public boolean isIn(String aLotNumber) 
	{	
		return mLotNumber.equals(aLotNumber);
	}
}
