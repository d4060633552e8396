/*
 * Builds a strict less-than test, {0} < ?, with one bound parameter.
 */
package model.dao.search;

public class LessCriteria extends AbstractCriteria
{
    public LessCriteria(String field)
    {
        super(field);
    }
    
    protected String getMessagePattern()
    {
        return "{0} < ?";
    }
}
