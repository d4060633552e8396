/*
 * Holds the live state of one auction: its lots, the selected current lot, connected bidders, the
 * bid increment and back price tables, and alternating increment pairs. Lots are stored in three
 * maps (by number, display number and serial number) plus an ordered list of numbers, and that
 * list drives navigation, sorting and combining. Bidder connections are counted per session and
 * gathered into connected, changed and disconnected sets that a poller drains. Most changes end in
 * changed, which queues an Observable notification on the Swing event thread, carrying a
 * ChangeEvent whose string tells observers what moved.
 */
package manager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import javax.swing.SwingUtilities;

import model.util.Currency;
import model.util.Debug;

public class ManagerAuction extends Observable {
	private String auctionId;
	private String dataAuctionId;	
	private String auctionName;
	private Currency currency;
	private boolean autoCutOff;
	private boolean allBidsAtMax;
	private boolean executeAbsBidsInAM;
	private String timeZone;
	/**
	 * Lot numbers in auction order. This list, not the maps, sets the iteration order for getLots,
	 * navigation and combining, and addManagerLot keeps it free of duplicates.
	 */
	private List lotNumbers;
	private HashMap<String,ManagerLot> lots;
	private HashMap<String,ManagerLot> lotsByDisplayLotNumber;
	/**
	 * Keys are boxed doubles, so a lookup finds a lot only for an exactly equal serial number.
	 */
	private HashMap<Double,ManagerLot> lotsBySerialNumber;
	/**
	 * Position of currentLot within lotNumbers, or -1 before any lot has been selected;
	 * previousLot and nextLot step from this value.
	 */
	private int currentLotIndex;
	private ManagerLot currentLot;
	/**
	 * Bidders keyed by unique id; an entry stays while the bidder has at least one open session.
	 */
	private Map liveBidders = new HashMap();
	/**
	 * Together with changedBidders and disconnectedBidders, collects bidders between polls; each
	 * drain method copies its set and then clears it.
	 */
	private Set connectedBidders = new HashSet();
	private Set changedBidders = new HashSet();
	private Set disconnectedBidders = new HashSet();
	private Set disabledBidders = new HashSet();
	private List<ManagerBidder> phoneBidders = new ArrayList<ManagerBidder>();
	/**
	 * Starts null; setBidIncrements must run before addBidIncrement or deleteBidIncrement, because
	 * both read its length.
	 */
	private double[] bidIncrements;
	private double[] backPrices;
	private boolean isNotifyEnabled = true;
	/**
	 * Reset to 0 whenever a lot becomes current through setCurrentLot.
	 */
	private int interestedBiddersCount = 0;
	private boolean useControlNumberAsLotNumber;
	/**
	 * Holds AlternatingBidIncrements pairs, kept sorted by their first increment after each
	 * insert.
	 */
	private List alternatingBidIncrements = new ArrayList();
	private boolean salesAsPending;

	public ManagerAuction(String anAuctionId,
						  String aDataAuctionId,
						  String anAuctionName,
						  String aCurrencyCode,
						  String aTimeZone,						  
						  boolean anAutoCutOff,
						  boolean useDisplayLotNumber,
						  boolean aSalesAsPending,
						  boolean anAllBidsAtMax,
						  boolean anExecuteAbsBidsInAM) {
		auctionId = anAuctionId;
		dataAuctionId = aDataAuctionId;
		auctionName = anAuctionName;
		// The currency is resolved once here; both money formatters delegate to it.
		currency = Currency.getInstance(aCurrencyCode);
        timeZone = aTimeZone;
		autoCutOff = anAutoCutOff;
		useControlNumberAsLotNumber = useDisplayLotNumber;
		salesAsPending = aSalesAsPending;
		allBidsAtMax = anAllBidsAtMax;
		executeAbsBidsInAM = anExecuteAbsBidsInAM;
		lotNumbers = new ArrayList();
		lots = new HashMap<String,ManagerLot>();
		lotsByDisplayLotNumber = new HashMap<String,ManagerLot>();
		lotsBySerialNumber = new HashMap<Double,ManagerLot>();
		currentLotIndex = -1;
		currentLot = null;

		// Default back prices, ascending from 0 to 100; addBackPrice keeps the array ascending by
		// sorting after each insert.
		backPrices = new double[8];
		backPrices[0] = 0;
		backPrices[1] = 1;
		backPrices[2] = 2;
		backPrices[3] = 5;
		backPrices[4] = 10;
		backPrices[5] = 25;
		backPrices[6] = 50;
		backPrices[7] = 100;
		enableNotify();
	}
	
