/*
 * Compares two fields for equality; the second field name is put straight into the pattern text,
 * so no ? parameter is bound.
 */
package model.dao.search;

public class FieldEqualCriteria extends AbstractCriteria
{
    private String mSecondField;
    
    public FieldEqualCriteria(String field1, String field2)
    {
        super(field1);
        mSecondField = field2;
    }
    
    protected String getMessagePattern()
    {
        return "{0} = " + mSecondField;
    }
}
