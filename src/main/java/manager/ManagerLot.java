/*
 * Holds one lot of a live auction: its catalogue data, its running bid (current bid, asking bid,
 * increment and high bidder), its status, and the absentee ("left") and live bids placed on it.
 * Most mutators report a change key to the owning ManagerAuction through changed(), and many also
 * call propogateAuctionData so a combined lot's group sees the update. Absentee bids are kept as a
 * lazily taken snapshot, originalLeftBids, which rewriteBids converts through Bid.getBid into
 * leftBids for the lot's current type. Bid comparisons go through isBidHigher and its siblings, so
 * down-bidding lots reverse the order, and money values pass through round. When a lot closes,
 * createSalesRecords turns it, or each lot of its combination, into FMSalesDataDAO records.
 */
package manager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import model.fm8.FMSalesDataDAO;
import model.util.Debug;

public class ManagerLot
{
	/**
	 * Owning auction; every changed() call, increment and back-price registration and sales-record
	 * auction id go through it, so it must be set before any mutator runs.
	 */
	private ManagerAuction auction;
	private double serialNumber;
	private String number;
	private String controlNumber;
	private String title;
	/**
	 * Quantity as loaded or last reset; setStatus restores quantityAvailable from it when a sold
	 * lot with nothing left is reopened.
	 */
	private int originalQuantity;
	private String imageName;
	private byte[] imageData;
	private double startBid;
	private double fixedPrice;
	private double reservePrice;
	private double surcharge;
	private boolean downBidding;
	private boolean biddingInPercentage;
	/**
	 * Floor for asking and current bids: validateBid and validateNewBid reject values below it, in
	 * up-bidding and down-bidding lots alike.
	 */
	private double lowestBid;
	private boolean alternateBidding;

	/**
	 * Units still for sale; updateQuantity lowers it by quantityChosen after a partial sale, and
	 * getPayAmount and getMaximumQuantity read it.
	 */
	private int quantityAvailable;
	private double currentBid;
	/**
	 * Asking bid shown to bidders: the current bid moved one increment in the bidding direction,
	 * or the start bid when nobody holds the lot.
	 */
	private double newBid;
	private double maxBid;
	private double bidIncrement;
	private ManagerBidder highBidder;
	private double backPrice;
	private String previousType;
	private String type;
	/**
	 * Type to return to once a combination is dissolved; it only tracks types set while the lot is
	 * not combined, and combined lots start it at "One Lot".
	 */
	private String lastNonCombinedType;
	/**
	 * Last "Sold" or "Passed" status seen by setStatus; resetStatus falls back to it, or to "Live"
	 * when it is null.
	 */
	private String previousStatus;
	private String status; // Live, Bidding, Sold, Passed, ...
	private String combinedId; // combined ID
	private LotsCombination combination = null; // combined with these lots
	/**
	 * Snapshot of absentee bids as entered, taken by rewriteBids on first use; null means no
	 * snapshot yet, and every path that clears or replaces absentee bids sets it back to null.
	 */
	private List<Bid> originalLeftBids = null;
	/**
	 * Absentee bids as rewritten for the lot's current type; rewriteBids replaces this list
	 * wholesale, so callers holding the old reference from getLeftBids keep a stale list.
	 */
	private List<Bid> leftBids = new ArrayList<Bid>();
	private List<Bid> liveBids = new ArrayList<Bid>();
	/**
	 * Live bids not yet collected; getNewLiveBids drains it, so each bid is handed out once.
	 */
	private List<Bid> newLiveBids = new ArrayList<Bid>();
	/**
	 * History of accepted current bids in order; rollbackCurrentBid pops from its end to restore
	 * the previous bidder.
	 */
	private List<Bid> bids = new ArrayList<Bid>();
	/**
	 * Units the buyer took in a choice sale; updateQuantity subtracts it and sales records report
	 * it as the sold quantity.
	 */
	private int quantityChosen;
	private List choiceLotsChosen;
	private double estimatesHigh;
	private double estimatesLow;
	private ManagerBidder currentRemoteHighBidder;
	private double currentRemoteHighBid;
	private double currentRemoteMaxBid;
	private String sellerNumber;
	/**
	 * Set by clearLeftBids and reset by setLeftBids; the "once" flag below is never reset here.
	 */
	private boolean leftBidsCleared;
	private boolean leftBidsOnceCleared;
	private boolean cowboyCattleAuction;
	private boolean requestAbsenteeBidOnStart;
	
	public ManagerLot(
			ManagerAuction auction,
			double serialNumber,
			String number,
			String controlNumber,
			String imageName,
			byte[] imageData,
			String title,
			int quantityAvailable,
			double startBid,
			double estimatesHigh,
			double estimatesLow,
			double backPrice,
			double bidIncrement,
			String type,
			String combinedId,
			List combinedWithNumbers,
			double fixedPrice,
			double reservePrice,
			double surcharge,
			boolean downBidding,
			boolean biddingInPercentage,
			double lowestBid,
			boolean alternateBidding,
			String sellerNumber,
			boolean cowboyCattleAuction,
			boolean requestAbsenteeBidOnStart)
	{
		this.auction = auction;
		this.serialNumber = serialNumber;
		// Leading zeros are stripped but one digit is always kept: "007" becomes "7" and "000"
		// stays "0", because the lookahead stops the match before the end of the string.
		this.number = number == null ? null : number.replaceFirst("^0+(?!$)", "");
		this.controlNumber = controlNumber == null ? null : controlNumber.replaceFirst("^0+(?!$)", "");
		this.imageName = imageName;
		this.imageData = imageData;
		this.title = title;
		this.originalQuantity = quantityAvailable;
		this.quantityAvailable = quantityAvailable;
		// Rounding uses biddingInPercentage, so that field must be assigned before round is
		// called; here it is assigned only later, so this call sees its default of false and
		// rounds to two places.
		this.startBid = round(startBid);
		this.estimatesHigh = estimatesHigh;
		this.estimatesLow = estimatesLow;
		this.backPrice = backPrice;
		this.fixedPrice = fixedPrice;
		this.reservePrice = reservePrice;
		this.surcharge = surcharge;
		this.downBidding = downBidding;
		this.biddingInPercentage = biddingInPercentage;
		this.lowestBid = lowestBid;
		this.alternateBidding = alternateBidding;
		this.bidIncrement = round(bidIncrement);
		// Registers this lot's increment with the auction so pickValidIncrement and the
		// alternating-increment lookup can find it.
		this.auction.addBidIncrement(this.bidIncrement);
		this.previousType = type;
		this.type = type;
		this.combinedId = combinedId;
		if (combinedWithNumbers != null)
		{
			this.combination = new LotsCombination(combinedWithNumbers);
		}
		this.status = "Live";
		this.currentBid = 0D;
		this.maxBid = 0D;
		this.highBidder = null;
		this.sellerNumber = sellerNumber;
		this.leftBidsCleared = false;
		this.leftBidsOnceCleared = false;
		this.cowboyCattleAuction = cowboyCattleAuction;
		this.requestAbsenteeBidOnStart = requestAbsenteeBidOnStart;
		if (isCombined())
		{
			// A combined type with no combined ID and a member list that is empty, absent or lacks
			// this lot's own number marks a lot that heads a group; it is treated as a plain "One
			// Lot".
			if (combinedId == null && (combinedWithNumbers == null || combinedWithNumbers.isEmpty() || !combinedWithNumbers.contains(this.number)))
			{
				// parent lot of one lot combined
				
				this.type = "One Lot";
				this.previousType = "One Lot";
				combinedWithNumbers = new ArrayList();
			}
			this.lastNonCombinedType = "One Lot";
		}
		else
		{
			this.lastNonCombinedType = type;
		}
	}

