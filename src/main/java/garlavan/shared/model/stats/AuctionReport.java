/*
 * Holds one auction and its ordered list of report lines. addLine appends to whichever list is
 * current, so a list given to setLines must accept additions.
 */
package garlavan.shared.model.stats;

import java.util.ArrayList;
import java.util.List;

import garlavan.shared.model.Auction;

public class AuctionReport
{
    private Auction mAuction;
    private List mLines = new ArrayList();

    public Auction getAuction()
    {
        return mAuction;
    }

    public void setAuction(Auction auction)
    {
        mAuction = auction;
    }

    public List getLines()
    {
        return mLines;
    }

    public void setLines(List lines)
    {
        mLines = lines;
    }

    public void addLine(AuctionReportLine line)
    {
        mLines.add(line);
    }
}