	public String getTimeZone() { return timeZone; }
    public boolean isExecuteAbsBidsInAM() { return executeAbsBidsInAM; }
	public void enableNotify() { isNotifyEnabled = true; }
	public void disableNotify() { isNotifyEnabled = false; }
	public boolean isNotifyEnabled() { return isNotifyEnabled; }
	
	public String getAuctionId() { return auctionId; }
	public String getDataAuctionId() { return dataAuctionId; }
	public void setAuctionName(String anAuctionName) { auctionName = anAuctionName; }
	public String getAuctionName() { return auctionName; }
	public Currency getCurrency() { return currency; }
	public boolean isAutoCutOff() { return autoCutOff; }
	
	/* lots */
	public ManagerLot getLot(String lotNumber) { return lots.get(lotNumber); }
	public ManagerLot getLotByDisplayLotNumber(String displayLotNumber) {
		return lotsByDisplayLotNumber.get(displayLotNumber);
	}
	public ManagerLot getLotBySerialNumber(double serialNumber) {
		return lotsBySerialNumber.get(new Double(serialNumber));
	}
	
	/**
	 * Builds the lot list in lotNumbers order. Add, delete and destroy update the list and the map
	 * together, so each listed number maps to a lot.
	 */
	public List getLots() { 
		List lotList = new ArrayList();
		for (Iterator lotNumberIterator = lotNumbers.iterator(); lotNumberIterator.hasNext(); ) { 
			lotList.add(getLot((String)lotNumberIterator.next())); 
		}
		return lotList;
	}
	
	/**
	 * Output follows the order of the argument list; unknown numbers are skipped, so the result
	 * can be shorter than the input.
	 */
	public List getLots(List lotNumbers) {
		List lotList = new ArrayList();
		for (Iterator lotNumberIterator = lotNumbers.iterator(); lotNumberIterator.hasNext(); ) {
			ManagerLot lot = getLot((String)lotNumberIterator.next());
			if (lot != null) { lotList.add(lot); }
		}
		return lotList;
	}
	
	public List getLotsByDisplayLotNumber(List displayLotNumbers) {
		List lotList = new ArrayList();
		for (Iterator displayLotNumberIterator = displayLotNumbers.iterator(); 
				displayLotNumberIterator.hasNext(); ) {
			ManagerLot lot = getLotByDisplayLotNumber(
					(String)displayLotNumberIterator.next());
			if (lot != null) { lotList.add(lot); }
		}
		return lotList;
	}
	
	public String getLotNumberByDisplayLotNumber(String displayLotNumber) {
		ManagerLot lot = getLotByDisplayLotNumber(displayLotNumber);
		return (lot != null ? lot.getNumber() : null);
	}
	
	/**
	 * Links the lot back to this auction and registers it in all three maps. Adding a lot whose
	 * number already exists replaces it in the maps but keeps its original position in lotNumbers.
	 */
	public ManagerLot addManagerLot(ManagerLot lot) {
		lot.setAuction(this);
		lots.put(lot.getNumber(), lot); 
		lotsByDisplayLotNumber.put(lot.getDisplayLotNumber(), lot);
		lotsBySerialNumber.put(new Double(lot.getSerialNumber()), lot);
		if(!lotNumbers.contains(lot.getNumber())) {
			lotNumbers.add(lot.getNumber());
		}
		return lot;
	}
	
