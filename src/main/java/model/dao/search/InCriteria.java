/*
 * Builds an IN condition that has one placeholder for each value the caller will bind.
 */
package model.dao.search;

public class InCriteria extends AbstractCriteria
{
    private int mNumber;
    
    public InCriteria(String field, int number)
    {
        super(field);
        mNumber = number;
    }
    
    protected String getMessagePattern()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("{0} IN ( ");
        // Writes mNumber-1 leading placeholders and then the closing one, so 3 gives ( ?, ?, ? )
        // and any count below 2 gives a single ?.
        for (int i = 0; i < mNumber - 1; i++)
        {
            buf.append("?, ");
        }
        buf.append("? )");
        return buf.toString();
    }
}
