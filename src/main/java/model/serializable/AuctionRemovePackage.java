/*
 * Carries an auction removal update: whether to upload to the portal, whether the whole auction is
 * removed, and the ids of the removed lots. It is written and read as two booleans followed by a
 * list of strings.
 */
package model.serializable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/**
 * An update package used when an auction is being removed. Contains the
 * information of which lots were removed and whether or not the auction
 * itself is removed.
 */
public class AuctionRemovePackage implements UpdatePackage{


    private static final long serialVersionUID = 7232146234L;
    private boolean mUploadToPortal;
    private boolean mRemoveAuction;
    /**
     * This is a raw list, but readList and writeList are given String.class, so its elements are
     * handled as strings on the wire.
     */
    private List mLotIds;
    
    public boolean isUploadToPortal() {
        return mUploadToPortal;
    }
    public void setUploadToPortal(boolean uploadToPortal) {
        mUploadToPortal = uploadToPortal;
    }
    public boolean isRemoveAuction() {
        return mRemoveAuction;
    }
    public void setRemoveAuction(boolean removeAuction) {
        mRemoveAuction = removeAuction;
    }
    public List getLotIds() {
        return mLotIds;
    }
    public void setLotIds(List lotIds) {
        mLotIds = lotIds;
    }
    
    public void readExternal(ObjectInput in) throws IOException,
                            ClassNotFoundException {
       final AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
       ain.getVersion();
       mUploadToPortal = ain.readBoolean();
       mRemoveAuction = ain.readBoolean();
       // This message has no version-gated fields, so its layout is the same at every version.
       mLotIds = ain.readList(String.class);
   }

   public void writeExternal(ObjectOutput out) throws IOException {
       final AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
       aout.getVersion();
       aout.writeBoolean(mUploadToPortal);
       aout.writeBoolean(mRemoveAuction);
       aout.writeList(mLotIds, String.class);
  }

}
