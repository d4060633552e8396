/*
 * Builds an inclusive lower-bound test, {0} >= ?, with one bound parameter.
 */
package model.dao.search;

public class GreaterOrEqualCriteria extends AbstractCriteria
{
    public GreaterOrEqualCriteria(String field)
    {
        super(field);
    }
    
    protected String getMessagePattern()
    {
        return "{0} >= ?";
    }
}
