/*
 * Groups one auction report with per-lot reports keyed by boxed lot id. getLotReports returns them
 * in insertion order.
 */
package garlavan.shared.model.stats;

import java.util.Collection;
import java.util.LinkedHashMap;

public class Report
{
    private AuctionReport mAuctionReport;
    private LinkedHashMap mLotReports = new LinkedHashMap();

    public AuctionReport getAuctionReport()
    {
        return mAuctionReport;
    }

    public void setAuctionReport(AuctionReport auctionReport)
    {
        mAuctionReport = auctionReport;
    }

    public LotReport getLotReport(int itemId)
    {
        return (LotReport)mLotReports.get(new Integer(itemId));
    }

    /**
     * Needs the lot set first, since it reads getLot().getId(). A second report for the same id
     * replaces the first but keeps its original position.
     */
    public void addLotReport(LotReport lotReport)
    {
        mLotReports.put(new Integer(lotReport.getLot().getId()), lotReport);
    }

    public Collection getLotReports()
    {
        return mLotReports.values();
    }
}
