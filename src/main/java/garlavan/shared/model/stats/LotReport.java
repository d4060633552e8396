/*
 * Holds one lot and its ordered list of report lines. addLine appends to whichever list is
 * current, so a list set through setLines must accept additions.
 */
package garlavan.shared.model.stats;

import java.util.ArrayList;
import java.util.List;

import garlavan.shared.model.Lot;

public class LotReport
{
    private Lot mLot;
    private List mLines = new ArrayList();

    public Lot getLot()
    {
        return mLot;
    }

    public void setLot(Lot lot)
    {
        mLot = lot;
    }

    public List getLines()
    {
        return mLines;
    }

    public void setLines(List lines)
    {
        mLines = lines;
    }

    public void addLine(LotReportLine line)
    {
        mLines.add(line);
    }
}
