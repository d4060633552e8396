package garlavan.shared.model;

import java.io.Serializable;

public class Image implements Serializable {

	private int mId;
	
	private String mImageName;
	private String mThumbnailName;
	private int mLotId;
	private boolean mIsMain;
	private int mAuctionId;
	private String mMediumImageName;
	private int mSequenceNumber;
	private String mCaption;

	
	public int getId() {
		return mId;
	}
	
	public void setId(int id) {
		this.mId = id;
	}
	
	public String getImageName() {
		return mImageName;
	}
	
	public void setImageName(String imageName) {
		this.mImageName = imageName;
	}


	/**
	 * Gets the mIsMain
	 * @return the mIsMain
	 */
	public boolean isMain() {
		return mIsMain;
	}

	/**
	 * Gets the mLotId
	 * @return the mLotId
	 */
	public int getLotId() {
		return mLotId;
	}

	/**
	 * Gets the mThumbnailName
	 * @return the mThumbnailName
	 */
	public String getThumbnailName() {
		return mThumbnailName;
	}

	/**
	 * Sets the mIsMain
	 * @param isMain the mIsMain to set
	 */
	public void setIsMain(boolean isMain) {
		this.mIsMain = isMain;
	}

	/**
	 * Sets the mLotId
	 * @param lotId the mLotId to set
	 */
	public void setLotId(int lotId) {
		this.mLotId = lotId;
	}

	/**
	 * Sets the mThumbnailName
	 * @param thumbnailName the mThumbnailName to set
	 */
	public void setThumbnailName(String thumbnailName) {
		this.mThumbnailName = thumbnailName;
	}
	
	public int getAuctionId() {
		return mAuctionId;
	}

	public void setAuctionId(int auctionId) {
		this.mAuctionId = auctionId;
	}

	

	public String getMediumImageName() {
		return mMediumImageName;
	}

	public void setMediumImageName(String mediumImageName) {
		this.mMediumImageName = mediumImageName;
	}

	public int getSequenceNumber() {
		return mSequenceNumber;
	}

	public void setSequenceNumber(int sequenceNumber) {
		this.mSequenceNumber = sequenceNumber;
	}

	public String getCaption() {
		return mCaption;
	}

	public void setCaption(String caption) {
		this.mCaption = caption;
	}



	public String getThumbnailPath(int newAuction) {
		return getPath(newAuction, getThumbnailName(), false);
	}
	
	public String getThumbnailPathVersion(int newAuction) {
		return getPath(newAuction, getThumbnailName(), true);
	}
	
	public String getMediumPath(int newAuction) {
		return getPath(newAuction, getMediumImageName(), false);
	}
	
	public String getMediumPathVersion(int newAuction) {
		return getPath(newAuction, getMediumImageName(), true);
	}
	
	public String getImagePath(int newAuction) {
		return getPath(newAuction, getImageName(), false);
	}
	
	public String getImagePathVersion(int newAuction) {
		return getPath(newAuction, getImageName(), true);
	}
	
	private String getPath(int newAuction, String pathImage, boolean version) {
		// Names that already contain a path are used as they are
		String path = pathImage;
		if (pathImage != null && pathImage.indexOf("/") == -1) {
			path = "/auction-" + newAuction + "/" + pathImage;
		}
		if (path != null && version) {
			path = path + "?v=" + getId();
		}
		return path;
	}
}
