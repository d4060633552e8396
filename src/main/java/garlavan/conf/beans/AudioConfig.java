/*
 * Holds the audio service settings read from an Avalon configuration element. The constructor
 * copies the enabled attribute and six child values, and the getters return them unchanged. verify
 * uses JUnit assertions to require every value whenever the enabled flag is yes.
 */
package garlavan.conf.beans;

import com.mockobjects.Verifiable;

import java.io.Serializable;

import junit.framework.Assert;

import garlavan.shared.constants.ConfigurationConstants;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;

/**
 * Configuration for the audio service.
 */
public class AudioConfig implements Serializable, Verifiable, ConfigurationConstants
{
    private String mEnabled;
    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private String mUser;
    private String mPassword;
    private String mBrandingWord;

    public boolean audioEnabled()
    {
        // Null means disabled; only the exact lowercase string "yes" enables audio.
        return (mEnabled == null ? false : mEnabled.equals("yes"));
    }

    public void verify()
    {
        // Checks run only when enabled is "yes" in any letter case; a disabled or absent flag
        // accepts missing fields.
        if (mEnabled != null && mEnabled.equalsIgnoreCase("yes"))
        {
            Assert.assertNotNull(mFirstName);
            Assert.assertNotNull(mLastName);
            Assert.assertNotNull(mEmail);
            Assert.assertNotNull(mUser);
            Assert.assertNotNull(mPassword);
            Assert.assertNotNull(mBrandingWord);
        }
    }

    public AudioConfig(Configuration audioConfig)
        throws ConfigurationException
    {
        // The enabled attribute has no default, so a missing attribute makes getAttribute throw
        // ConfigurationException.
        mEnabled = audioConfig.getAttribute("enabled");
        // A missing child or empty value gives null rather than an exception, and verify rejects
        // that null when audio is enabled.
        mFirstName = audioConfig.getChild("firstName").getValue(null);
        mLastName = audioConfig.getChild("lastName").getValue(null);
        mEmail = audioConfig.getChild("email").getValue(null);
        mUser = audioConfig.getChild("user").getValue(null);
        mPassword = audioConfig.getChild("password").getValue(null);
        mBrandingWord = audioConfig.getChild("brandingWord").getValue(null);
    }

    public String getBrandingWord()
    {
        return mBrandingWord;
    }

    public String getEmail()
    {
        return mEmail;
    }

    public String getEnabled()
    {
        return mEnabled;
    }

    public String getFirstName()
    {
        return mFirstName;
    }

    public String getLastName()
    {
        return mLastName;
    }

    public String getPassword()
    {
        return mPassword;
    }

    public String getUser()
    {
        return mUser;
    }
}