	/**
	 * Unlinks the lot and removes it from the number list and all three maps; an unknown id
	 * returns null and changes nothing.
	 */
	public ManagerLot deleteManagerLot(String lotId) {
		ManagerLot lot = lots.remove(lotId);
		lotNumbers.remove(lotId);
		if (lot != null) {
			lotsByDisplayLotNumber.remove(lot.getDisplayLotNumber());
			lotsBySerialNumber.remove(new Double(lot.getSerialNumber()));
			lot.setAuction(null);
		}
		return lot;
	}
	
	
	/* current lot */
	public boolean hasCurrentLot() { return (currentLot() != null ? true : false); }
	public ManagerLot currentLot() { return currentLot; }
	/**
	 * Compares by lot number, not by object identity, so a different ManagerLot instance with the
	 * current number counts as current.
	 */
	public boolean isCurrent(ManagerLot lot) {
		if (lot != null && currentLot != null && lot.getNumber().equals(currentLot.getNumber())) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns false and leaves the selection as it was when the number is unknown. The "info"
	 * event is the one ChangeEvent.isNewLot reports, and it also flags nearly every other aspect,
	 * so observers refresh fully. The index is recomputed with indexOf, which keeps previousLot
	 * and nextLot in step.
	 */
	public boolean setCurrentLot(String lotNumber) {
		if (getLot(lotNumber) != null) {
			currentLotIndex = lotNumbers.indexOf(lotNumber);
			currentLot = lots.get(lotNumber); 
			interestedBiddersCount = 0;
			changed(currentLot, "info");
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns false on the first lot and also when nothing is selected (index -1); setCurrentLot
	 * then recomputes the same index from the lot number.
	 */
	public boolean previousLot(){
		if(currentLotIndex > 0){
			currentLotIndex--;
			setCurrentLot((String) lotNumbers.get(currentLotIndex));
			return true;
        } else {
        	return false;
        }
	}

    /**
     * With nothing selected, the index -1 advances to 0 and selects the first lot; with three lots
     * it goes -1, 0, 1, 2 and then returns false at 2. An empty list gives size-1 = -1, which
     * equals the index, so it returns false.
     */
    public boolean nextLot(){
    	if(currentLotIndex != lotNumbers.size() - 1){
			currentLotIndex++;
			setCurrentLot((String) lotNumbers.get(currentLotIndex));
			return true;
        } else {
        	return false;
        }
    }
    
    /**
     * Empties only the lot map and the number list.
     */
    public void destroy() {
    	lots.clear();
    	lotNumbers.clear();
	}
    
    public synchronized ManagerBidder getManagerBidder(String uniqueId) {
    	return (ManagerBidder)liveBidders.get(uniqueId);
    }
    
    /* return list of newly connected bidders since the last call */
    public synchronized List connectedBidders() {
    	List bidders = new ArrayList(connectedBidders);
    	connectedBidders.clear();
    	return bidders;
    }
    
    /* return list of bidders changed since the last call */
    public synchronized List changedBidders() {
    	List bidders = new ArrayList(changedBidders);
    	changedBidders.clear();
    	return bidders;
    }
    
    /* return list of newly disconnected bidders since the last call */
    public synchronized List disconnectedBidders() {
    	List bidders = new ArrayList(disconnectedBidders);
    	disconnectedBidders.clear();
    	return bidders;
    }
    
    /**
     * Whether the bidder was already live is checked before the put. A bidder who was already live
     * and opens another session goes to changedBidders rather than connectedBidders, so a poller
     * sees one connect per bidder. A phone bidder enters the phone pool only once.
     */
    public synchronized void addConnectedBidder(final ManagerBidder bidder, String sessionId) {
		boolean wasConnected = liveBidders.containsKey(bidder.getUniqueId());
		liveBidders.put(bidder.getUniqueId(), bidder);
		bidder.addSession(sessionId);
		if (!wasConnected) {
			connectedBidders.add(bidder);
		} else {
			changedBidders.add(bidder);
		}
    	if (bidder.isPhoneBidder() && !phoneBidders.contains(bidder)) {
    		phoneBidders.add(bidder);
    	}
		changed(currentLot, "bidder");
    }
    
    /**
     * The bidder is dropped from the live and phone lists and reported as disconnected only when
     * its last session closes; otherwise it is reported as changed. With two sessions, the first
     * removal reports changed and the second reports disconnected.
     */
    public synchronized void removeConnectedBidder(final ManagerBidder bidder, String sessionId) {
    	bidder.removeSession(sessionId);
    	if (bidder.getSessionsCount() == 0) {
			liveBidders.remove(bidder.getUniqueId());
			phoneBidders.remove(bidder);
			disconnectedBidders.add(bidder);
    	} else {
    		changedBidders.add(bidder);
    	}
		changed(currentLot, "bidder");
    }

    /**
     * Replaces the stored bidder object without queuing a notification or touching any of the poll
     * sets.
     */
    public synchronized void updateBidder(final ManagerBidder bidder) {
		liveBidders.put(bidder.getUniqueId(), bidder);
    }
    
    public synchronized boolean isBidderEnabled(final ManagerBidder bidder) {
    	return !disabledBidders.contains(bidder);
    }
    
    public synchronized boolean hasPhoneBidders() { return !phoneBidders.isEmpty(); }
    /**
     * Returns null when the phone pool is empty. Otherwise it picks at random, discarding up to 10
     * picks that land on the high bidder; the eleventh pick is kept even if it is the high bidder,
     * so a pool holding only the high bidder returns that bidder.
     */
    public synchronized ManagerBidder randomPhoneBidder(ManagerBidder highBidder) {
  
    	ManagerBidder bidder = null;
   		if (hasPhoneBidders()) {
   			int count =0;
   		   	do {
   		   		// Math.random lies in [0,1), so the floored product is an index from 0 to size-1;
   		   		// a pool of 3 yields 0, 1 or 2.
   		   		bidder = phoneBidders.get((int)(Math.floor(Math.random()*(phoneBidders.size()))));

   				Debug.trace("high bidder "+highBidder);
   				Debug.trace("phone bidder "+bidder);
   		   		// avoid picking the high bidder, but give up after 10 retries
   		   		if (count < 10 && ((bidder!=null) && (bidder.equals(highBidder)))) {
   		   			bidder = null;
   		   			count++;
   		   		}
   		   		Debug.trace("phone bidder2 "+bidder);
   		   	} while (bidder == null); 
   		}
		return bidder;
    }
    
    /**
     * Enabled state is absence from disabledBidders, so isBidderEnabled depends on ManagerBidder
     * equality and hashing.
     */
    public synchronized void changeBidderStatus(ManagerBidder bidder, boolean enable) {
    	if (enable) {
			disabledBidders.remove(bidder);
    	} else {
    		disabledBidders.add(bidder);
    	}
    }
    
	/* bid increments */
	public double[] getBidIncrements() { return bidIncrements; }
	/**
	 * Duplicates are found by exact double equality and ignored. A new value is appended and the
	 * whole array re-sorted: {1,5,10} plus 2 gives {1,2,5,10}, and the notification comes from
	 * setBidIncrements.
	 */
	public void addBidIncrement(double aBidIncrement) {
		int i = 0; 
		while (i < bidIncrements.length) {
			if (aBidIncrement == bidIncrements[i]) {
				return;
			}
			i++;
		}
		double[] newBidIncrements = new double[bidIncrements.length+1];
		System.arraycopy(bidIncrements, 0, newBidIncrements, 0, bidIncrements.length);
		newBidIncrements[newBidIncrements.length-1] = aBidIncrement;
		Arrays.sort(newBidIncrements);
		setBidIncrements(newBidIncrements);
	}
	
	/**
	 * An absent value leaves the array alone and sends no notification; otherwise the value is
	 * dropped from a copy one element shorter.
	 */
	public void deleteBidIncrement(double aBidIncrement) {
		int i = 0; 
		while ((i < bidIncrements.length) && (aBidIncrement != bidIncrements[i])) {
			i++;
		}
		if (i < bidIncrements.length) {
			double[] newBidIncrements = new double[bidIncrements.length-1];
			int k = 0;
			for (int j = 0; j < bidIncrements.length; j++) {				
				if (aBidIncrement != bidIncrements[j]) {
					newBidIncrements[k++] = bidIncrements[j];
				}
			}
			setBidIncrements(newBidIncrements);	
		}
	}

	/**
	 * Copies the argument element by element, so later edits to the caller's array do not reach
	 * this auction; the given order is kept, with no sort here.
	 */
	public void setBidIncrements(double[] bidIncrements) {
		this.bidIncrements = new double[bidIncrements.length];
		for (int i = 0; i < bidIncrements.length; i++) {
			this.bidIncrements[i] = bidIncrements[i];
		}
		changed(currentLot, "increments");
	}
	
	public double[] getBackPrices() { return backPrices; }
	/**
	 * Works like addBidIncrement: exact-match duplicates are ignored, and the value is inserted
	 * and the array sorted before setBackPrices stores it and sends "backPrices".
	 */
	public void addBackPrice(double aBackPrice) {
		int i = 0; 
		while (i < backPrices.length) {
			if (aBackPrice == backPrices[i]) {
				return;
			}
			i++;
		}
		double[] newBackPrices = new double[backPrices.length+1];
		System.arraycopy(backPrices, 0, newBackPrices, 0, backPrices.length);
		newBackPrices[newBackPrices.length-1] = aBackPrice;
		Arrays.sort(newBackPrices);
		setBackPrices(newBackPrices);
	}
	
	public void setBackPrices(double[] backPrices) {
		this.backPrices = new double[backPrices.length];
		for (int i = 0; i < backPrices.length; i++) {
			this.backPrices[i] = backPrices[i];
		}
		changed(currentLot, "backPrices");
	}

	/**
	 * The enable flag is read at call time, not when the runnable runs. Observers are then called
	 * later on the Swing event thread, after the caller has returned. setChanged must come before
	 * notifyObservers, because Observable sends nothing to observers unless it is marked changed.
	 */
	public void changed(final ManagerLot lot, final String what) {
		if (isNotifyEnabled()) {
			SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						setChanged();
						notifyObservers(new ChangeEvent(lot, what));
					}
				}
			);
		}
	}
	
