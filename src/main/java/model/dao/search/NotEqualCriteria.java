/*
 * Builds an inequality test, {0} <> ?, with one bound parameter.
 */
package model.dao.search;

public class NotEqualCriteria extends AbstractCriteria
{
    public NotEqualCriteria(String field)
    {
        super(field);
    }
    
    protected String getMessagePattern()
    {
        return "{0} <> ?";
    }
}
