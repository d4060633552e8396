package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ImageData implements Externalizable {
	
	private static final long serialVersionUID = 3280244982507856177L;
	
	private String mName;
	private String mCaption;
	private int mSequenceNumber;
	private byte[] mLargeImage;
	private byte[] mMediumImage;
	private byte[] mThumbnail;
	private boolean mFTP;
	
	/**
	 * Constructor.
	 */
	public ImageData() {
	}
	/**
	 * @return Returns the fullImage.
	 */
	public byte[] getLargeImage() {
		return mLargeImage;
	}
	/**
	 * @param fullImage The fullImage to set.
	 */
	public void setLargeImage(byte[] fullImage) {
		this.mLargeImage = fullImage;
	}
	/**
	 * @return Returns the mediumImage.
	 */
	public byte[] getMediumImage() {
		return mMediumImage;
	}
	/**
	 * @param mediumImage The mediumImage to set.
	 */
	public void setMediumImage(byte[] mediumImage) {
		this.mMediumImage = mediumImage;
	}
	/**
	 * @return Returns the sequenceNumber.
	 */
	public int getSequenceNumber() {
		return mSequenceNumber;
	}
	/**
	 * @param sequenceNumber The sequenceNumber to set.
	 */
	public void setSequenceNumber(int sequenceNumber) {
		this.mSequenceNumber = sequenceNumber;
	}
	/**
	 * @return Returns the thumbnail.
	 */
	public byte[] getThumbnail() {
		return mThumbnail;
	}
	/**
	 * @param thumbnail The thumbnail to set.
	 */
	public void setThumbnail(byte[] thumbnail) {
		this.mThumbnail = thumbnail;
	}
	/**
	 * @return Returns the caption.
	 */
	public String getCaption() {
		return mCaption;
	}
	/**
	 * @param caption The caption to set.
	 */
	public void setCaption(String caption) {
		this.mCaption = caption;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ImageData[")
			.append("caption=" + mCaption)
			.append(", full.lenght=" + (mLargeImage != null ? mLargeImage.length : 0))
			.append(", medium.lenght=" + (mMediumImage != null ? mMediumImage.length : 0))
			.append(", thumb.lenght=" + (mThumbnail != null ? mThumbnail.length : 0))
			.append("]");
		return sb.toString();
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return mName;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.mName = name;
	}
	
	/**
	 * Checks if all 3 images have array of bytes that has length > 0
	 * @return true if data is "valid", false otherwise.
	 *
	 */
	public boolean validateData() {
		if (mThumbnail != null && mThumbnail.length > 0 && 
				mMediumImage != null && mMediumImage.length > 0 && 
				mLargeImage != null && mLargeImage.length > 0) {
			return true;
		}
		return false;
	}
	/**
	 * @return Returns the mFTP.
	 */
	public boolean isFTP() {
		return mFTP;
	}
	/**
	 * @param ftp The mFTP to set.
	 */
	public void setFTP(boolean ftp) {
		mFTP = ftp;
	}
	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		int version = ain.getVersion();
		
		mName = ain.readString();
		mCaption = ain.readString();
		mSequenceNumber = ain.readInt();
		mLargeImage = ain.readByteArray();
		mMediumImage = ain.readByteArray();
		mThumbnail = ain.readByteArray();
		if(version >= 96){
			mFTP = ain.readBoolean();			
		}
		
	}
	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		int version = aout.getVersion();
		
		aout.writeString(mName);
		aout.writeString(mCaption);
		aout.writeInt(mSequenceNumber);
		aout.writeArray(mLargeImage);
		aout.writeArray(mMediumImage);
		aout.writeArray(mThumbnail);
		if(version >= 96){
			aout.writeBoolean(mFTP);
		}
	}

}