	/* helper methods */
	public void sortLots() {
		// The index is recomputed so that navigation continues from the same lot at its new
		// position.
		Collections.sort(lotNumbers, new LotNumberComparator());
		if (currentLot != null) {
			currentLotIndex = lotNumbers.indexOf(currentLot.getNumber());
		}
	}
	
	/* NOT SYNCHRONIZED - DO NOT USE IN LIVE BID ADDING */
	public void processCombinedLots() {
		// First pass: groups lot numbers by combined id, each group in lotNumbers order.
		HashMap<String,List<String>> combinedIdToLotNumbers = new HashMap<String,List<String>>(); 
		for (Iterator lotNumberIterator = lotNumbers.iterator(); lotNumberIterator.hasNext(); ) {
			String lotNumber = (String)lotNumberIterator.next();
			ManagerLot lot = lots.get(lotNumber);
			if (lot.getCombinedId() != null) {
				List<String> combinedWith = combinedIdToLotNumbers.get(lot.getCombinedId());
				if (combinedWith == null) {
					combinedWith = new ArrayList<String>();
					combinedIdToLotNumbers.put(lot.getCombinedId(), combinedWith);
				}
				combinedWith.add(lotNumber);
			}			
		}
		// Second pass: each lot flagged as combined that has no combination object gets a
		// LotsCombination built from its group.
		for (Iterator combinableIterator = lotNumbers.iterator(); combinableIterator.hasNext(); ) {
			String lotNumber = (String)combinableIterator.next();
			ManagerLot lot = lots.get(lotNumber);
			if ((lot.isCombined()) && (lot.getCombination() == null) && (lot.getCombinedId() != null)) {
				List<String> combinedWith = combinedIdToLotNumbers.get(lot.getCombinedId());
				if (combinedWith != null) {
					lot.setCombination(new LotsCombination(combinedWith));
				}
			}
		}
		// Third pass: each combination is rebuilt through combineLots with a null type, so lot
		// types are kept; a group of n lots is combined n times, once from each member.
		for (Iterator combinationIterator = lotNumbers.iterator(); combinationIterator.hasNext(); ) {
			String lotNumber = (String)combinationIterator.next();
			ManagerLot lot = lots.get(lotNumber);
			if ((lot.isCombined()) && (lot.getCombination() != null)) {
				Debug.trace("Combining "+lot.getCombination().getLotNumbers());
				combineLots(lot.getCombination().getLotNumbers(), null);
			}
		}
	}
	
