/*
 * Carries the data a client sends to authenticate: the inherited auction id and website, the
 * portal website, customer number, login and password, plus flags for maintenance mode,
 * reconnection and inventory download support, and the last lot received. readExternal and
 * writeExternal first delegate to the base class and then move this class's fields in one fixed
 * order. The last four fields are added only when the stream version is 83 or higher. The read and
 * write sequences must stay mirror images, or every later field is misread.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Used to authenticate with the server either by customer number or by login.
 */
public class AmAuthenticationRequest extends AbstractAuthenticationRequest implements Externalizable {


    private static final long serialVersionUID = -93751723L;
    private String mPortalWebsite;
    private String mCustomerNumber;
    private String mLogin;
    private String mPassword;
    private boolean mIsMaintenance;
    private boolean mIsReconnected;
    private boolean mSupportsInventoryDownload;
    private double mLastLotReceived;
    
    public AmAuthenticationRequest() {
    }

    /**
     * This shorter form delegates with inventory download support off and the last lot received
     * set to 0, which are the same values those fields have when they are not read.
     */
    public AmAuthenticationRequest(String website, int auctionId,
                                   String portalWebsite,
                                   String customerNumber,
                                   String login,
                                   String password,
                                   boolean isMaintenance,
                                   boolean isReconnected){
        this(website, auctionId, portalWebsite, customerNumber, 
                login, password, isMaintenance, isReconnected, false, 0);
    }

    public AmAuthenticationRequest(String website, int auctionId,
                                   String portalWebsite,
                                   String customerNumber,
                                   String login,
                                   String password,
                                   boolean isMaintenance,
                                   boolean isReconnected,
                                   boolean supportsInventoryDownload,
                                   double lastLotReceived){


        // The base constructor takes auctionId before website, which is the reverse of this
        // constructor's parameter order.
        super(auctionId, website);
        mPortalWebsite = portalWebsite;
        mCustomerNumber = customerNumber;
        mLogin = login;
        mPassword = password;
        mIsMaintenance = isMaintenance;
        mIsReconnected = isReconnected;
        mSupportsInventoryDownload = supportsInventoryDownload;
        mLastLotReceived = lastLotReceived;
    }
    
    public String getCustomerNumber() {
        return mCustomerNumber;
    }
    public String getLogin() {
        return mLogin;
    }
    public String getPassword() {
        return mPassword;
    }
    public boolean isMaintenance() {
        return mIsMaintenance;
    }
    /**
     * This value is derived rather than stored: a request is live bidding exactly when it is not
     * in maintenance.
     */
    public boolean isLiveBidding() {
        return !mIsMaintenance;
    }
    public String getPortalWebsite() {
        return mPortalWebsite;
    }
    public void setCustomerNumber(String customerNumber) {
        mCustomerNumber = customerNumber;
    }
    public void setLogin(String login) {
        mLogin = login;
    }
    public void setPassword(String password) {
        mPassword = password;
    }
    public void setIsMaintenance(boolean isMaintenance) {
        mIsMaintenance = isMaintenance;
    }
    public void setPortalWebsite(String portalWebsite) {
        mPortalWebsite = portalWebsite;
    }
    public boolean isReconnected() {
        return mIsReconnected;
    }
    public void setIsReconnected(boolean isReconnected) {
        mIsReconnected = isReconnected;
    }
    
    public double getLastLotReceived() {
        return mLastLotReceived;
    }
    
    public void setLastLotReceived(double lastLotReceived) {
        mLastLotReceived = lastLotReceived;
    }
    
    public boolean isSupportsInventoryDownload() {
        return mSupportsInventoryDownload;
    }
    
    public void setSupportsInventoryDownload(boolean supportsInventoryDownload) {
        mSupportsInventoryDownload = supportsInventoryDownload;
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {

        AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
        // The version is captured here to gate the fields that only exist from version 83.
        int version = ain.getVersion();
        super.readExternal(in);
        mPortalWebsite = ain.readString();
        mCustomerNumber = ain.readString();
        mIsMaintenance = ain.readBoolean();
        mIsReconnected = ain.readBoolean();
        // For example, at version 82 the stream ends after the reconnected flag. On a new
        // instance, login and password then stay null, inventory download support stays false and
        // the last lot received stays 0.0.
        if (version >= 83) {
            mSupportsInventoryDownload = ain.readBoolean();
            mLastLotReceived = ain.readDouble();
            mLogin = ain.readString();
            mPassword = ain.readString();            
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        final AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
        int version = aout.getVersion();
        super.writeExternal(out);
        aout.writeString(mPortalWebsite);
        aout.writeString(mCustomerNumber);
        aout.writeBoolean(mIsMaintenance);
        aout.writeBoolean(mIsReconnected);
        // This block must use the same threshold and field order as readExternal. A reader at
        // version 83 or higher expects exactly a boolean, a double and two strings here.
        if (version >= 83) {
            aout.writeBoolean(mSupportsInventoryDownload);
            aout.writeDouble(mLastLotReceived);
            aout.writeString(mLogin);
            aout.writeString(mPassword);
        }
    }
}
