/*
 * Builds an inclusive upper-bound test, {0} <= ?, with one bound parameter.
 */
package model.dao.search;

public class LessOrEqualCriteria extends AbstractCriteria
{
    public LessOrEqualCriteria(String field)
    {
        super(field);
    }
    
    protected String getMessagePattern()
    {
        return "{0} <= ?";
    }
}