	/**
	 * Turns display numbers into internal lot numbers, in lotNumbers order, before combining.
	 */
	public List<ManagerLot> combineLotsByDisplayNumber(
			LotNumbersSet displayLotNumbersSet, String type) {
		return combineLots(getLotNumbersByDisplayLotNumbers(
				displayLotNumbersSet), type);
	}

	/**
	 * Gives every requested lot one shared new combination and, when type is non-null, that type.
	 * Lots pulled out of an older group break that group up, and the method returns every lot
	 * whose grouping may have changed.
	 */
	public List<ManagerLot> combineLots(List lotNumbersToCombine, String type) {
		Set changedLotNumbers = new HashSet();
		changedLotNumbers.addAll(lotNumbersToCombine);
		List resetLots = new ArrayList();		
		LotsCombination combination = new LotsCombination(this, lotNumbersToCombine);
		for (Iterator lotNumberIterator = lotNumbersToCombine.iterator(); 
				lotNumberIterator.hasNext(); ) {
			String lotNumber = (String)lotNumberIterator.next();
			ManagerLot lot = getLot(lotNumber);
			// A number with no lot is logged and skipped, but it stays in changedLotNumbers.
			if (lot == null) {
				Debug.error("WARNING: lot "+lotNumber+" does not exist");
				continue;
			}
			if (lot.isCombined()) {
				changedLotNumbers.addAll(lot.getCombination().getLotNumbers());
				// The old group minus the requested lots is what remains. For old {A,B,C} with
				// request {C,D}, A and B remain and share a fresh combination. For old {A,B} with
				// request {B,D}, only A remains and is queued for reset.
				if (!combination.equals(lot.getCombination())) {
					List anotherCombinedLots = 
						new ArrayList(lot.getCombination().getLotNumbers());
					anotherCombinedLots.removeAll(lotNumbersToCombine);
					if (anotherCombinedLots.size() == 1) {						
						ManagerLot anotherLot = getLot(
								(String)anotherCombinedLots.get(0));
						if (!resetLots.contains(anotherLot.getNumber())) {
							resetLots.add(anotherLot.getNumber());
						}
					} else {
						LotsCombination anotherCombination = 
							new LotsCombination(this, anotherCombinedLots);						 
						for (Iterator anotherLotNumberIterator = 
								anotherCombinedLots.iterator(); 
							anotherLotNumberIterator.hasNext(); ) {
							String anotherCombinedLotNumber = 
								(String)anotherLotNumberIterator.next();
							ManagerLot anotherCombinedLot = 
								getLot(anotherCombinedLotNumber); 
							anotherCombinedLot.setCombination(anotherCombination);
						}
					}
				}
			}
			if (type != null) { lot.setType(type); }
			lot.setCombination(combination);			
		}
		// Resets run after the loop, once every requested lot carries the new combination. Each
		// lone leftover gets its last non-combined type back, loses its combination and has its
		// status reset.
		for (Iterator resetLotIterator = resetLots.iterator(); 
				resetLotIterator.hasNext(); ) {
			String lotNumber = (String)resetLotIterator.next();
			ManagerLot lot = getLot(lotNumber);
			lot.restoreLastNonCombinedType();
			lot.setCombination(null);
			lot.resetStatus();
		}
		// Covers the requested lots and every member of their former groups. It is built from a
		// HashSet, so its order is not defined.
		List<ManagerLot> changedLots = new ArrayList<ManagerLot>();
		for (Iterator<String> changedLotNumberIterator = changedLotNumbers.iterator(); 
				changedLotNumberIterator.hasNext(); ) {
			changedLots.add(getLot(changedLotNumberIterator.next()));
		}
		return changedLots;
	}
	
