/*
 * Holds one row of a lot report: a status string with four int hit counters, each read and written
 * independently.
 */
package garlavan.shared.model.stats;

public class LotReportLine
{
    private String mLotStatus;

    /**
     * Each counter starts at zero and keeps whatever value is set, with no check that unique or
     * logged-in counts stay within the totals.
     */
    private int mHits;
    private int mUniqueHits;
    private int mLoggedInHits;
    private int mLoggedInUniqueHits;

    public String getLotStatus()
    {
        return mLotStatus;
    }

    public int getHits()
    {
        return mHits;
    }

    public int getUniqueHits()
    {
        return mUniqueHits;
    }

    public int getLoggedInHits()
    {
        return mLoggedInHits;
    }

    public int getLoggedInUniqueHits()
    {
        return mLoggedInUniqueHits;
    }

    public void setLotStatus(String lotStatus)
    {
        mLotStatus = lotStatus;
    }

    public void setHits(int hits)
    {
        mHits = hits;
    }

    public void setUniqueHits(int uniqueHits)
    {
        mUniqueHits = uniqueHits;
    }

    public void setLoggedInHits(int loggedInHits)
    {
        mLoggedInHits = loggedInHits;
    }

    public void setLoggedInUniqueHits(int loggedInUniqueHits)
    {
        mLoggedInUniqueHits = loggedInUniqueHits;
    }
}
