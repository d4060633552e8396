/*
 * A mutable pair of a link id and a display label for one navigation entry; the constructor sets
 * both, the setters replace either, and neither checks for null or empty values.
 */
package garlavan.conf.beans;

/**
 * Simple value object.
 * Represents one item in the navigation.
 */
public class NavigationItem
{
    private String mLinkId;
    private String mLabel;

    public NavigationItem(String linkId, String label)
    {
        super();
        mLinkId = linkId;
        mLabel = label;
    }

    public String getLabel()
    {
        return mLabel;
    }

    public String getLinkId()
    {
        return mLinkId;
    }

    public void setLabel(String label)
    {
        mLabel = label;
    }

    public void setLinkId(String linkId)
    {
        mLinkId = linkId;
    }
}