	/**
	 * Every lot's combination is cleared in the first loop before any status is reset in the
	 * second. No lot in the list is reset while another still carries the combination. Each lot's
	 * new bid then goes back to its start bid.
	 */
	public void uncombineLots(List aCombinedLots) {
		for (Iterator combinedLotIterator = aCombinedLots.iterator();
				combinedLotIterator.hasNext();) {
			ManagerLot lot = (ManagerLot)combinedLotIterator.next();
			lot.restoreLastNonCombinedType();
			lot.setCombination(null);
		}
		for (Iterator resetLotIterator = aCombinedLots.iterator();
			resetLotIterator.hasNext();) {
			ManagerLot lot = (ManagerLot)resetLotIterator.next();
			lot.resetStatus();
			lot.setNewBid(lot.getStartBid());
		}
	}
	
	/**
	 * Filters in lotNumbers order, testing each internal lot number against the set.
	 */
	public List getLotNumbers(LotNumbersSet lotNumbersSet) {
		List lotNumbersInTheSet = new ArrayList();
		for (Iterator lotNumberIterator = lotNumbers.iterator();
				lotNumberIterator.hasNext();) {
			String lotNumber = (String)lotNumberIterator.next();
			if (lotNumbersSet.isIn(lotNumber)) { 
				lotNumbersInTheSet.add(lotNumber);
			}
		}		
		return lotNumbersInTheSet;
	}

	/**
	 * Like getLotNumbers, but tests each lot's display number while still returning internal
	 * numbers.
	 */
	public List getLotNumbersByDisplayLotNumbers(LotNumbersSet lotNumbersSet) {
		List lotNumbersInTheSet = new ArrayList();
		for (Iterator lotNumberIterator = lotNumbers.iterator();
				lotNumberIterator.hasNext();) {
			String lotNumber = (String)lotNumberIterator.next();
			ManagerLot lot = getLot(lotNumber);
			if (lotNumbersSet.isIn(lot.getDisplayLotNumber())) { 
				lotNumbersInTheSet.add(lotNumber);
			}
		}		
		return lotNumbersInTheSet;
	}

	private NumberFormat percentFormatter = null;
	private NumberFormat percentEditFormatter = null;
	public NumberFormat getMoneyFormatter() {
		return currency.getFormat();
	}	

	public NumberFormat getPercentFormatter() {
		if (percentFormatter == null) {
			// The quoted percent sign is a literal, so no scaling by 100 happens: 12.5 formats as
			// "12.500%".
			percentFormatter = new DecimalFormat("0.000'%'");
		}
		return percentFormatter;
	}

    public NumberFormat getMoneyEditFormatter() {
		return currency.getEditFormat();
    }	

	public NumberFormat getPercentEditFormatter() {
		if (percentEditFormatter == null) {
			// Same three decimals without the sign, for editing: 12.5 formats as "12.500".
			percentEditFormatter = new DecimalFormat("0.000");
		}
		return percentEditFormatter;
	}

	/**
	 * Percent format only when a current lot exists and bids in percentage; with no current lot
	 * the money format is used.
	 */
	public NumberFormat getCurrentFormatter() {
		if (currentLot != null && currentLot.isBiddingInPercentage()) {
			return getPercentFormatter();
		} else {
			return getMoneyFormatter();
		}
	}

	public NumberFormat getCurrentEditFormatter() {
		if (currentLot != null && currentLot.isBiddingInPercentage()) {
			return getPercentEditFormatter();
		} else {
			return getMoneyEditFormatter();			
		}
	}
	
	public synchronized int getInterestedBiddersCount() { return interestedBiddersCount; }
	public synchronized void setInterestedBiddersCount(int interestedBiddersCount) {		
		this.interestedBiddersCount = interestedBiddersCount;
		changed(currentLot, "interestedBidders");
	}
	
