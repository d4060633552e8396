/*
 * Renders a single-field SQL condition by substituting the field name into the subclass pattern
 * with MessageFormat, producing text such as a > ? for a prepared statement.
 */
package model.dao.search;

import java.text.MessageFormat;

public abstract class AbstractCriteria
{
    private String mFieldName;
    
    protected AbstractCriteria(String field)
    {
        mFieldName = field;
    }
    
    protected abstract String getMessagePattern();
    
    public String toString()
    {
        String[] args = new String[] { mFieldName };
        return MessageFormat.format(getMessagePattern(), args);
    }
}
