package garlavan.shared.model;

import java.io.Serializable;

/**
 * <code>AuctionBidder</code> is an auction together with one bidder's registration to it.
 */
public class AuctionBidder implements Serializable {

	private Auction mAuction;
	private Bidder mBidder;

	public AuctionBidder(Auction auction, Bidder bidder) {
		mAuction = auction;
		mBidder = bidder;
	}

	public Auction getAuction() {
		return mAuction;
	}

	public Bidder getBidder() {
		return mBidder;
	}
}