	public boolean useControlNumberAsLotNumber() { return useControlNumberAsLotNumber; }
	
	public List getAlternatingBidIncrements() { return alternatingBidIncrements; }
	/**
	 * An existing pair is found when either of its increments equals increment1. If that pair is
	 * not exactly (increment1, increment2) the call returns false and changes nothing. With (5,10)
	 * stored, a call with (10,5) finds the pair through 10 but returns false, while (5,10,false)
	 * switches it off. A new pair is added and the list re-sorted.
	 */
	public boolean setAlternatingBidIncrement(double increment1, double increment2, boolean use) {
		AlternatingBidIncrements abi = getAlternatingBidIncrements(increment1);
		if (abi != null) {
			if (abi.increment1 != increment1 || abi.increment2 != increment2) {
				return false; 
			}
		} else {
			abi = new AlternatingBidIncrements(increment1, increment2);
			alternatingBidIncrements.add(abi);
			Collections.sort(alternatingBidIncrements);
		}
		abi.use = use;
		changed(currentLot, "altIncrements");
		return true;
	}
	
	/**
	 * Matches either member of a pair; the first match in sorted order is returned, or null when
	 * none matches.
	 */
	public AlternatingBidIncrements getAlternatingBidIncrements(double increment1) {
		for (Iterator alternatingIterator = alternatingBidIncrements.iterator();
				alternatingIterator.hasNext();) {
			AlternatingBidIncrements abi = (AlternatingBidIncrements)alternatingIterator.next();
			if (abi.increment1 == increment1 || abi.increment2 == increment1) {
				return abi;
			}
		}
		return null;
	}

	/**
	 * Returns the partner of the given increment only when its pair is in use, otherwise 0. With
	 * (5,10) in use, 5 gives 10, 10 gives 5 and 7 gives 0.
	 */
	public double getOtherAlternatingBidIncrement(double increment1) {
		double otherIncrement = 0;
		AlternatingBidIncrements abi = getAlternatingBidIncrements(increment1);
		if (abi != null && abi.use) {
			if (abi.increment1 == increment1) { otherIncrement = abi.increment2; }
			if (abi.increment2 == increment1) { otherIncrement = abi.increment1; }
		}
		return otherIncrement;
	}
	
	public class AlternatingBidIncrements implements Comparable {
		public double increment1;
		public double increment2;
		public boolean use;
		
		public AlternatingBidIncrements(double aIncrement1, double aIncrement2) {
			increment1 = aIncrement1;
			increment2 = aIncrement2;
		}

		/**
		 * Orders by first increment, scaled by 100 and truncated to int: 5 against 2.5 gives 250,
		 * a positive result.
		 */
		public int compareTo(Object o) {
			AlternatingBidIncrements other = (AlternatingBidIncrements)o;
			return (int)((increment1 - other.increment1)*100);
		}
	}

	/**
	 * A null what flags every aspect as changed, and each query below returns true except
	 * isCurrentRemoteHighBidChanged. "info" flags most aspects, except new live bids, bidders and
	 * remote high bid, while "liveinfo" flags only image, title, number, quantity and type.
	 */
	public class ChangeEvent {
		public String what;
		public ManagerLot lot;

        public ChangeEvent(ManagerLot aLot, String aWhat) {
            what = aWhat;
            lot = aLot;
        }

        public boolean isNewLot() {
        	if (what != null) {
        		return what.equals("info");
        	} else {
        		return false;
        	}
        }

        public boolean isImageChanged() {
        	if (what == null 
        			|| 
        			(what.equals("image") 
        			|| what.equals("info") 
        			|| what.equals("liveinfo"))) {
        		return true;
        	} else {
        		return false;
        	}
        }

        public boolean isTitleChanged() {
        	if (what == null 
        			|| 
        			(what.equals("title") 
        			|| what.equals("info") 
        			|| what.equals("liveinfo"))) {
        		return true;
        	} else {
        		return false;
        	}
        }

        public boolean isNumberChanged() {
        	if (what == null 
        			|| 
        			(what.equals("number") 
        			|| what.equals("info") 
        			|| what.equals("liveinfo"))) {
        		return true;
        	} else {
        		return false;
        	}
        }

        public boolean isQuantityChanged() {
        	if (what == null 
        			|| 
        			(what.equals("quantity") 
        			|| what.equals("info") 
        			|| what.equals("liveinfo"))) {
        		return true;
        	} else {
        		return false;
        	}
        }

        public boolean isCurrentBidChanged() {
        	if (what == null 
        			|| 
        			(what.equals("currentBid") 
        			|| what.equals("info") 
        			|| what.equals("currentBidAndIncrement"))) {
        		return true;
        	} else {
        		return false;
        	}
        }

