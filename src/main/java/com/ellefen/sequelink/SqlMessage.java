/*
 * Looks up driver message texts and SQL states in a resource bundle, and falls back to a generic
 * text when the bundle or the key is missing.
 */
package com.ellefen.sequelink;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Message texts and SQL states of the SequeLink driver, read from its resource bundle.
 */
public class SqlMessage {
  private ResourceBundle bundle;

  /**
   * If the bundle is missing, bundle stays null and every lookup returns its fallback, so message
   * 42 gives "Error 42".
   */
  protected SqlMessage(String resourceName) {
    try {
      bundle = ResourceBundle.getBundle(resourceName);
    } catch (MissingResourceException e) {
      bundle = null;
    }
  }

  public String getException(int messageId) {
    return lookup("err." + messageId, "Error " + messageId);
  }

  public String getSqlState(String key) {
    return lookup(key, "HY000");
  }

  private String lookup(String key, String fallback) {
    try {
      return bundle != null ? bundle.getString(key) : fallback;
    } catch (MissingResourceException e) {
      return fallback;
    }
  }
}
