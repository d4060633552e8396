/*
 * Holds a shared integer constant, SERVER_LIVE_BIDDERS_UPLOADED, equal to 1, for use across the
 * serializable model.
 */
package model.serializable;

import java.io.Serializable;

public class Constants implements Serializable
{
    private static final long serialVersionUID = -234511936L;

    // /////////////////////////////////////////////////////////////////////
    // constants
    // /////////////////////////////////////////////////////////////////////
    public static final int SERVER_LIVE_BIDDERS_UPLOADED = 1;

}
