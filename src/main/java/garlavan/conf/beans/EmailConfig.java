/*
 * Holds the sender, copy address, subject and template for one kind of email, read from an Avalon
 * node or set through setters. Every element is optional when read, and verify then requires only
 * the subject and template.
 */
package garlavan.conf.beans;

import com.mockobjects.Verifiable;

import junit.framework.Assert;

import garlavan.shared.constants.ConfigurationConstants;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;

/**
 * Configuration for a particular type of email.
 */
public class EmailConfig implements Verifiable, ConfigurationConstants
{
    private String mFrom;
    private String mCC;
    private String mSubject;
    private String mTemplate;

    public void verify()
    {
        Assert.assertNotNull("Subject is null", getSubject());
        Assert.assertNotNull("Template is null", getTemplate());
    }

    /**
     * Starts with every field null, so verify fails until the subject and template are set.
     */
    public EmailConfig()
    {
    }

    public EmailConfig(Configuration emailConfig)
            throws ConfigurationException
    {
        // The (String) cast picks the getValue overload that takes a default, so a missing value
        // becomes null instead of an exception.
        mFrom = emailConfig.getChild("from").getValue((String)null);
        mCC = emailConfig.getChild("cc").getValue((String)null);
        mSubject = emailConfig.getChild("subject").getValue((String)null);
        mTemplate = emailConfig.getChild("template").getValue((String)null);
    }

    public String getCC()
    {
        return mCC;
    }

    public String getFrom()
    {
        return mFrom;
    }

    public String getSubject()
    {
        return mSubject;
    }

    public String getTemplate()
    {
        return mTemplate;
    }

    public void setCC(String cc)
    {
        mCC = cc;
    }

    public void setFrom(String from)
    {
        mFrom = from;
    }

    public void setSubject(String subject)
    {
        mSubject = subject;
    }

    public void setTemplate(String template)
    {
        mTemplate = template;
    }
}
