/*
 * Wraps a single auction status string and sends it as one string on the auction message streams.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An update package indicating the status of an auction.
 */
public class AuctionStatus implements UpdatePackage, Externalizable {
    
    private static final long serialVersionUID = 723652498432L;

    /**
     * These are the known status values, but the constructor and setter accept any string, so
     * nothing here limits mStatus to these two.
     */
    public static final transient String OFFLINE = "offline";
    public static final transient String LIVE = "live";

    private String mStatus;
    
    public AuctionStatus(String status) {
       mStatus = status;
    }
    
    public String getStatus() {
        return mStatus;
    }
    
    public void setStatus(String status) {
        mStatus = status;
    }

    /**
     * Externalizable needs this no-arg constructor to create the object before readExternal sets
     * the status.
     */
    public AuctionStatus(){}
    

    public void readExternal(ObjectInput in) throws IOException,
        ClassNotFoundException {
        
        final AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
        ain.getVersion();
        mStatus = ain.readString();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        final AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
        aout.getVersion();
        aout.writeString(mStatus);
    }
}
