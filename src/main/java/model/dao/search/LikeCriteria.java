/*
 * Builds a SQL like test whose single ? parameter carries the match pattern.
 */
package model.dao.search;

public class LikeCriteria extends AbstractCriteria
{
    public LikeCriteria(String field)
    {
        super(field);
    }
    
    protected String getMessagePattern()
    {
        return "{0} like ?";
    }
}
