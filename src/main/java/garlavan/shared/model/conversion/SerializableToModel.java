/*
 * Builds shared model objects from the serializable FM transfer objects, with one static toModel
 * overload for each source type, chosen by parameter type. The buyers-premium, sales-tax,
 * sales-data and currency overloads take the owning auction id as a separate argument and stamp it
 * on the result; they do not read it from the source. The auction overload takes an auctioneer,
 * whose id becomes the owner id. Every call creates a new model object and copies field by field.
 * A null source or auctioneer throws NullPointerException at its first getter call.
 */
package garlavan.shared.model.conversion;

import garlavan.shared.model.Auction;
import garlavan.shared.model.AuctionCurrency;
import garlavan.shared.model.Auctioneer;
import garlavan.shared.model.BuyersPremium;
import garlavan.shared.model.SalesData;
import garlavan.shared.model.SalesTax;

import model.serializable.FMAuction;
import model.serializable.FMAuctionCurrency;
import model.serializable.FMBuyersPremium;
import model.serializable.FMSalesData;
import model.serializable.FMSalesTax;

public class SerializableToModel {

	/**
	 * Copies only the name, the percent and the given auction id. No id is copied from the
	 * premium, so assigning one is left to the caller.
	 */
	public static final BuyersPremium toModel(int auctionId, FMBuyersPremium premium) {
		BuyersPremium model = new BuyersPremium();

		model.setName(premium.getPremiumName());
		model.setPercentage(premium.getPremiumPercent());
		model.setAuctionId(auctionId);

		return model;
	}

	/**
	 * The source's getTax value becomes the percentage. mId is not set, so the returned SalesTax
	 * keeps Java's int default of 0 until setId is called.
	 */
	public static final SalesTax toModel(int auctionId, FMSalesTax tax) {
		SalesTax model = new SalesTax();

		model.setName(tax.getName());
		model.setPercentage(tax.getTax());
		model.setAuctionId(auctionId);
		
		return model;
	}

