/*
 * Holds the auction id and website shared by authentication requests and moves them across the
 * auction message streams in a fixed order: the auction id as an int, then the website as a
 * string. Subclasses call these methods first from their own readExternal and writeExternal, so
 * these base fields come first in the stream.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public abstract class AbstractAuthenticationRequest implements Externalizable{

    private static final long serialVersionUID = 9200848664371242268L;
    private int mAuctionId;
    private String mWebsite;
    /**
     * This field is not part of the stream, because readExternal never sets it and writeExternal
     * never writes it.
     */
    private String mDatabase;
    
    public AbstractAuthenticationRequest(){
        
    }
    
    public AbstractAuthenticationRequest(int auctionId, String website){
        mAuctionId = auctionId;
        mWebsite = website;
    }
    
    public int getAuctionId() {
        return mAuctionId;
    }
    public String getWebsite() {
        return mWebsite;
    }
    public void setAuctionId(int auctionId) {
        mAuctionId = auctionId;
    }
    public void setWebsite(String website) {
        mWebsite = website;
    }
    
    public void setDatabase(String database){
        mDatabase = database;
    }
    
    public String getDatabase(){
        return mDatabase;
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // The cast ties both methods to the auction message streams, and any other ObjectInput
        // fails here with a ClassCastException.
        final AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
        ain.getVersion();
        mAuctionId = ain.readInt();
        mWebsite = ain.readString();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        final AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
        aout.getVersion();
        aout.writeInt(mAuctionId);
        aout.writeString(mWebsite);
    } 
}
