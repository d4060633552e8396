/*
 * Holds the settings of one site's web element, read once by the constructor from an Avalon
 * Configuration. Required values come from child elements, with defaults for the lot count, money
 * format and global-search flag. The optional switches, navigation-row and content sections are
 * turned into a set, a list and a map, and each stays null when its section is absent. Because of
 * that, callers must handle null from getNavigationItems and getContent, while checkSwitch guards
 * the null itself.
 */
package garlavan.conf.beans;

import com.mockobjects.Verifiable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

import garlavan.shared.constants.ConfigurationConstants;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;

public class WebConfig implements Verifiable, ConfigurationConstants {
	
	/**
	 * Kept as text because getHowManyLots hands the raw string to callers, who must parse it
	 * themselves.
	 */
	private static final String DEFAULT_LOT_LIST_SIZE = "20";
	private static final String DEFAULT_MONEY_FORMAT = "###,##0.00";
	// How many lots are on the list
	private String mHowManyLots;
	// Format of money description
	private String mMoneyFormat;
	// Generic web site title
	private String mTitle;
	// Super user emails
	private String[] mAdminEmails;
	// Switches
	private Set mSwitches;
	// Navigation items
	private List mNavigationItems;
	// Content
	private Map mContent;
	// There is no global search in the menu
	private boolean mNoGlobalSearch;

    public boolean isNoGlobalSearch() {
		return mNoGlobalSearch;
	}

	public void setNoGlobalSearch(boolean noGlobalSearch) {
		mNoGlobalSearch = noGlobalSearch;
	}

	public String getMoneyFormat() {
		return mMoneyFormat;
	}

	public void setMoneyFormat(String moneyFormat) {
		mMoneyFormat = moneyFormat;
	}

	/**
	 * Treats the first configured admin address as the sender; yields null both when the array is
	 * unset and when no adminEmail children were given.
	 */
	public String getFromAdminEmail() {
		return (mAdminEmails == null || mAdminEmails.length == 0 ? null : mAdminEmails[0]);
	}

	/**
	 * An empty admin-email array passes this check, so it only fails for instances from the
	 * no-argument constructor that never had emails set.
	 */
	public void verify() {
		Assert.assertNotNull("Title is null", getGenericTitle()); 
		Assert.assertNotNull("AdminEmail is null", getAdminEmails()); 
	}
	
    public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\nConfigBean info:");
		sb.append("\nTitle = ");
		sb.append(mTitle);
		sb.append("\nAdminEmails = ");
		sb.append(Arrays.toString(mAdminEmails));
		// How many lots is on the list
		sb.append("\nHowManyLots = ");
		sb.append(mHowManyLots);
		return sb.toString();
    }
    
	/**
	 * Constructor for WebConfig.
	 */
	public WebConfig() {
	}
	
	public WebConfig(Configuration webConfig) throws ConfigurationException {
		mTitle = webConfig.getChild("title").getValue();
		// Calling getChild without false returns an empty element when the child is missing, so
		// getValue falls back to the default instead of failing.
		mHowManyLots = webConfig.getChild("howManyLots").getValue(DEFAULT_LOT_LIST_SIZE);
		mMoneyFormat = webConfig.getChild("moneyFormat").getValue(DEFAULT_MONEY_FORMAT);
		mNoGlobalSearch = webConfig.getChild("noGlobalSearch").getValueAsBoolean(false);
		Configuration[] adminEmails = webConfig.getChildren("adminEmail");
		mAdminEmails = new String[adminEmails.length];
		for (int i = 0; i < adminEmails.length; i++) {
			mAdminEmails[i] = adminEmails[i].getValue();
		}
		// Passing false makes a missing section return null, which leaves mSwitches null rather
		// than an empty set.
		Configuration switches = webConfig.getChild("switches", false);
		if (switches != null) {
			// A switch is on just by appearing as an element name; its value is ignored and
			// repeated names collapse into one entry.
			Configuration[] elements = switches.getChildren();
			mSwitches = new HashSet();
			for (int i = 0; i < elements.length; i++) {
				mSwitches.add(elements[i].getName());
			}
		}
		Configuration navigationRow = webConfig.getChild("navigation-row", false);
		if (navigationRow != null) {
			Configuration[] elements = navigationRow.getChildren("item");
			mNavigationItems = new ArrayList();
			for (int i = 0; i < elements.length; i++) {
				// Items keep document order, which the list preserves for rendering.
				mNavigationItems.add(
					new NavigationItem(
						elements[i].getAttribute("linkid"),
						elements[i].getValue()));
			}
		}
		Configuration content = webConfig.getChild("content", false);
		if (content != null) {
			Configuration[] elements = content.getChildren("item");
			mContent = new HashMap();
			for (int i = 0; i < elements.length; i++) {
				// A repeated id overwrites the earlier item, so the last one wins.
				mContent.put(elements[i].getAttribute("id"), elements[i].getValue());
			}
		}
	}

	/**
	 * Get if the switch is set
	 * @return true if the named switch is configured
	 */
	public boolean checkSwitch(String name) {
		return (mSwitches != null ? mSwitches.contains(name) : false);
	}

	/**
	 * @return the administrative emails
	 */
	public String[] getAdminEmails() {
		return mAdminEmails;
	}

	/**
	 * @return how many lots are on the list
	 */
	public String getHowManyLots() {
		return mHowManyLots;
	}

	/**
	 * @return the generic title
	 */
	public String getGenericTitle() {
		return mTitle;
	}

	/**
	 * @return the navigation items
	 */
	public List getNavigationItems() {
		return mNavigationItems;
	}

	/**
	 * @return the web content
	 */
	public Map getContent() {
		return mContent;
	}

}