	/**
	 * Copies about 140 auction settings one to one, but several setter and getter names do not
	 * match. For example, site comes from getAuctionWebSiteURL, subType from getRealEstateType and
	 * the bidding email template from getEmailTextAbsenteeBid. Check any mapping in this list line
	 * by line rather than by name. Most lines are independent of one another; the comments below
	 * note the few whose position matters.
	 */
	public static final Auction toModel(FMAuction fma, Auctioneer auctioneer) {
		Auction model = new Auction();

		model.setId(fma.getAuctionId());
		model.setTitle(fma.getTitle());
		model.setHtmlTitle(fma.getHtmlTitle());
		// The owner comes from the auctioneer argument, not from fma, so a null auctioneer fails
		// here even when fma is complete.
		model.setOwnerId(auctioneer.getId());
		model.setDate(fma.getAuctionDate());
		model.setTimeZone(fma.getTimeZone());
		model.setStartTime(fma.getStartTime());
		model.setEndTime(fma.getEndTime());
		model.setAuctionStartDateTime(fma.getAuctionStartDateTime());
		model.setAuctionEndDateTime(fma.getAuctionEndDateTime());
		model.setShortDescription(fma.getShortDescription());
		model.setDescription(fma.getDescription());
		model.setHtmlDescription(fma.getHtmlDescription());
		model.setSite(fma.getAuctionWebSiteURL());
		model.setTextAuctionId(fma.getTextAuctionId());
		model.setSalesTax(fma.getAuctionSalesTax());
		model.setEmail(fma.getAuctionEmail());
		model.setPhone(fma.getAuctionPhone());
		model.setAddress(fma.getAuctionAddress());
		model.setDesc(fma.getAuctionDesc());
		model.setAllowGuests(fma.areGuestsAllowed());
		model.setEnableAudio(fma.isAudioEnabled());
		model.setEnableVideo(fma.isVideoEnabled());
		model.setGuestsNumber(fma.getNumberOfGuests());
		model.setUseCreditCard(fma.useCreditCard());
		model.setTerms(fma.getTerms());
		model.setBiddingEmailTemplate(fma.getEmailTextAbsenteeBid());
		model.setRegistrationEmailTemplate(fma.getEmailTextRegistration());
		model.setOutbidEmailTemplate(fma.getEmailTextOutbid());
		model.setBuyItNowEmailTemplate(fma.getEmailTextBuyItNow());
		model.setPreviews(fma.getPreviewInformation());
		model.setOnLocationBidding(fma.getAuctionOnLocation());
		model.setOnlineProxyBidding(fma.isAuctionOnline());
		model.setLiveWebcastBidding(fma.isAuctionLive());
		model.setShowEstimates(fma.isShowEstimates());
		model.setShowStartingBid(fma.isShowStartingBid());
		model.setAddressStreet(fma.getAuctionStreet());
		model.setAddressCity(fma.getAuctionCity());
		model.setAddressState(fma.getAuctionState());
		model.setAddressZip(fma.getAuctionZip());
		model.setAddressCountry(fma.getAuctionCountry());
		// This reads from the partly built model, not from fma, so it sees only the fields set
		// above it. It must stay below the five address setters it follows, or it would run before
		// those fields are filled.
		model.setGeocodingLocation(model.getLocationForGeocoding());
		model.setPhone2(fma.getAuctionPhone2());
		model.setFax(fma.getAuctionFax());
		model.setProductKey(fma.getProductKey());
		model.setType(fma.getAuctionType());
		model.setSubType(fma.getRealEstateType());
		model.setAuctionStatus(fma.getAuctionStatus());
		model.setAuctionStatusCustom(fma.getAuctionStatusCustom());
		model.setAuctionCompany(fma.getAuctionCompany());
		model.setCurrencyCode(fma.getAuctionCurrencyCode());
		model.setHasIntermediatePage(fma.isIntermediatePage());
		// The source flag is inverted: an fma that enables applet absentee bids (true) gives
		// disableAbsenteeBidsOnApplet false, and the reverse.
		model.setDisableAbsenteeBidsOnApplet(!fma.getEnableAppletAbsenteeBid());
		model.setDirectionsLink(fma.getDirectionsLink());
		model.setFeatured(fma.getFeatured());
		model.setForeclosure(fma.isForeclosure());
		model.setRealEstateSingleProperty(fma.getRealEstateSingleProperty());
		// Always true, whatever the source holds, so every converted auction starts out marked as
		// waiting for geocoding.
		model.setGeocodingPending(true);
		model.setContactAgent(fma.getContactAgent());
		model.setAuctionLocation(fma.getAuctionLocation());
		model.setDirectionsText(fma.getDirectionsText());
		model.setBrokerParticipation(fma.getBrokerParticipation());
		model.setVirtualTourLink(fma.getVirtualTourLink());
		model.setPIPLink(fma.getPIPLink());
		model.setCircularLink(fma.getCircularLink());
		model.setLiveWebcastOtherLink(fma.getLiveWebcastOtherLink());		
		model.setAcceptPreAuctionOffers(fma.isAcceptPreAuctionOffers());
		model.setDisplayImageNames(fma.isDisplayImageNames());
		model.setFixedPriceSale(fma.isFixedPriceSale());
		model.setFixedPrice(fma.getFixedPrice());
		model.setDisplaySalesData(fma.isDisplaySalesData());
		model.setSilentOnlineProxyBidding(fma.isSilentOnlineProxyBidding());
		model.setSilentAuctionCategory(fma.getSilentAuctionCategory());
		model.setSilentAuctionEvent(fma.getSilentAuctionEvent());
		model.setSilentAuctionUrl(fma.getSilentAuctionUrl());
		model.setAppletBidButtonCount(fma.getAppletBidButtonCount());
		model.setAppletBidderDisplayOption(fma.getAppletBidderDisplayOption());
		model.setAppletButtonAutoIncrementOff(fma.isAppletButtonAutoIncrementOff());
		model.setAbsenteeBidCurrencyOption(fma.getAbsenteeBidCurrencyOption());
		model.setCCGateway(fma.getCCGateway());
		model.setRegistrationDepositAmount(fma.getRegistrationDepositAmount());
		model.setRegistrationDepositPercent(fma.getRegistrationDepositPercent());
		model.setRegistrationDepositCurrency(fma.getRegistrationDepositCurrency());
		model.setRegistrationDepositTransactionDescription(fma.getRegistrationDepositTransactionDescription());
		model.setAutoApproveChargedBidders(fma.isAutoApproveChargedBidders());
		model.setRegistrationDepositCCFunction(fma.getRegistrationDepositCCFunction());
		model.setInternetBidderStartingNumber(fma.getInternetBidderStartingNumber());
		model.setDocumentDownloadNotifyEmail(fma.getDocumentDownloadNotifyEmail());
		model.setMasterAuctionId(fma.getMasterAuctionId());
		model.setCombineDataInMaster(fma.isCombineDataInMaster());
		model.setShareInventory(fma.isShareInventory());
		model.setShareRegistration(fma.isShareRegistration());
		model.setAbsenteeApprovedOnly(fma.isAbsenteeApprovedOnly());
		model.setShowAbsenteeBids(fma.isShowAbsenteeBids());
		model.setAbsenteeBidFixedIncrements(fma.isAbsenteeBidFixedIncrements());
		model.setDoNotDisplayLotNumber(fma.isDoNotDisplayLotNumber());
		model.setDoNotSendOutbidEmail(fma.isDoNotSendOutbidEmail());
		model.setBidCancelledEmailTemplate(fma.getEmailTextAbsenteeBidCancelled());
		model.setRegistrationManuallyClosed(fma.isRegistrationManuallyClosed());
		model.setSilentEndTimeExtension(fma.getSilentEndTimeExtension());
		// This must run before the check below, which reads the flag back from the model instead
		// of from fma.
		model.setGeocoding(fma.isGeocoding());
		model.setShowMap(fma.isShowMap());
		// Coordinates are copied only when geocoding is off. With geocoding on, lat and lng on the
		// new model are left unset and the values in fma are ignored.
		if (!model.isGeocoding()) {
			model.setLat(fma.getLat());
			model.setLng(fma.getLng());
		}
		model.setAutoCutOffOverCreditBidders(fma.isAutoCutOffOverCreditBidders());
		model.setBidderApprovedEmailTemplate(fma.getEmailTextApproveBidder());
		model.setWinningBidderEmailTemplate(fma.getEmailTextWinningBidder());
		model.setBidderDeclinedEmailTemplate(fma.getEmailTextDeclinedBidder());
		model.setDontRequireRegistration(fma.isDontRequireRegistration());
		model.setRequireValidPaymentProfile(fma.isRequireValidPaymentProfile());
		model.setInvoicePaidEmailTemplate(fma.getEmailTextInvoicePaid());
		model.setNAAUpload(fma.isNAAUpload());
		model.setNAAMemberId(fma.getNAAMemberId());
		model.setNAACategories(fma.getNAACategories());
		model.setNewMemberEmailTemplate(fma.getNewMemberEmailTemplate());
		model.setLotApprovalEmailTemplate(fma.getLotApprovalEmailTemplate());
		model.setAuctionVisibleOnlyToRegistered(fma.isAuctionVisibleOnlyToRegistered());
		model.setInventoryVisibleOnlyToApproved(fma.isInventoryVisibleOnlyToApproved());
		model.setAllowSellersToBid(fma.isAllowSellersToBid());
		model.setAllBidsAtMax(fma.isAllBidsAtMax());
		model.setSalesPending(fma.isSalesPending());
		model.setDynamicSilentStart(fma.isDynamicSilentStart());
		model.setNumberOfSilentLotsLive(fma.getNumberOfSilentLotsLive());
		model.setRaceHorseAuction(fma.isRaceHorseAuction());
		model.setContinuedFromAuctionId(fma.getContinuedFromAuctionId());
		model.setContinuedFromStatus(fma.getContinuedFromStatus());
		model.setContinuedFromStartDate(fma.getContinuedFromStartDate());
		model.setContinuedFromEndDate(fma.getContinuedFromEndDate());
		model.setContinuedToAuctionId(fma.getContinuedToAuctionId());
		model.setContinuedToStatus(fma.getContinuedToStatus());
		model.setContinuedToStartDate(fma.getContinuedToStartDate());
		model.setContinuedToEndDate(fma.getContinuedToEndDate());
		model.setClient(fma.getClient());
		model.setNotes(fma.getNotes());
		model.setHighlight(fma.isHighlight());
		model.setReSaleAuction(fma.isReSaleAuction());
		model.setDisableBidEmailOnLive(fma.isDisableBidEmailOnLive());
		model.setTrackingNotifyEmailTemplate(fma.getTrackingNotifyEmailTemplate());
		// The last copied field; the model is returned with no further validation, so any
		// inconsistent combination of flags in fma carries over as is.
		model.setSilentDelay(fma.getSilentDelay());

		return model;
	}