        /**
         * Its triggers are those of isNewBidChanged minus plain "newBid", so every lowered-bid
         * event also counts as a new-bid change.
         */
        public boolean isNewBidLowered() {
        	if (what == null 
        			|| 
        			(what.equals("newBidLowered") 
        			|| what.equals("currentBid")
        			|| what.equals("bidIncrement")
        			|| what.equals("currentBidAndIncrement")
        			|| what.equals("newBidAndIncrement") 
        			|| what.equals("newBidLoweredAndIncrement") 
        			|| what.equals("info"))) {
        		return true;
        	} else {
        		return false;
        	}
        }

        public boolean isNewBidChanged() {
        	if (what == null 
        			|| 
        			(what.equals("newBid") 
        			|| what.equals("newBidLowered") 
        			|| what.equals("currentBid")
        			|| what.equals("bidIncrement")
        			|| what.equals("currentBidAndIncrement")
        			|| what.equals("newBidAndIncrement") 
        			|| what.equals("newBidLoweredAndIncrement") 
        			|| what.equals("info"))) {
        		return true;
        	} else {
        		return false;
        	}
        }

        public boolean isIncrementChanged() {
        	if (what == null 
        			||  
        			(what.equals("increment") 
        			|| what.equals("currentBidAndIncrement") 
        			|| what.equals("newBidAndIncrement") 
                    || what.equals("newBidLoweredAndIncrement") 
                    || what.equals("info"))) {
        		return true;
        	} else {
        		return false;
        	}
        }

        public boolean isHighBidderChanged() {
        	if (what == null 
        			||  
        			(what.equals("currentBid") 
        			|| what.equals("highBidder") 
        			|| what.equals("currentBidAndIncrement") 
        			|| what.equals("info"))) {
        		return true;
        	} else {
        		return false;
        	}
        }

        public boolean isStatusChanged() {
        	if (what == null 
        			||  
        			(what.equals("status") 
        			|| what.equals("info"))) {
        		return true;
        	} else {
        		return false;
        	}
        }

        public boolean isTypeChanged() {
        	if (what == null 
        			|| 
        			(what.equals("type") 
        			|| what.equals("info") 
        			|| what.equals("liveinfo"))) {
        		return true;
        	} else {
        		return false;
        	}
        }

        public boolean isLiveBidsChanged() {
            if (what == null 
            		|| 
            		(what.equals("newLiveBids") 
            		|| what.equals("liveBids") 
            		|| what.equals("info"))) {
                return true;
            } else {
                return false;
            }
        }

        public boolean isNewLiveBidsChanged() {
        	return (what == null || what.equals("newLiveBids"));
        }

        public boolean isLeftBidsChanged() {
        	return (what == null || what.equals("leftBids") || what.equals("info"));
        }

        public boolean isBiddersChanged() {
        	return (what == null || what.equals("bidder"));
        }

        public boolean isIncrementListChanged() {
        	return (what == null || what.equals("increments") || what.equals("info"));
        }

        public boolean isAlternatingIncrementListChanged() {
        	return (what == null || what.equals("altIncrements") || what.equals("info"));
        }

        /**
         * Also true for "bidder", which connect and disconnect events send, so interested-bidder
         * views refresh when bidders come and go.
         */
        public boolean isInterestedBiddersChanged() {
        	return (what == null 
        			|| 
        			(what.equals("info") 
        			|| what.equals("interestedBidders") 
        			|| what.equals("bidder")));
        }

        public boolean isCurrentRemoteHighBidChanged() {
        	return "currentRemoteHighBid".equals(what);
        }

        /**
         * Matches "backPrice", a different string from the "backPrices" that setBackPrices sends;
         * that one is caught by isBackPriceListChanged.
         */
        public boolean isBackPriceChanged() {
        	if (what == null 
        			|| 
        			(what.equals("info") 
        			|| what.equals("backPrice"))) {
        		return true;
        	} else {
        		return false;
        	}
        }

        public boolean isBackPriceListChanged() {
        	return (what == null || what.equals("backPrices") || what.equals("info"));
        }
	}

	/**
	 * For a combined lot, clears left bids on each lot that its combination lists and returns;
	 * otherwise clears only the given lot.
	 */
	public void clearLeftBids(ManagerLot lot) {
		if (lot.isCombined()) {
			LotsCombination c = lot.getCombination();
			for (Iterator combinedLotIterator = c.getLots().iterator();
					combinedLotIterator.hasNext();) {
				ManagerLot clot = (ManagerLot)combinedLotIterator.next();
				clot.clearLeftBids();
			}
			return;
		}
		lot.clearLeftBids();
	}

	public boolean isSalesAsPending() { return salesAsPending; }
	public boolean isAllBidsAtMax() { return allBidsAtMax; }

}
