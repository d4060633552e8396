/*
 * Holds SMTP connection settings and the EmailConfig entries for the password-reset and
 * forgotten-username messages, read from an Avalon node or set through setters. verify requires
 * only the password-reset entry; the SMTP settings and the forgot-username entry are not checked.
 */
package garlavan.conf.beans;

import com.mockobjects.Verifiable;

import junit.framework.Assert;

import garlavan.shared.constants.ConfigurationConstants;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;

/**
 * Configuration for an email service.
 */
public class EmailsConfig implements Verifiable, ConfigurationConstants
{
    private String mSmtpHost;
    private String mSmtpPort;
    private String mSmtpLogin;
    private String mSmtpPassword;
    private boolean mSmtpUseTLS;
    private boolean mSendAdminLocalhost;

    private EmailConfig mPasswordReset;
    private EmailConfig mForgotUsername;

    public String getSmtpHost()
    {
        return mSmtpHost;
    }

    public void setSmtpHost(String smtpHost)
    {
        mSmtpHost = smtpHost;
    }

    public String getSmtpPort()
    {
        return mSmtpPort;
    }

    public void setSmtpPort(String smtpPort)
    {
        mSmtpPort = smtpPort;
    }

    public String getSmtpLogin()
    {
        return mSmtpLogin;
    }

    public void setSmtpLogin(String smtpLogin)
    {
        mSmtpLogin = smtpLogin;
    }

    public String getSmtpPassword()
    {
        return mSmtpPassword;
    }

    public void setSmtpPassword(String smtpPassword)
    {
        mSmtpPassword = smtpPassword;
    }

    public boolean isSmtpUseTLS()
    {
        return mSmtpUseTLS;
    }

    public void setSmtpUseTLS(boolean smtpUseTLS)
    {
        mSmtpUseTLS = smtpUseTLS;
    }

    public boolean isSendAdminLocalhost()
    {
        return mSendAdminLocalhost;
    }

    public void setSendAdminLocalhost(boolean sendAdminLocalhost)
    {
        mSendAdminLocalhost = sendAdminLocalhost;
    }

    public EmailConfig getPasswordReset()
    {
        return mPasswordReset;
    }

    public void setPasswordReset(EmailConfig passwordReset)
    {
        mPasswordReset = passwordReset;
    }

    public EmailConfig getForgotUsername()
    {
        return mForgotUsername;
    }

    public void setForgotUsername(EmailConfig forgotUsername)
    {
        mForgotUsername = forgotUsername;
    }

    /**
     * Checks that the reset entry exists but not its contents, because EmailConfig.verify is not
     * called from here.
     */
    public void verify()
    {
        Assert.assertNotNull("Password Reset Email is null", mPasswordReset);
    }

    /**
     * Leaves every field null and both flags false, so verify fails until setPasswordReset is
     * called.
     */
    public EmailsConfig()
    {
    }

    public EmailsConfig(Configuration emailsConfig)
            throws ConfigurationException
    {
        // Missing SMTP settings fall back to "localhost" and port "25", login and password fall
        // back to null, and the TLS and admin-localhost flags fall back to false.
        mSmtpHost = emailsConfig.getChild("smtpHost").getValue("localhost");
        // The port stays a String, so any numeric parsing, and any error from it, belongs to the
        // caller.
        mSmtpPort = emailsConfig.getChild("smtpPort").getValue("25");
        mSmtpLogin = emailsConfig.getChild("smtpLogin").getValue((String)null);
        mSmtpPassword = emailsConfig.getChild("smtpPassword").getValue((String)null);
        mSmtpUseTLS = emailsConfig.getChild("smtpUseTLS").getValueAsBoolean(false);
        mSendAdminLocalhost = emailsConfig.getChild("sendAdminLocalhost").getValueAsBoolean(false);
        // Each email type's element is parsed by EmailConfig, which stores null for any child it
        // lacks rather than failing.
        Configuration passwordReset = emailsConfig.getChild("passwordReset");
        if (passwordReset != null)
        {
            mPasswordReset = new EmailConfig(passwordReset);
        }
        Configuration forgotUsername = emailsConfig.getChild("forgotUsername");
        if (forgotUsername != null)
        {
            mForgotUsername = new EmailConfig(forgotUsername);
        }
    }
}