	/**
	 * Several names shift here: the serial number takes fms.getId(), the lot type takes
	 * getAuctionType() and the bidder user id takes getBidder(). The auction id comes from the
	 * argument, as in the other child-record overloads.
	 */
	public static final SalesData toModel(int auctionId, FMSalesData fms) {
		SalesData salesData = new SalesData();

		salesData.setAuctionId(auctionId);
		salesData.setSerialNumber(fms.getId());
		salesData.setLotId(fms.getLotId());
		salesData.setLotType(fms.getAuctionType());
		salesData.setQuantity(fms.getQuantity());
		salesData.setPrice(fms.getPrice());
		salesData.setBidderUserId(fms.getBidder());
		salesData.setBidderNumber(fms.getBidderNumber());
		salesData.setStatus(fms.getStatus());

		return salesData;
	}

	/**
	 * Copies the currency code and exchange rate as given, with no check that the rate is
	 * positive. The auction id again comes from the argument.
	 */
	public static final AuctionCurrency toModel(int auctionId, FMAuctionCurrency currency) {
		AuctionCurrency model = new AuctionCurrency();

		model.setCurrencyCode(currency.getCurrencyCode());
		model.setExchangeRate(currency.getExchangeRate());
		model.setAuctionId(auctionId);

		return model;
	}

}
