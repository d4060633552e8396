/*
 * Carries a client's login request for an auction: credentials, guest and reconnect flags, the
 * last lot received and web session details, on top of the auction id and website held by the base
 * class. writeExternal and readExternal send these fields through the auction message streams,
 * casting the generic streams to those types. Fields are written and read in the same fixed order,
 * and each optional field is present only from a given stream version upward.
 */
package model.serializable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class AppletAuthenticationRequest extends AbstractAuthenticationRequest {

	private static final long serialVersionUID = -1987923142L;
	private String mUsername;
	private String mPassword;
	private boolean mIsReconnected;
	private boolean mIsGuest;
	private boolean mFromWebtrain;
	private boolean mSupportsResumeInventoryDownload;
	private double mLastLotReceived;
	private boolean mWebSuperBidder;
	private String mWebSessionId;
	
	/**
	 * Leaves every field at its default until readExternal fills it.
	 */
	public AppletAuthenticationRequest() {
	}

	public AppletAuthenticationRequest(String website, int auctionId,
									   String username, String password,
									   boolean isReconnected, boolean isGuest, 
									   boolean fromWebtrain, double lastLotReceived, 
									   boolean webSuperBidder, String sessionId) {
		// The base constructor takes the auction id before the website, the reverse of this
		// constructor's parameter order.
		super(auctionId, website);
		mUsername = username;
		mPassword = password;
		mIsReconnected = isReconnected;
		mIsGuest = isGuest;
		mFromWebtrain = fromWebtrain;
		mLastLotReceived = lastLotReceived;
		mWebSuperBidder = webSuperBidder;
		mWebSessionId = sessionId;
	}

	public boolean isGuest() {
		return mIsGuest;
	}

	public boolean isReconnected() {
		return mIsReconnected;
	}

	public String getPassword() {
		return mPassword;
	}

	public String getUsername() {
		return mUsername;
	}

	public void setIsGuest(boolean isGuest) {
		mIsGuest = isGuest;
	}

	public void setIsReconnected(boolean isReconnected) {
		mIsReconnected = isReconnected;
	}

	public void setPassword(String password) {
		mPassword = password;
	}

	public void setUsername(String username) {
		mUsername = username;
	}

	/**
	 * The password is always printed as a fixed mask, and the flags and session id are left out.
	 */
	public String toString(){
		return new StringBuilder()
			.append("[username = ")
			.append(mUsername)
			.append(", password = ")
			.append("****")
			.append(", website = ")
			.append(getWebsite())
			.append(", auction id = ")
			.append(getAuctionId())
			.append("]").toString();
	}

	public boolean isFromWebtrain() {
		return mFromWebtrain;
	}

	public void setFromWebtrain(boolean fromWebtrain) {
		mFromWebtrain = fromWebtrain;
	}

	/**
	 * Only readExternal sets this, so an instance built by a constructor reports false.
	 */
	public boolean isSupportsResumeInventoryDownload() {
		return mSupportsResumeInventoryDownload;
	}

	public double getLastLotReceived() {
		return mLastLotReceived;
	}

	public void setWebSuperUser(boolean isWebSuperUser) {
		mWebSuperBidder = isWebSuperUser;
	}
	
	public boolean isWebSuperUser() {
		return mWebSuperBidder;		
	}

	public String getWebSessionId() {
		return mWebSessionId;
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		final AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		int version = aout.getVersion();
		// The base fields come first, and readExternal must consume them in this same order or
		// every later field is misread.
		super.writeExternal(out);
		aout.writeString(mUsername);
		aout.writeString(mPassword);
		aout.writeBoolean(mIsGuest);
		aout.writeBoolean(mIsReconnected);
		// For example, version 48 writes the webtrain flag and the last lot, but not the
		// super-bidder flag or session id, which need version 70.
		if (version >= 3){
			aout.writeBoolean(mFromWebtrain);
		}
		if (version >= 48){
			aout.writeDouble(mLastLotReceived);
		}
		if (version >= 70){
			aout.writeBoolean(mWebSuperBidder);
			aout.writeString(mWebSessionId);
		}
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {

		final AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		int version = ain.getVersion();
		super.readExternal(in);
		mUsername = ain.readString();
		mPassword = ain.readString();
		mIsGuest = ain.readBoolean();
		mIsReconnected = ain.readBoolean();
		if (version >= 3){
			mFromWebtrain = ain.readBoolean();
		}
		// Version 3 leaves the webtrain flag false, the last lot at 0.0, the session id null, and
		// this flag false.
		mSupportsResumeInventoryDownload = (version >= 48);
		if (version >= 48){
			mLastLotReceived = ain.readDouble();
		}
		if (version >= 70){
			mWebSuperBidder = ain.readBoolean();
			mWebSessionId = ain.readString();
		}
	}
	
}