	/**
	 * Refreshes catalogue data in place; only originalQuantity takes the new quantity,
	 * quantityAvailable keeps its value, and the number and control number are stored without
	 * stripping leading zeros.
	 */
	public void updateInfo(
			double serialNumber,
			String number,
			String controlNumber,
			String imageName,
			byte[] imageData,
			String title,
			int quantityAvailable,
			double startBid,
			double bidIncrement,
			double estimatesHigh,
			double estimatesLow,
			double backPrice,
			double fixedPrice,
			double reservePrice,
			double surcharge,
			boolean downBidding,
			boolean biddingInPercentage,
			double lowestBid,
			boolean alternateBidding,
			String sellerNumber,
			String combinedId)
	{
		this.serialNumber = serialNumber;
		this.number = number;
		this.controlNumber = controlNumber;
		this.imageName = imageName;
		this.imageData = imageData;
		this.title = title;
		this.originalQuantity = quantityAvailable;
		this.startBid = round(startBid);
		this.bidIncrement = round(bidIncrement);
		this.fixedPrice = fixedPrice;
		this.reservePrice = reservePrice;
		this.surcharge = surcharge;
		this.downBidding = downBidding;
		this.biddingInPercentage = biddingInPercentage;
		this.lowestBid = lowestBid;
		this.alternateBidding = alternateBidding;
		this.sellerNumber = sellerNumber;
		this.estimatesHigh = estimatesHigh;
		this.estimatesLow = estimatesLow;
		this.backPrice = backPrice;
		this.combinedId = combinedId;

		changed("liveinfo"); // notify listeners to change 'start ask' value
		changed("backPrices");
		changed("backPrice");
	}

	/**
	 * Copies running-bid state from another lot; a lot combined as one lot gets a zero current bid
	 * instead of the other lot's, while the asking bid, maximum, increment, high bidder, type and
	 * status are always copied.
	 */
	public void copyAuctionData(ManagerLot aLot)
	{
		if (!isCombinedAsOneLot())
		{
			this.currentBid = aLot.currentBid; // do not overwrite current bid of location if it is combined
		}
		else
		{
			this.currentBid = 0D;
		}
		this.newBid = aLot.newBid;
		this.maxBid = aLot.maxBid;
		this.bidIncrement = aLot.bidIncrement;
		this.highBidder = aLot.highBidder;
		this.previousType = aLot.previousType;
		this.type = aLot.type;
		this.previousStatus = aLot.previousStatus;
		this.status = aLot.status;
	}

	/**
	 * Delegates to the combination with this lot as argument; nothing happens when the lot is not
	 * combined or has no combination set.
	 */
	public void propogateAuctionData()
	{
		if (isCombined() && combination != null)
		{
			combination.propogate(this);
		}
	}

	public void setAuction(ManagerAuction auction)
	{
		this.auction = auction;
	}

	public double getSerialNumber()
	{
		return serialNumber;
	}

	/**
	 * Bids compared with a bidder always beat bids without one; otherwise down bidding reverses
	 * the order, so with downBidding 90 beats 100. Passing null for both bidders gives a plain
	 * direction-aware compare, as setNewBid does.
	 */
	public boolean isBidHigher(double bid, ManagerBidder bidder, double anotherBid, ManagerBidder anotherBidder)
	{
		if (bidder == null && anotherBidder != null)
		{
			return false;
		}
		if (bidder != null && anotherBidder == null)
		{
			return true;
		}
		
		return isDownBidding() ? bid < anotherBid : bid > anotherBid;
	}

	public boolean isBidHigherOrEqual(double bid, ManagerBidder bidder, double anotherBid, ManagerBidder anotherBidder)
	{
		if (bidder == null && anotherBidder != null)
		{
			return false;
		}
		if (bidder != null && anotherBidder == null)
		{
			return true;
		}
		
		return isDownBidding() ? bid <= anotherBid : bid >= anotherBid;
	}

	public boolean isBidLower(double bid, ManagerBidder bidder, double anotherBid, ManagerBidder anotherBidder)
	{
		if (bidder == null && anotherBidder != null)
		{
			return false;
		}
		if (bidder != null && anotherBidder == null)
		{
			return true;
		}
		
		return isDownBidding() ? bid > anotherBid : bid < anotherBid;
	}

	public boolean isBidLowerOrEqual(double bid, ManagerBidder bidder, double anotherBid, ManagerBidder anotherBidder)
	{
		if (bidder == null && anotherBidder != null)
		{
			return false;
		}
		if (bidder != null && anotherBidder == null)
		{
			return true;
		}
		
		return isDownBidding() ? bid >= anotherBid : bid <= anotherBid;
	}

