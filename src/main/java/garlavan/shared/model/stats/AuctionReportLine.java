/*
 * Holds one row of an auction report: a status string with four int hit counters, each set and
 * read on its own.
 */
package garlavan.shared.model.stats;

public class AuctionReportLine
{
    private String mAuctionStatus;
    /**
     * All four counters start at zero and are stored exactly as given, with no range check and no
     * check that unique counts stay within total counts.
     */
    private int mHits;
    private int mUniqueHits;
    private int mLoggedInHits;
    private int mLoggedInUniqueHits;

    public String getAuctionStatus()
    {
        return mAuctionStatus;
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

    public void setAuctionStatus(String auctionStatus)
    {
        mAuctionStatus = auctionStatus;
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
