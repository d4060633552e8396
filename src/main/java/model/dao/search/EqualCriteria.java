/*
 * Supplies an equality test pattern: the {0} slot, then one bound ? parameter.
 */
package model.dao.search;

public class EqualCriteria extends AbstractCriteria
{
    public EqualCriteria(String field)
    {
        super(field);
    }
    
    protected String getMessagePattern()
    {
        return "{0} = ?";
    }
}