	/**
	 * True when the next asking bid stays at or above lowestBid; e.g. down bidding from 100 with
	 * increment 10 gives 90, which fails against a lowestBid of 95.
	 */
	public boolean validateNewBid(double bid, double increment)
	{
		if (calculateNewBid(bid, increment) >= this.lowestBid)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean validateBid(double bid)
	{
		if (bid >= this.lowestBid)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Moves a bid one increment in the bidding direction: 100 with increment 5 gives 105 going up
	 * and 95 going down.
	 */
	public double calculateNewBid(double bid, double increment)
	{
		return bid + (isDownBidding() ? -increment : increment);
	}

	/**
	 * Resets the lot for becoming the auction's current lot; bids gets a fresh list rather than
	 * being cleared, so a list handed out earlier keeps the old history.
	 */
	public void updateAsCurrent(boolean useStartBidAsNewBid)
	{
		if (useStartBidAsNewBid)
		{
			this.newBid = round(startBid);
		}
		else
		{
			this.newBid = 0D;
		}
		this.currentBid = 0D;
		this.maxBid = 0D;
		this.highBidder = null;
		this.leftBids.clear();
		this.liveBids.clear();
		this.newLiveBids.clear();
		this.bids = new ArrayList<Bid>();
		this.propogateAuctionData();
		changed("info");
	}

	/**
	 * Bidding covers the plain "Bidding" state and both closing warnings; isAboutToSell covers
	 * only the warnings.
	 */
	public boolean isBidding()
	{
		if (status == null || (!status.equals("Bidding") && !status.equals("Any Further Advances") && !status.equals("Fair Warning")))
		{
			return false;
		}
		return true;
	}

	public boolean isAboutToSell()
	{
		if (status == null || (!status.equals("Any Further Advances") && !status.equals("Fair Warning")))
		{
			return false;
		}
		return true;
	}

	public boolean isSold()
	{
		if (status == null || !"Sold".equals(status))
		{
			return false;
		}
		return true;
	}

	public boolean isPassed()
	{
		if (status == null || !"Passed".equals(status))
		{
			return false;
		}
		return true;
	}

	public String getImageName()
	{
		return imageName;
	}

	public void setImageName(String imageName)
	{
		this.imageName = imageName;
	}

	public String getNumber()
	{
		return number;
	}

	public String getControlNumber()
	{
		return controlNumber;
	}

	public String getTitle()
	{
		return title;
	}

	public byte[] getImageData()
	{
		return imageData;
	}

	public int getQuantity()
	{
		return quantityAvailable;
	}

	public double getCurrentBid()
	{
		return currentBid;
	}

	public double getMaxBid()
	{
		return maxBid;
	}

	/**
	 * A lot counts as having a current bid only when a high bidder is set, whatever currentBid
	 * holds.
	 */
	public boolean hasCurrentBid()
	{
		if (highBidder != null)
		{
			return true;
		}
		return false;
	}

	public double getNewBid()
	{
		return newBid;
	}

	public double getBidIncrement()
	{
		return bidIncrement;
	}

	public ManagerBidder getHighBidder()
	{
		return highBidder;
	}

	/**
	 * Normalises the long combined Q x P name to the short one; isCombinedAsQxP and isCombined
	 * accept both spellings.
	 */
	public String getType()
	{
		return "Combined as Quantity x Price".equals(type) ? "Combined as Q x P" : type;
	}

	public String getPreviousType()
	{
		return previousType;
	}

	public double getStartBid()
	{
		return startBid;
	}

	public double getEstimatesHigh()
	{
		return estimatesHigh;
	}

	public double getEstimatesLow()
	{
		return estimatesLow;
	}

	public double getFixedPrice()
	{
		return fixedPrice;
	}

	public double getReservePrice()
	{
		return reservePrice;
	}

	public boolean isDownBidding()
	{
		return downBidding;
	}

	public boolean isBiddingInPercentage()
	{
		return biddingInPercentage;
	}

	public double getLowestBid()
	{
		return lowestBid;
	}

	public boolean isAlternateBidding()
	{
		return alternateBidding;
	}

	public String getCombinedId()
	{
		return combinedId;
	}

	public LotsCombination getCombination()
	{
		return combination;
	}

	public String getStatus()
	{
		return status;
	}

	public List<Bid> getLeftBids()
	{
		return leftBids;
	}

	/**
	 * For a choice combination, absentee bids from every lot in the group are pooled so one bid
	 * can compete for any lot; a privilege combination uses only this lot's bids, other combined
	 * types none.
	 */
	public List getAllLeftBidsForBidding()
	{
		if (isCombined())
		{
			if (isCombinedAsChoice())
			{
				List bids = new ArrayList();
				for (Iterator i = combination.getLots().iterator(); i.hasNext();)
				{
					ManagerLot lot = (ManagerLot) i.next();
					bids.addAll(lot.leftBids);
				}
				// remove bids whose seller number matches the seller of a lot in the group
				for (Iterator i = bids.iterator(); i.hasNext();)
				{
					Bid bid = (Bid) i.next();
					boolean ownLot = false;
					for (Iterator j = combination.getLots().iterator(); j.hasNext();)
					{
						ManagerLot lot = (ManagerLot) j.next();
						if (lot.getSellerNumber() != null && !lot.getSellerNumber().equals("") && bid.bidderSellerNumber != null && !bid.bidderSellerNumber.equals("") && lot.getSellerNumber().equals(bid.bidderSellerNumber))
						{
							ownLot = true;
							break;
						}
					}
					if (ownLot)
					{
						i.remove();
					}
				}
				return bids;
			}
			else if (isCombinedAsPrivilege())
			{
				return new ArrayList(leftBids);
			}
			else
			{
				return new ArrayList();
			}
		}
		else
		{
			return new ArrayList(leftBids);
		}
	}

	/**
	 * Unlike the bidding list, a privilege combination here pools bids from all lots in the group,
	 * so a winner can be matched to any lot they bid on.
	 */
	public List getAllLeftBidsForSelling()
	{
		if (isCombined())
		{
			if (isCombinedAsChoice() || isCombinedAsPrivilege())
			{
				List bids = new ArrayList();
				for (Iterator i = combination.getLots().iterator(); i.hasNext();)
				{
					ManagerLot lot = ((ManagerLot) i.next());
					List lotBids = lot.leftBids;
					bids.addAll(lotBids);
				}
				// remove bids whose seller number matches the seller of a lot in the group
				for (Iterator i = bids.iterator(); i.hasNext();)
				{
					Bid bid = (Bid) i.next();
					boolean ownLot = false;
					for (Iterator j = combination.getLots().iterator(); j.hasNext();)
					{
						ManagerLot lot = (ManagerLot) j.next();
						if (lot.getSellerNumber() != null && !lot.getSellerNumber().equals("") && bid.bidderSellerNumber != null && !bid.bidderSellerNumber.equals("") && lot.getSellerNumber().equals(bid.bidderSellerNumber))
						{
							ownLot = true;
							break;
						}
					}
					if (ownLot)
					{
						i.remove();
					}
				}
				return bids;
			}
			else
			{
				return new ArrayList();
			}
		}
		else
		{
			return new ArrayList(leftBids);
		}
	}

	public List getLiveBids()
	{
		return new ArrayList(liveBids);
	}

	/**
	 * Synchronized so the copy and the clear happen together; a bid added between them by another
	 * synchronized caller cannot be lost.
	 */
	public synchronized List getNewLiveBids()
	{
		List newBids = new ArrayList(newLiveBids);
		newLiveBids.clear();
		return newBids;
	}

	public void setOriginalQuantity(int quantity)
	{
		this.originalQuantity = quantity;
	}

	/**
	 * Changing the quantity can change how absentee bids convert between types, so bids are
	 * rewritten from the snapshot right after.
	 */
	public void setQuantity(int quantity)
	{
		this.quantityAvailable = quantity;
		changed("quantity");
		rewriteBids(false);
	}

	public int getQuantityAvailable()
	{
		return quantityAvailable;
	}

	/**
	 * Keeps the increment if the next ask stays above lowestBid; otherwise finds it in the
	 * auction's increment table and scans towards index 0 for the first one that passes. If the
	 * increment is not listed it returns 0; if none passes, it returns the original increment when
	 * the bid alone is valid, else 0.
	 */
	private double pickValidIncrement(double bid, double increment)
	{
		if (validateNewBid(bid, increment))
		{
			return increment;
		}
		else
		{
			int incrementIndex;
			for (incrementIndex = 0; incrementIndex < auction.getBidIncrements().length; ++incrementIndex)
			{
				if (auction.getBidIncrements()[incrementIndex] == increment)
				{
					break;
				}
			}
			if (incrementIndex == auction.getBidIncrements().length)
			{
				return 0D;
			}
			for (; incrementIndex >= 0; --incrementIndex)
			{
				if (validateNewBid(bid, auction.getBidIncrements()[incrementIndex]))
				{
					break;
				}
			}
			if (incrementIndex == -1)
			{
				if (validateBid(bid))
				{
					return increment;
				}
				else
				{
					return 0D;
				}
			}
			else
			{
				return auction.getBidIncrements()[incrementIndex];
			}
		}
	}

	public void setCurrentBid(double currentBid, double maxBid, ManagerBidder bidder)
	{
		// This flag holds hasCurrentBid(), so the three error and increment branches below apply
		// only while no high bidder is set.
		boolean noCurrentBid = hasCurrentBid();
		boolean currentBidValid = validateBid(currentBid);
		double increment = pickValidIncrement(currentBid, this.bidIncrement);

		if (noCurrentBid == false && currentBidValid == false)
		{
			AuctionManagerAdapter.getInstance().error("Invalid current bid", "Cannot accept this bid because it is below the lowest allowed bid");
		}
		else if (noCurrentBid == false && currentBidValid == true && increment == 0D)
		{
			AuctionManagerAdapter.getInstance().error("Invalid new bid", "Cannot accept this bid because it will set the asking bid below the lowest allowed bid");
		}
		else if (noCurrentBid == false && currentBidValid == true && increment != this.bidIncrement)
		{
			// The bid is fine but the configured increment would ask below the floor, so the
			// smaller increment found above is applied instead.
			setCurrentBidAndIncrement(currentBid, maxBid, bidder, increment); // pick lowest increment rather than none
		}
		else
		{
			// With alternating increments configured, the next increment comes from the auction
			// and setCurrentBidAndIncrement is told not to alternate again.
			double otherIncrement = auction.getOtherAlternatingBidIncrement(bidIncrement);
			if (otherIncrement > 0D)
			{
				setCurrentBidAndIncrement(currentBid, maxBid, bidder, otherIncrement, false); // pick alternate otherwise lowest increment rather than none
			}
			else
			{
				this.currentBid = round(currentBid);
				this.maxBid = round(maxBid);
				this.highBidder = bidder;
				if (bidder != null)
				{
					this.newBid = round(calculateNewBid(this.currentBid, this.bidIncrement));
				}
				else
				{
					this.newBid = round(startBid);
				}
				// The history entry keeps the unrounded bid; rollbackCurrentBid reads these
				// entries back.
				this.bids.add(new Bid(bidder, currentBid, currentBid, -1, null, null, number, false, 0D));

				propogateAuctionData();
				changed("currentBid");
			}
		}
	}

	public void setCurrentBidAndIncrement(double currentBid, double maxBid, ManagerBidder bidder, double bidIncrement)
	{
		setCurrentBidAndIncrement(currentBid, maxBid, bidder, bidIncrement, true);
	}

	/**
	 * When otherIncrement is true the given increment is first swapped for the auction's
	 * alternate, if it has one; the result must keep the next ask at or above lowestBid or nothing
	 * changes.
	 */
	public void setCurrentBidAndIncrement(double currentBid, double maxBid, ManagerBidder bidder, double bidIncrement, boolean otherIncrement)
	{
		if (otherIncrement)
		{
			double otherBidIncrement = auction.getOtherAlternatingBidIncrement(bidIncrement);
			if (otherBidIncrement > 0D)
			{
				bidIncrement = otherBidIncrement;
			}
		}
		if (!validateNewBid(currentBid, bidIncrement))
		{
			AuctionManagerAdapter.getInstance().error("Invalid new bid", "Cannot accept this bid because it will set the asking bid below the lowest allowed bid");
		}
		else
		{
			this.currentBid = round(currentBid);
			this.maxBid = round(maxBid);
			this.highBidder = bidder;
			this.bidIncrement = round(bidIncrement);
			if (bidder != null)
			{
				this.newBid = round(calculateNewBid(this.currentBid, this.bidIncrement));
			}
			else
			{
				this.newBid = round(startBid);
			}
			this.bids.add(new Bid(bidder, currentBid, currentBid, -1, null, null, number, false, 0D));

			propogateAuctionData();
			changed("currentBidAndIncrement");
		}
	}

	/**
	 * Fires "newBidLowered" rather than "newBid" when the new ask is below the old one in the
	 * bidding direction, e.g. going up from 120 to 110.
	 */
	public void setNewBid(double newBid)
	{
		if (!validateBid(newBid))
		{
			AuctionManagerAdapter.getInstance().error("Invalid new bid", "Cannot set the asking bid below the lowest allowed bid");
		}
		else
		{
			boolean lowered = false;
			if (isBidHigher(this.newBid, null, newBid, null))
			{
				lowered = true;
			}
			this.newBid = round(newBid);
			propogateAuctionData();
			if (!lowered)
			{
				changed("newBid");
			}
			else
			{
				changed("newBidLowered");
			}
		}
	}

	public void setNewBidAndIncrement(double newBid, double bidIncrement)
	{
		if (!validateBid(newBid))
		{
			AuctionManagerAdapter.getInstance().error("Invalid new bid", "Cannot set the asking bid below the lowest allowed bid");
		}
		else
		{
			boolean lowered = false;
			if (isBidHigher(this.newBid, null, newBid, null))
			{
				lowered = true;
			}
			
			this.newBid = round(newBid);
			this.bidIncrement = round(bidIncrement);
			propogateAuctionData();
			if (!lowered)
			{
				changed("newBidAndIncrement");
			}
			else
			{
				changed("newBidLoweredAndIncrement");
			}
		}
	}

	/**
	 * The floor check applies only when currentBid is non-zero; with a high bidder the ask is
	 * recomputed through setNewBid, which fires its own event before "increment" is fired.
	 */
	public void setBidIncrement(double bidIncrement)
	{
		if (this.currentBid != 0D && !validateNewBid(this.currentBid, bidIncrement))
		{
			AuctionManagerAdapter.getInstance().error("Invalid new bid", "Cannot set this increment because it will set the asking bid below the lowest allowed bid");
		}
		else
		{
			this.bidIncrement = round(bidIncrement);
			this.auction.addBidIncrement(this.bidIncrement);
			if (hasCurrentBid())
			{
				setNewBid(calculateNewBid(this.currentBid, this.bidIncrement));
			}
			propogateAuctionData();
			changed("increment");
		}
	}

	public void setHighBidder(ManagerBidder highBidder)
	{
		this.highBidder = highBidder;
		propogateAuctionData();
		changed("highBidder");
	}

	/**
	 * previousType always takes the old type, even when the type does not change;
	 * lastNonCombinedType is updated before and after the switch, but only while the lot is not
	 * combined at that moment.
	 */
	public void setType(String type)
	{
		this.previousType = this.type;
		if (this.type == null || !this.type.equals(type))
		{
			if (!isCombined())
			{
				this.lastNonCombinedType = this.type;
			}
			this.type = type;
			if (!isCombined())
			{
				this.lastNonCombinedType = type;
			}
			changed("type");
		}
		// Propagation and the bid rewrite run even when the type is unchanged.
		propogateAuctionData();
		rewriteBids(false);
	}
	
	public void restoreLastNonCombinedType()
	{
		setType(this.lastNonCombinedType);
	}

	public void setCombination(LotsCombination combination)
	{
		this.combination = combination;
		changed("combinedWith");
	}

	/**
	 * A lot leaving "Sold" with no units left gets its original quantity back, which also rewrites
	 * absentee bids through setQuantity.
	 */
	public void setStatus(String status)
	{
		Debug.trace("setStatus() - " + number + " - " + previousStatus + " - " + this.status);
    	// Only sold or passed states are remembered, so resetStatus can undo a sale or pass but
    	// not a move between bidding states.
    	if ("Sold".equals(this.status) || "Passed".equals(this.status))
    	{
    		previousStatus = this.status;
    	}

		if (this.status.equals("Sold") && quantityAvailable == 0)
		{
			setQuantity(originalQuantity);
		}
		this.status = status;
		propogateAuctionData();
		changed("status");
	}

	public void resetStatus()
	{
		Debug.trace("resetStatus() - " + number + " - " + previousStatus + " -> " + status);
		this.status = previousStatus != null ? previousStatus : "Live";
		changed("status");
	}

	public boolean isLeftBidsCleared()
	{
		return leftBidsCleared;
	}

	public boolean isLeftBidsOnceCleared()
	{
		return leftBidsOnceCleared;
	}

	/**
	 * Dropping the snapshot makes the next rewriteBids take a fresh, empty one instead of reviving
	 * the cleared bids.
	 */
	public void clearLeftBids()
	{
		if (this.originalLeftBids != null)
		{
			this.originalLeftBids = null;
		}
		this.leftBids.clear();
		this.leftBidsCleared = true;
		this.leftBidsOnceCleared = true;
		changed("leftBids");
	}

	public void updateLeftBids()
	{
		changed("leftBids");
	}

	/**
	 * Bids are added without per-bid events; the closing rewriteBids takes a new snapshot from
	 * them and fires one "leftBids" event.
	 */
	public void setLeftBids(List leftBids)
	{
		if (this.originalLeftBids != null)
		{
			this.originalLeftBids = null;
		}
		this.leftBids.clear();
		this.leftBidsCleared = false;
		for (Iterator i = leftBids.iterator(); i.hasNext();)
		{
			addLeftBid((Bid) i.next(), false);
		}
		rewriteBids(false);
	}

	/**
	 * Bids are matched by bidder and lot number; a match updates amount, quantity and type only
	 * when the amount differs, and nothing is added. New bids also go into the snapshot when one
	 * exists, so later rewrites keep them.
	 */
	public void addLeftBid(Bid bid, boolean notify)
	{
		for (int i = 0; i < leftBids.size(); ++i)
		{
			Bid b = (Bid) leftBids.get(i);
			if (b.bidder.equals(bid.bidder) && b.lotNumber.equals(bid.lotNumber))
			{
				if (b.bid != bid.bid)
				{
					b.bid = bid.bid;
					b.quantity = bid.quantity;
					b.auctionType = bid.auctionType;
					if (notify)
					{
						changed("leftBids");
					}
				}
				return; // if existing bid with same bidder and lot number, update the bid, quantity and auction type
			}
		}
		leftBids.add(bid);
		if (this.originalLeftBids != null)
		{
			this.originalLeftBids.add(bid);
		}
		if (notify)
		{
			changed("leftBids");
		}
	}

	/**
	 * Removes the first matching bid from both the rewritten list and the snapshot, so a later
	 * rewriteBids does not bring it back.
	 */
	public void deleteLeftBid(Bid bid)
	{
		for (Iterator i = leftBids.iterator(); i.hasNext();)
		{
			Bid leftBid = (Bid) i.next();
			if (leftBid.bidder.equals(bid.bidder) && leftBid.lotNumber.equals(bid.lotNumber))
			{
				i.remove();
				break;
			}
		}
		if (this.originalLeftBids != null)
		{
			for (Iterator i = this.originalLeftBids.iterator(); i.hasNext();)
			{
				Bid leftBid = (Bid) i.next();
				if (leftBid.bidder.equals(bid.bidder) && leftBid.lotNumber.equals(bid.lotNumber))
				{
					i.remove();
					break;
				}
			}
		}
		changed("leftBids");
	}

	public void setLiveBids(List liveBids)
	{
		this.liveBids = new ArrayList(liveBids);
		changed("liveBids");
	}

	public void addLiveBid(ManagerBidder bidder, double bid, boolean rejected, double creditAvailable)
	{
		// Two separate Bid objects are created so draining newLiveBids leaves the full liveBids
		// history untouched.
		this.liveBids.add(new Bid(bidder, bid, bid, -1, null, null, number, rejected, creditAvailable));
		this.newLiveBids.add(new Bid(bidder, bid, bid, -1, null, null, number, rejected, creditAvailable));
		changed("newLiveBids");
	}

	/**
	 * True when any pooled absentee bid from the high bidder reaches the current bid in the
	 * bidding direction.
	 */
	public boolean isHighBidAbsentee()
	{
		List bids = getAllLeftBidsForBidding();
		for (Iterator i = bids.iterator(); i.hasNext();)
		{
			Bid bid = (Bid) i.next();
			if (bid.bidder.equals(highBidder) && isBidHigherOrEqual(bid.bid, null, currentBid, null))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks only at this lot's own absentee bids and returns -1 when the high bidder has none
	 * reaching the current bid.
	 */
	public int getAbsenteeBidQuantity()
	{
		for (Iterator i = leftBids.iterator(); i.hasNext();)
		{
			Bid bid = (Bid) i.next();
			if (bid.bidder.equals(highBidder) && isBidHigherOrEqual(bid.bid, null, currentBid, null))
			{
				return bid.quantity;
			}
		}
		return -1;
	}

	/**
	 * Returns the lot numbers of non-cancelled absentee bids from the high bidder that reach the
	 * current bid, using the selling pool so a choice or privilege group can yield several lots.
	 */
	public List getAbsenteeBidLotsForSale()
	{
		List lots = new ArrayList();
		List bids = getAllLeftBidsForSelling();
		Debug.trace("------ bids: " + bids);
		for (Iterator i = bids.iterator(); i.hasNext();)
		{
			Bid bid = (Bid) i.next();
			Debug.trace("------ bid : " + bid.bid + " - " + currentBid + " - " + bid.bidder + " - " + bid.cancelled + " - " + bid.rejected);
			if (bid.cancelled == false)
			{
				if (bid.bidder.equals(highBidder) && isBidHigherOrEqual(bid.bid, null, currentBid, null))
				{
					lots.add(bid.lotNumber);
				}
			}
		}
		Debug.trace("------ lots: " + lots);
		return lots;
	}

	public boolean isOneLot()
	{
		return "One Lot".equals(type);
	}

	public boolean isQuantityXPrice()
	{
		return "Quantity x Price".equals(type);
	}

	public boolean isChoice()
	{
		return "Choice".equals(type);
	}

	public boolean isCombined()
	{
		return type.equals("Combined as One Lot") ||
			type.equals("Combined as Q x P") ||
			type.equals("Combined as Quantity x Price") ||
			type.equals("Combined as Choice") ||
			type.equals("Combined as Privilege");
	}

	public boolean isCombinedAsChoice()
	{
		return "Combined as Choice".equals(type);
	}

	public boolean isCombinedAsPrivilege()
	{
		return "Combined as Privilege".equals(type);
	}

	public boolean isCombinedAsQxP()
	{
		return "Combined as Q x P".equals(type) || "Combined as Quantity x Price".equals(type);
	}

	public boolean isCombinedAsOneLot()
	{
		return "Combined as One Lot".equals(type);
	}

	/**
	 * Combined one-lot and Q x P groups pay the bid once per member lot, e.g. 200 across 3 lots
	 * gives 600; percentage bidding uses each lot's fixed price instead. A single Q x P lot
	 * multiplies by quantity: 12.5 for 4 units gives 50.0.
	 */
	public double getPayAmount(double bid) // calculate pay amount based on a given bid value
	{
		if (isCombined() && !isCombinedAsChoice() && !isCombinedAsPrivilege())
		{
			// add up price of each lot
			double amount = 0;
			for (Iterator i = combination.getLots().iterator(); i.hasNext();)
			{
				ManagerLot lot = (ManagerLot) i.next();
				double bidAmount = isBiddingInPercentage() ? lot.getFixedPrice() : bid;
				amount += bidAmount;
			}
			return amount;
		}
		else
		{
			double bidAmount = isBiddingInPercentage() ? getFixedPrice() : bid;
			if (isQuantityXPrice())
			{
				return round(bidAmount * quantityAvailable); // in quantity x price auction, bid price is price for each item so multiply by quantity to get total price
			}
			else
			{
				return bidAmount;
			}
		}
	}

	/**
	 * A non-positive credit means no limit. For choice lots, credit 1000 at bid 300 gives 3 units,
	 * capped at quantityAvailable; a zero bid divides to infinity, which the int cast turns into
	 * Integer.MAX_VALUE and the cap reduces.
	 */
	public int getMaximumQuantity(double bid, double creditAvailable)
	{
		if (creditAvailable <= 0D)
		{
			return quantityAvailable; // no credit limit
		}

		// limit quantity chosen
		if (isChoice())
		{
			int maximumQuantity = (int) (creditAvailable / bid);
			return maximumQuantity > quantityAvailable ? quantityAvailable : maximumQuantity;
		}

		return quantityAvailable;
	}

	/**
	 * Every notification goes to the auction with this lot and a key naming what changed; refresh
	 * sends null.
	 */
	private void changed(String what)
	{
		auction.changed(this, what);
	}

	public void refresh()
	{
		changed(null);
	}

	/**
	 * Drops the newest history entry and pops the previous one, which is then re-applied and so
	 * appended again; with one entry or none, the history is emptied and the lot is reset to no
	 * bidder through setCurrentBid, subject to its checks.
	 */
	public void rollbackCurrentBid()
	{
		if (bids.size() > 1)
		{
			bids.remove(bids.size() - 1); // remove this bid
			Bid b = bids.remove(bids.size() - 1); // prev bidder bid
			double otherIncrement = auction.getOtherAlternatingBidIncrement(bidIncrement);
			if (otherIncrement > 0D)
			{
				setCurrentBidAndIncrement(b.bid, b.maxBid, b.bidder, otherIncrement, false); // re-pick previous bidder's increment
			}
			else
			{
				setCurrentBid(b.bid, b.maxBid, b.bidder);
			}
		}
		else
		{
			bids.clear();
			setCurrentBid(0D, 0D, null);
		}
	}

	/**
	 * Absentee or live bid as stored on a lot; rewritten copies point back to the bid they came
	 * from and may be marked cancelled when they cannot fit the lot's type.
	 */
	public static class Bid
	{
		public String lotNumber;
		public ManagerBidder bidder;
		public String bidderSellerNumber;
		public double bid;
		public double maxBid;
		public int quantity;
		public String auctionType;
		public Date dateTime;
		public boolean rejected;
		public double creditAvailable;

		/**
		 * Set only on copies made by getBid; isRewritten reports whether this is such a copy.
		 */
		public Bid originalBid;
		public boolean cancelled;
		public boolean inactive; // absentee bidder not active anymore

		private Bid()
		{
		}

		/**
		 * Copies lot, type, bidder, seller number, time, credit, amounts and quantity; rejected,
		 * cancelled, inactive and originalBid start at their defaults.
		 */
		private Bid(Bid bid)
		{
			this.lotNumber = bid.lotNumber;
			this.auctionType = bid.auctionType;
			this.bidder = bid.bidder;
			this.bidderSellerNumber = bid.bidderSellerNumber;
			this.dateTime = bid.dateTime;
			this.creditAvailable = bid.creditAvailable;

			this.bid = bid.bid > 0D ? bid.bid : bid.maxBid;
			this.maxBid = bid.maxBid;
			this.quantity = bid.quantity;
		}

		public Bid(ManagerBidder bidder, double bid, double maxBid, int quantity, String auctionType, Date dateTime, String lotNumber, boolean rejected, double creditAvailable)
		{
			this(
					bidder,
					null,
					bid,
					maxBid,
					quantity,
					auctionType,
					dateTime,
					lotNumber,
					rejected,
					creditAvailable);
		}

		public Bid(ManagerBidder bidder, String bidderSellerNumber, double bid, double maxBid, int quantity, String auctionType, Date dateTime, String lotNumber, boolean rejected, double creditAvailable)
		{
			this.lotNumber = lotNumber;
			this.bidder = bidder;
			this.bidderSellerNumber = bidderSellerNumber;
			// A non-positive bid falls back to the maximum, so bid 0 with maxBid 250 is stored as
			// 250.
			this.bid = bid > 0D ? bid : maxBid;
			this.maxBid = maxBid;
			this.quantity = quantity;
			this.auctionType = auctionType;
			this.dateTime = dateTime;
			this.rejected = rejected;
			this.creditAvailable = creditAvailable;
		}

		/**
		 * Reports 1 for one-lot and combined-choice bids and for bids with no type, since those
		 * cover a whole lot.
		 */
		public int getDisplayQuantity()
		{
			return this.auctionType != null && !isOneLot() && !isCombinedChoice() ? quantity : 1;
		}

		public boolean isCancelled()
		{
			return cancelled;
		}

		public boolean isRewritten()
		{
			if (this.originalBid != null)
			{
				return true;
			}
			return false;
		}

		/**
		 * Converts this bid to fit the given lot: it returns itself when its type already matches,
		 * otherwise a copy retyped to the lot and rescaled or cancelled. It also fills in this
		 * bid's own type when missing, using the lot's type for quantities above one and "One Lot"
		 * otherwise.
		 */
		public Bid getBid(ManagerLot lot)
		{
			Bid newBid = new Bid(this);
			newBid.originalBid = this;
			if (lot.isCombinedAsOneLot() || lot.isCombinedAsQxP())
			{
				// This cancellation is set before any branch runs, so every copy returned for a
				// combined one-lot or Q x P lot stays cancelled.
				newBid.cancelled = true; // not used then
			}

			if (this.auctionType == null)
			{
				if (quantity > 1)
				{
					this.auctionType = lot.getType();
				}
				else
				{
					this.auctionType = "One Lot";
				}
			}

			if ((isOneLot() || isCombinedChoice()) && (lot.isOneLot() || lot.isCombinedAsChoice()))
			{
				return this;
			}
			else if (isQuantityXPrice() && lot.isQuantityXPrice() && isSameQuantity(lot))
			{
				return this;
			}
			else if (isChoice() && lot.isChoice() && !isLowerQuantity(lot))
			{
				return this;
			}
			else
			{
				if (lot.isCombined())
				{
					newBid.auctionType = "One Lot";
				}
				else
				{
					newBid.auctionType = lot.getType();
				}
				// A whole-lot amount becomes a per-unit amount: 500 on a lot of 5 units gives a
				// bid of 100 per unit and quantity 5.
				if (isOneLot() && (newBid.isQuantityXPrice() || newBid.isChoice()))
				{
					newBid.quantity = lot.getQuantityAvailable();
					newBid.bid = this.bid / lot.getQuantityAvailable();
					newBid.maxBid = this.maxBid / lot.getQuantityAvailable();
					return newBid;
				}
				else if (isQuantityXPrice())
				{
					// A per-unit bid becomes a whole-lot bid only when the quantities match: 100
					// per unit for 5 units gives 500.
					if (newBid.isOneLot() && isSameQuantity(lot))
					{
						newBid.bid = this.bid * quantity;
						newBid.maxBid = this.maxBid * quantity;
						return newBid;
					}
					else if (newBid.isChoice() && !isLowerQuantity(lot))
					{
						return newBid;
					}
				}
				if (isChoice())
				{
					if (newBid.isOneLot() && isSameQuantity(lot))
					{
						newBid.bid = this.bid * quantity;
						newBid.maxBid = this.maxBid * quantity;
						return newBid;
					}
					else if (newBid.isQuantityXPrice() && isSameQuantity(lot))
					{
						return newBid;
					}
					else if (newBid.isChoice() && isHigerQuantity(lot))
					{
						return newBid;
					}
				}

				// Any pairing not handled above cannot be converted, so the copy is kept but
				// marked cancelled.
				newBid.cancelled = true;
				return newBid;
			}
		}

		public boolean isSameQuantity(ManagerLot lot)
		{
			if (this.quantity == lot.getQuantityAvailable())
			{
				return true;
			}
			return false;
		}

		/**
		 * True when the bid asks for more units than the lot has left.
		 */
		public boolean isLowerQuantity(ManagerLot lot)
		{
			if (this.quantity > lot.getQuantityAvailable())
			{
				return true;
			}
			return false;
		}

		/**
		 * True when the bid asks for fewer units than the lot has left.
		 */
		public boolean isHigerQuantity(ManagerLot lot)
		{
			if (this.quantity < lot.getQuantityAvailable())
			{
				return true;
			}
			return false;
		}

		public boolean isOneLot()
		{
			return "One Lot".equals(this.auctionType);
		}

		public boolean isQuantityXPrice()
		{
			return "Quantity x Price".equals(this.auctionType);
		}

		public boolean isChoice()
		{
			return "Choice".equals(this.auctionType);
		}

		public boolean isCombinedChoice()
		{
			return "Combined as Choice".equals(this.auctionType);
		}

		public boolean isCombinedOneLot()
		{
			return "Combined as One Lot".equals(this.auctionType);
		}

		public boolean isCombinedPrivilege()
		{
			return "Combined as Privilege".equals(this.auctionType);
		}

		public boolean isCombinedQxp()
		{
			return "Combined as Quantity x Price".equals(this.auctionType);
		}

		public boolean isCombined()
		{
			return isCombinedChoice() || isCombinedOneLot() || isCombinedPrivilege() || isCombinedQxp();
		}

		@Override
		public String toString()
		{
			return "Bid[" +
				String.valueOf(hashCode()) + ", " +
				String.valueOf(this.bidder) + ", " +
				String.valueOf(this.bidderSellerNumber) + ", " +
				String.valueOf(this.bid) + ", " +
				String.valueOf(this.maxBid) + ", " +
				String.valueOf(this.quantity) + ", " +
				String.valueOf(this.auctionType) + ", " +
				String.valueOf(this.dateTime) + ", " +
				String.valueOf(this.lotNumber) + ", " +
				isRewritten() + ", " +
				isCancelled() + "]";
		}
	}

	public static Bid createBid(ManagerBidder bidder, String bidderSellerNumber, double bid, double maxBid, int quantity, String auctionType, Date dateTime, String lotNumber, boolean rejected, double creditAvailable)
	{
		return new Bid(bidder, bidderSellerNumber, bid, maxBid, quantity, auctionType, dateTime, lotNumber, rejected, creditAvailable);
	}

	public void setQuantityChosen(int quantityChosen)
	{
		this.quantityChosen = quantityChosen;
	}

	public int getQuantityChosen()
	{
		return this.quantityChosen;
	}

	public void setChoiceLotsChosen(List lots)
	{
		this.choiceLotsChosen = new ArrayList(lots);
	}

	public List getChoiceLotsChosen()
	{
		return this.choiceLotsChosen;
	}

	public boolean updateQuantity()
	{
		int quantityLeft = this.quantityAvailable - this.quantityChosen;
		if (quantityLeft < 0)
		{
			quantityLeft = 0;
		}
		this.quantityAvailable = quantityLeft;

		if (this.quantityAvailable > 0)
		{
			return true;
		}
		return false; // all sold
	}

	public void continueAfterPartialSold()
	{
		this.newBid = round(this.startBid);
		this.currentBid = 0D;
		this.maxBid = 0D;
		this.highBidder = null;
		this.status = "Bidding";
		if (this.originalLeftBids != null)
		{
			this.originalLeftBids = null;
		}
		this.leftBids.clear();
		this.liveBids.clear();
		this.previousType = this.type;

		changed("info");
	}

	public void clearLiveBids()
	{
		this.liveBids.clear();
		changed("liveBids");
	}

	public List createSalesRecords(String highBidderNumber)
	{
		List records = new ArrayList();
		if (isCombined())
		{
			// One random four-character ID links the sales records of every lot in the
			// combination.
			String combinedGroupId = generatePassword(4, "1234567890abcdefghijklmnopqrstuvwxyz"); // generate 4 character ID
			for (Iterator i = getCombination().getLots().iterator(); i.hasNext();)
			{
				ManagerLot lot = (ManagerLot) i.next();
				records.add(createSalesRecord(lot, highBidderNumber, auction.isSalesAsPending(), combinedGroupId));
			}
		}
		else
		{
			records.add(createSalesRecord(this, highBidderNumber, auction.isSalesAsPending()));
		}
		return records;
	}

	private static FMSalesDataDAO createSalesRecord(ManagerLot lot, String highBidderNumber, boolean salesPending)
	{
		return createSalesRecord(lot, highBidderNumber, salesPending, null);
	}

	private static FMSalesDataDAO createSalesRecord(ManagerLot lot, String highBidderNumber, boolean salesPending, String combinedGroupId)
	{
		Debug.enter("ManagerLot.createSalesRecord()");
		FMSalesDataDAO sales = new FMSalesDataDAO();

		sales.setAuctionId(lot.auction.getDataAuctionId());
		sales.setLotNumber(lot.number);
		// The sold type is translated with the chosen quantity and an option deciding whether
		// combined quantities sell as Q x P.
		sales.setTranslatedAuctionType(lot.type, lot.quantityChosen, Options.getInstance().isSellCombinedQuantityAsQxP());
		if (lot.isCombined())
		{
			sales.setCombinedWith(lot.getCombination().getLotNumbers());
		}
		sales.setLotTitle(lot.title);
		sales.setFlagBidDown(lot.isDownBidding());
		sales.setFlagPercentBid(lot.isBiddingInPercentage());
		if (lot.highBidder != null)
		{
			sales.setLotBidderId(lot.highBidder.getUsername());
		}
		sales.setLotBidderNumber(highBidderNumber);

		// In percentage bidding the price is the fixed price and the bid is stored as a fraction:
		// a current bid of 12.5 becomes 0.125.
		if (lot.isBiddingInPercentage())
		{
			sales.setLotPrice(lot.fixedPrice);
			sales.setPercentBid(lot.currentBid / 100D);
		}
		else
		{
			sales.setLotPrice(lot.currentBid);
		}

		sales.setSurcharge(lot.surcharge);

		// Sold lots record the chosen quantity, or 1 when combined, and may be marked pending;
		// passed lots record the units left; any other status sets neither quantity nor status.
		if ("Sold".equals(lot.status))
		{
			if (!lot.isCombined())
			{
				sales.setLotQuantity(lot.quantityChosen);
			}
			else
			{
				sales.setLotQuantity(1);
			}

			if (salesPending)
			{
				sales.setLotStatus("Pending");
			}
			else
			{
				sales.setLotStatus(lot.status);
			}
		}
		else if ("Passed".equals(lot.status))
		{
			sales.setLotQuantity(lot.quantityAvailable);
			sales.setLotStatus(lot.status);
		}
		if (combinedGroupId != null)
		{
			sales.setCombinedGroupId(combinedGroupId);
		}

		Debug.exit("ManagerLot.createSalesRecord()");
		return sales;
	}

	/**
	 * Rounds half away from zero to 2 decimals, or 3 in percentage bidding: 12.346 gives 12.35 and
	 * -2.346 gives -2.35. The cast to long does the truncation, so amounts must stay within the
	 * long range once multiplied.
	 */
	private double round(double amount)
	{
		double multiplier = isBiddingInPercentage() ? 1000D : 100D;

		if (amount > 0D)
		{
			return (long) ((amount * multiplier) + 0.5D) / multiplier; // round half up
		}
		else
		{
			return (long) ((amount * multiplier) - 0.5D) / multiplier; // round half away from zero for negatives
		}
	}

	public double getCurrentRemoteHighBid()
	{
		return currentRemoteHighBid;
	}

	public double getCurrentRemoteMaxBid()
	{
		return currentRemoteMaxBid;
	}

	public void setCurrentRemoteHighBid(ManagerBidder currentRemoteHighBidder, double currentRemoteHighBid, double currentRemoteMaxBid)
	{
		this.currentRemoteHighBid = currentRemoteHighBid;
		this.currentRemoteMaxBid = currentRemoteMaxBid;
		this.currentRemoteHighBidder = currentRemoteHighBidder;
		changed("currentRemoteHighBid");
	}

	public ManagerBidder getCurrentRemoteHighBidder()
	{
		return currentRemoteHighBidder;
	}

	public String getSellerNumber()
	{
		return sellerNumber;
	}

	public double getBackPrice()
	{
		return backPrice;
	}

	public void setBackPrice(double backPrice)
	{
		this.backPrice = backPrice;
		this.auction.addBackPrice(backPrice);
		changed("backPrice");
	}

	/**
	 * Falls back to the lot number when the auction does not use control numbers or the control
	 * number is blank.
	 */
	public String getDisplayLotNumber()
	{
		return auction.useControlNumberAsLotNumber() && (controlNumber != null && !"".equals(controlNumber.trim())) ? controlNumber : number;
	}

	public boolean isCowboyCattleAuction()
	{
		return cowboyCattleAuction;
	}

	public boolean isRequestAbsenteeBidOnStart()
	{
		return requestAbsenteeBidOnStart;
	}

	/**
	 * Matches on the bidder's username among this lot's own absentee bids only.
	 */
	public boolean isAbsenteeBidder(String userId)
	{
		if (userId != null && leftBids != null)
		{
			for (Iterator i = leftBids.iterator(); i.hasNext();)
			{
				Bid bid = (Bid) i.next();
				if (userId.equals(bid.bidder.getUsername()))
				{
					return true;
				}
			}
		}
		return false;
	}

	public double getBidAmount(Bid bid)
	{
		double amount = bid.bid;
		if (bid.auctionType != null)
		{
			if (bid.auctionType.equals(this.type))
			{
			}
		}
		return amount;
	}

	public void setImageData(byte[] imageData)
	{
		this.imageData = imageData;
		// Only the auction's current lot fires an image event; other lots change silently.
		if (auction.isCurrent(this))
		{
			changed("image");
		}
	}

	/**
	 * Takes the snapshot on first use, then converts every original bid with getBid. A test run
	 * returns true at the first cancelled bid without touching leftBids; a real run replaces
	 * leftBids and reports whether any bid was cancelled.
	 */
	public boolean rewriteBids(boolean testRun)
	{
		if (this.originalLeftBids == null)
		{
			this.originalLeftBids = new ArrayList(leftBids);
		}

		ArrayList bids = new ArrayList();
		boolean cancelled = false;
		for (Iterator i = this.originalLeftBids.iterator(); i.hasNext();)
		{
			Bid bid = (Bid) i.next();
			Bid newBid = bid.getBid(this);
			if (newBid.isCancelled())
			{
				cancelled = true;
				if (testRun)
				{
					return true; // quit early if just testing
				}
			}
			bids.add(newBid);
		}
		if (!testRun)
		{
			this.leftBids = bids;
			changed("leftBids");
		}
		return cancelled;
	}

	/**
	 * Picks each character at random from the alphabet, with repeats allowed; a length below 1 or
	 * a null or empty alphabet throws IllegalArgumentException.
	 */
	public static final String generatePassword(int length, String alphabet)
	{
		if (length > 0)
		{
			if (alphabet != null && alphabet.length() != 0)
			{
				StringBuffer password = new StringBuffer(length);
				Random random = new Random();
				for (int i = 0; i < length; i++)
				{
					password.append(alphabet.charAt(random.nextInt(alphabet.length())));
				}
				return password.toString();
			}
			else
			{
				throw new IllegalArgumentException("Alphabet for password generation should not be empty");
			}
		}
		else
		{
			throw new IllegalArgumentException("Length of the password should be greater than 0");
		}
	}
}
