/*
 * Holds one search hit: a lot or auction's ids, titles, thumbnail image name and website id, plus
 * an optional real-estate detail object, all set and read through plain accessors with no
 * validation. isLotResult is the only derived value, and it depends only on the lot id.
 */
package garlavan.shared.model.search;

import garlavan.shared.model.LotRealEstate;

public class LotSearchResult {

    /**
     * Int ids default to 0 until set, so an id that was never set cannot be told apart from a
     * stored 0 here.
     */
    private int mId;
    private int mLocalAuctionId;
    private int mRemoteAuctionId;
    private String mLocalAuctionTitle;
    private String mLotId;
    private String mThumbnailImageName;
    private String mTitle;
    private String mWebsiteId;

    /**
     * Null unless setRealEstate is called; the getter returns the same object that was set, not a
     * copy.
     */
    private LotRealEstate mRealEstate;

    public LotRealEstate getRealEstate() {
        return mRealEstate;
    }

    public void setRealEstate(LotRealEstate realEstate) {
        this.mRealEstate = realEstate;
    }

    /**
     * True only for a non-null, non-empty lot id: null or "" give false, while a single space " "
     * gives true because no trimming is done.
     */
    public boolean isLotResult() {
        if (mLotId != null && !mLotId.equals("")) {
            return true;
        }
        return false;
    }

    public int getId() {
        return mId;
    }

    public int getLocalAuctionId() {
        return mLocalAuctionId;
    }

    public String getLotId() {
        return mLotId;
    }

    public int getRemoteAuctionId() {
        return mRemoteAuctionId;
    }

    public String getThumbnailImageName() {
        return mThumbnailImageName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getWebsiteId() {
        return mWebsiteId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setLocalAuctionId(int localAuctionId) {
        this.mLocalAuctionId = localAuctionId;
    }

    public void setLotId(String lotId) {
        this.mLotId = lotId;
    }

    public void setRemoteAuctionId(int remoteAuctionId) {
        this.mRemoteAuctionId = remoteAuctionId;
    }

    public void setThumbnailImageName(String thumbnailImageName) {
        this.mThumbnailImageName = thumbnailImageName;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setWebsiteId(String websiteId) {
        mWebsiteId = websiteId;
    }

    public String getLocalAuctionTitle() {
        return mLocalAuctionTitle;
    }

    public void setLocalAuctionTitle(String localAuctionTitle) {
        mLocalAuctionTitle = localAuctionTitle;
    }

}
