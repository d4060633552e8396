/*
 * Supplies the pattern for a greater-than test, so field price renders as price > ?.
 */
package model.dao.search;

public class GreaterCriteria extends AbstractCriteria
{
    public GreaterCriteria(String field)
    {
        super(field);
    }
    
    protected String getMessagePattern()
    {
        return "{0} > ?";
    }
}
