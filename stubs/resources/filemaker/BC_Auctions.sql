-- BC_Auctions: the FileMaker database of the Auction Manager, as the stand-in FileMaker server
-- (stubs.filemaker.FileMakerServer) creates it in H2. Every table and column the code reads or writes;
-- FileMaker types: VARCHAR text, DOUBLE PRECISION number, DATE, TIME, TIMESTAMP, BLOB container.

CREATE SEQUENCE "RecordSerial" START WITH 1000;

CREATE TABLE "Auction" (
	"Auction_ID" DOUBLE PRECISION,
	"Site" VARCHAR,
	"AuctionCompanyName" VARCHAR,
	"zc_JavaFunction_UploadComplete" DOUBLE PRECISION,
	"zc_JavaFunction_UploadUser" VARCHAR,
	"AuctionName" VARCHAR,
	"MasterAuctionID" DOUBLE PRECISION,
	"ShareInventory" VARCHAR,
	"ShareRegistration" VARCHAR,
	"zk_AbsBidsTableID" DOUBLE PRECISION,
	"SilentOnlineProxyBidding" VARCHAR,
	"StateUpload" VARCHAR,
	"Check_DownloadAsPending" VARCHAR,
	"UseFTP" VARCHAR,
	"AM_ImagesFromFileMaker" VARCHAR,
	"AM_ImagesFromFilesystem" VARCHAR,
	"DefaultImageFolder" VARCHAR,
	"DefaultReportsFolder" VARCHAR,
	"InvoicesFolder" VARCHAR,
	"AM_ImageNameSeparator" VARCHAR,
	"HtmlTitle" VARCHAR,
	"AuctionDate" DATE,
	"TimeZone" VARCHAR,
	"StartTime" VARCHAR,
	"EndTime" VARCHAR,
	"AuctionStartDateTime" TIMESTAMP,
	"AuctionEndDateTime" TIMESTAMP,
	"ShortDescription" VARCHAR,
	"Description" VARCHAR,
	"HtmlDescription" VARCHAR,
	"TextAuctionId" VARCHAR,
	"AuctionSalesTax" DOUBLE PRECISION,
	"AuctionEmail" VARCHAR,
	"AuctionPhone" VARCHAR,
	"AuctionAddress" VARCHAR,
	"AuctionDesc" VARCHAR,
	"GuestsAllowed" VARCHAR,
	"AudioEnabled" VARCHAR,
	"VideoEnabled" VARCHAR,
	"NumberOfGuests" DOUBLE PRECISION,
	"UseCreditCard" VARCHAR,
	"Terms" VARCHAR,
	"EmailTextAbsenteeBid" VARCHAR,
	"EmailTextRegistration" VARCHAR,
	"EmailTextOutbid" VARCHAR,
	"EmailTextBuyItNow" VARCHAR,
	"PreviewInformation" VARCHAR,
	"AuctionOnLocation" VARCHAR,
	"AuctionOnline" VARCHAR,
	"AuctionLive" VARCHAR,
	"ShowEstimates" VARCHAR,
	"ShowStartingBid" VARCHAR,
	"AuctionStreet" VARCHAR,
	"AuctionCity" VARCHAR,
	"AuctionState" VARCHAR,
	"AuctionZip" VARCHAR,
	"AuctionCountry" VARCHAR,
	"AuctionPhone2" VARCHAR,
	"AuctionFax" VARCHAR,
	"ProductKey" VARCHAR,
	"AuctionType" VARCHAR,
	"RealEstateType" VARCHAR,
	"AuctionStatus" VARCHAR,
	"AuctionStatusCustom" VARCHAR,
	"AuctionCurrencyCode" VARCHAR,
	"IntermediatePage" VARCHAR,
	"DirectionsLink" VARCHAR,
	"Featured" VARCHAR,
	"Foreclosure" VARCHAR,
	"RealEstateSingleProperty" VARCHAR,
	"ContactAgent" VARCHAR,
	"AuctionLocation" VARCHAR,
	"DirectionsText" VARCHAR,
	"BrokerParticipation" VARCHAR,
	"VirtualTourLink" VARCHAR,
	"PIPLink" VARCHAR,
	"CircularLink" VARCHAR,
	"LiveWebcastOtherLink" VARCHAR,
	"AcceptPreAuctionOffers" VARCHAR,
	"DisplayImageNames" VARCHAR,
	"FixedPriceSale" VARCHAR,
	"FixedPrice" DOUBLE PRECISION,
	"DisplaySalesData" VARCHAR,
	"SilentAuctionCategory" VARCHAR,
	"SilentAuctionEvent" VARCHAR,
	"SilentAuctionUrl" VARCHAR,
	"AppletBidButtonCount" DOUBLE PRECISION,
	"AppletBidderDisplayOption" VARCHAR,
	"AppletButtonAutoIncrementOff" VARCHAR,
	"AbsenteeBidCurrencyOption" VARCHAR,
	"CCGateway" VARCHAR,
	"RegistrationDepositAmount" DOUBLE PRECISION,
	"RegistrationDepositPercent" DOUBLE PRECISION,
	"RegistrationDepositCurrency" VARCHAR,
	"RegistrationDepositTransactionDescription" VARCHAR,
	"AutoApproveChargedBidders" VARCHAR,
	"RegistrationDepositCCFunction" VARCHAR,
	"DocumentDownloadNotifyEmail" VARCHAR,
	"CombineDataInMaster" VARCHAR,
	"AbsenteeApprovedOnly" VARCHAR,
	"ShowAbsenteeBids" VARCHAR,
	"AbsenteeBidFixedIncrements" VARCHAR,
	"DoNotDisplayLotNumber" VARCHAR,
	"DoNotSendOutbidEmail" VARCHAR,
	"EmailTextAbsenteeBidCancelled" VARCHAR,
	"RegistrationManuallyClosed" VARCHAR,
	"SilentEndTimeExtension" DOUBLE PRECISION,
	"Geocoding" VARCHAR,
	"ShowMap" VARCHAR,
	"Lat" DOUBLE PRECISION,
	"Lng" DOUBLE PRECISION,
	"AutoCutOffOverCreditBidders" VARCHAR,
	"EmailTextApproveBidder" VARCHAR,
	"EmailTextWinningBidder" VARCHAR,
	"EmailTextDeclinedBidder" VARCHAR,
	"DontRequireRegistration" VARCHAR,
	"RequireValidPaymentProfile" VARCHAR,
	"EmailTextInvoicePaid" VARCHAR,
	"NAAUpload" VARCHAR,
	"NAAMemberId" VARCHAR,
	"NAACategories" VARCHAR,
	"NewMemberEmailTemplate" VARCHAR,
	"LotApprovalEmailTemplate" VARCHAR,
	"AuctionVisibleOnlyToRegistered" VARCHAR,
	"InventoryVisibleOnlyToApproved" VARCHAR,
	"AllowSellersToBid" VARCHAR,
	"AllBidsAtMax" VARCHAR,
	"SalesPending" VARCHAR,
	"DynamicSilentStart" VARCHAR,
	"NumberOfSilentLotsLive" DOUBLE PRECISION,
	"RaceHorseAuction" VARCHAR,
	"ContinuedFromAuctionId" DOUBLE PRECISION,
	"ContinuedFromStatus" VARCHAR,
	"ContinuedFromStartDate" DATE,
	"ContinuedFromEndDate" DATE,
	"ContinuedToAuctionId" DOUBLE PRECISION,
	"ContinuedToStatus" VARCHAR,
	"ContinuedToStartDate" DATE,
	"ContinuedToEndDate" DATE,
	"Client" VARCHAR,
	"Notes" VARCHAR,
	"Highlight" VARCHAR,
	"ReSaleAuction" VARCHAR,
	"DisableBidEmailOnLive" VARCHAR,
	"TrackingNotifyEmailTemplate" VARCHAR,
	"SilentDelay" DOUBLE PRECISION,
	"EnableAppletAbsenteeBid" VARCHAR
);

CREATE TABLE "AMFunction" (
	"zk_AMFunctionID" VARCHAR,
	"Java_AuctionID" DOUBLE PRECISION,
	"Java_Function" VARCHAR,
	"Java_LotID" VARCHAR,
	"Java_LotIDFrom" VARCHAR,
	"Java_LotIDTo" VARCHAR,
	"Java_BidderID" VARCHAR,
	"Java_Title" VARCHAR,
	"Java_Desc" VARCHAR,
	"Java_TitleHTML" VARCHAR,
	"Java_DescHTML" VARCHAR,
	"Java_SN" DOUBLE PRECISION,
	"Java_CattleCountry" VARCHAR,
	"Java_CattleOversizeLoad" DOUBLE PRECISION,
	"Java_DeleteBidsFlag" DOUBLE PRECISION,
	"Java_LotIDList" VARCHAR,
	"Java_NoDialog" DOUBLE PRECISION,
	"Java_InvoiceID" VARCHAR,
	"AM_LogFilePath" VARCHAR,
	"Progress" DOUBLE PRECISION,
	"CompleteTimeStamp" TIMESTAMP
);

CREATE TABLE "Admin" (
	"Java_AuctionID" DOUBLE PRECISION,
	"Java_Function" VARCHAR,
	"Java_LotID" VARCHAR,
	"Java_LotIDFrom" VARCHAR,
	"Java_LotIDTo" VARCHAR,
	"Java_BidderID" VARCHAR,
	"Java_TitleHTML" VARCHAR,
	"Java_DescHTML" VARCHAR,
	"Java_SN" DOUBLE PRECISION,
	"Java_CattleCountry" VARCHAR,
	"Java_CattleOversizeLoad" DOUBLE PRECISION,
	"Java_DeleteBidsFlag" DOUBLE PRECISION,
	"AM_LogFilePath" VARCHAR,
	"Progress" DOUBLE PRECISION,
	"CompleteTimeStamp" TIMESTAMP,
	"zc.CustomerNumber.g" DOUBLE PRECISION
);

CREATE TABLE "Settings" (
	"zk.ProjectionAuIDLotNo.t" VARCHAR,
	"zk.ProjectionImgName.t" VARCHAR
);

CREATE TABLE "Resource" (
	"zc_FlagSendToList_t" VARCHAR
);

CREATE TABLE "Inventory" (
	"zk.RecordSerial" DOUBLE PRECISION DEFAULT (NEXT VALUE FOR "RecordSerial"),
	"zk.AuctionID.t" DOUBLE PRECISION,
	"zk_AMFunctionID" VARCHAR,
	"zc_UploadTS" TIMESTAMP,
	"LotNumber" VARCHAR,
	"Title" VARCHAR,
	"ImageName" VARCHAR,
	"LotAuctionType" VARCHAR,
	"PostToInternet" VARCHAR,
	"zk.AuctionID_CombLots.t" VARCHAR,
	"ControlNumber" VARCHAR,
	"ExternalID" VARCHAR,
	"TitleHTML" VARCHAR,
	"Description" VARCHAR,
	"DescriptionHTML" VARCHAR,
	"Quantity" DOUBLE PRECISION,
	"StartingBid" DOUBLE PRECISION,
	"BidIncrement" DOUBLE PRECISION,
	"EstimateLow" DOUBLE PRECISION,
	"EstimateHigh" DOUBLE PRECISION,
	"FixedPrice" DOUBLE PRECISION,
	"Reserve" DOUBLE PRECISION,
	"BackPrice" DOUBLE PRECISION,
	"Surcharge" DOUBLE PRECISION,
	"LowestBid" DOUBLE PRECISION,
	"FlagBidDown" VARCHAR,
	"FlagPercentBid" VARCHAR,
	"AlternateBidding" VARCHAR,
	"zk.SellerNumber.t" VARCHAR,
	"Category" VARCHAR,
	"LotStatus" VARCHAR,
	"CattleCountry" VARCHAR,
	"CattleOversizeLoad" VARCHAR
);

CREATE TABLE "Bidders" (
	"zk.RecordSerial" DOUBLE PRECISION DEFAULT (NEXT VALUE FOR "RecordSerial"),
	"InternetBidderID" VARCHAR,
	"BidderNumber" DOUBLE PRECISION,
	"Password" VARCHAR,
	"FirstName" VARCHAR,
	"LastName" VARCHAR,
	"Address" VARCHAR,
	"City" VARCHAR,
	"State" VARCHAR,
	"PostalCode" VARCHAR,
	"Country" VARCHAR,
	"Phone" VARCHAR,
	"PhoneCell" VARCHAR,
	"Fax" VARCHAR,
	"Email" VARCHAR,
	"Source" VARCHAR,
	"DriversLicense" VARCHAR,
	"DOB" DATE,
	"Requested" DOUBLE PRECISION,
	"zk.AuctionID.t" DOUBLE PRECISION,
	"Status" VARCHAR,
	"Notes" VARCHAR,
	"Company" VARCHAR,
	"TaxID" VARCHAR,
	"TaxExempt" VARCHAR,
	"BuyStatus" VARCHAR,
	"ApprovedNumberOfLots" DOUBLE PRECISION,
	"zk.SellerID.t" VARCHAR,
	"zk.SellerNumber.t" VARCHAR,
	"BidderLocation" VARCHAR,
	"XCharge_CardType" VARCHAR,
	"XCharge_SafeID" VARCHAR,
	"XCharge_ExpMonth" VARCHAR,
	"XCharge_ExpYear" VARCHAR,
	"XCharge_VaultID" VARCHAR,
	"XCharge_Expiry" VARCHAR,
	"XCharge_LastFour" VARCHAR,
	"zk_AMFunctionID" VARCHAR
);

CREATE TABLE "Cust_LotsApproved" (
	"zk.RecordSerial_Bidder" DOUBLE PRECISION,
	"LotNumber" VARCHAR,
	"Amount" DOUBLE PRECISION,
	"BuyItNow" DOUBLE PRECISION,
	"zk.AuctionID.t" DOUBLE PRECISION,
	"InternetBidderID" VARCHAR
);

CREATE TABLE "Auction_CurrencyAuction_AuID" (
	"ISO_Code" VARCHAR,
	"Rate" DOUBLE PRECISION,
	"zk.AuctionID.t" DOUBLE PRECISION
);

CREATE TABLE "BuyersPremium" (
	"PremiumName" VARCHAR,
	"PremiumPercent" DOUBLE PRECISION,
	"UploadToInternet" VARCHAR,
	"zk.AuctionID.t" DOUBLE PRECISION
);

CREATE TABLE "BidIncrements" (
	"Bid" DOUBLE PRECISION,
	"zk.AuctionID.t" DOUBLE PRECISION
);

CREATE TABLE "Auction_BidIncrAlt_AuID" (
	"zk_AuctionID_t" VARCHAR,
	"BidIncr1" DOUBLE PRECISION,
	"BidIncr2" DOUBLE PRECISION,
	"UseIncr" DOUBLE PRECISION
);

CREATE TABLE "Admin_AbsBidsTable_Constant_Items" (
	"zk_AbsBidsTableID" DOUBLE PRECISION,
	"CutoffLow" DOUBLE PRECISION,
	"Increment" DOUBLE PRECISION
);

CREATE TABLE "Auction_BidderNumberRange" (
	"zk_AuctionID" DOUBLE PRECISION,
	"Location" VARCHAR,
	"NumberBegin" DOUBLE PRECISION
);

CREATE TABLE "Category" (
	"zk.AuctionID.t" DOUBLE PRECISION,
	"zk_CategoryID" DOUBLE PRECISION,
	"CategoryName" VARCHAR
);

CREATE TABLE "SalesRep" (
	"zk_AuctionID_t" VARCHAR,
	"zk_SalesRepID" DOUBLE PRECISION,
	"FullName" VARCHAR,
	"Email" VARCHAR,
	"Phone" VARCHAR
);

CREATE TABLE "Auction_URL_Auction" (
	"zk_AuctionID" DOUBLE PRECISION,
	"Description" VARCHAR,
	"URL" VARCHAR,
	"zk_URL_Auction_ID" DOUBLE PRECISION
);

CREATE TABLE "Inventory_URL" (
	"zk_AuctionID" DOUBLE PRECISION,
	"zk_LotInv_RecSerial" DOUBLE PRECISION,
	"Description" VARCHAR,
	"URL" VARCHAR,
	"zk_URL_ID" DOUBLE PRECISION
);

CREATE TABLE "Inventory_Documents" (
	"zk_AuctionID" DOUBLE PRECISION,
	"zk_LotInv_RecSerial" DOUBLE PRECISION,
	"zk_DocumentID" DOUBLE PRECISION,
	"DocumentName" VARCHAR,
	"FilePath" VARCHAR,
	"DownloadNotify" VARCHAR
);

CREATE TABLE "Images" (
	"zk.RecordSerial" DOUBLE PRECISION DEFAULT (NEXT VALUE FOR "RecordSerial"),
	"AuctionID" VARCHAR,
	"ImageName" VARCHAR,
	"FilePath" VARCHAR,
	"LotNumber" VARCHAR,
	"Order" DOUBLE PRECISION,
	"zk.LotInvSerial.t" DOUBLE PRECISION,
	"Image_Thumb" BLOB
);

CREATE TABLE "AbsBids" (
	"zk.AuctionID.t" DOUBLE PRECISION,
	"zk.RecordSerial_LotInv" DOUBLE PRECISION,
	"LotNumber" VARCHAR,
	"InternetBidderID" VARCHAR,
	"BidderNumber" VARCHAR,
	"Quantity" DOUBLE PRECISION,
	"BidAmount" DOUBLE PRECISION,
	"CreationDate" DATE,
	"CreationTime" TIME
);

CREATE TABLE "AbsBidsDelete" (
	"zk.AuctionID.t" DOUBLE PRECISION,
	"zk.RecordSerial_LotInv" DOUBLE PRECISION,
	"LotNumber" VARCHAR,
	"Done" DOUBLE PRECISION
);

CREATE TABLE "Invoice" (
	"zk.AuctionID.t" VARCHAR,
	"zk.InvoiceID.t" DOUBLE PRECISION,
	"InternetBidderID" VARCHAR,
	"zi.VoidDate.d" DATE,
	"BalanceDue.n" DOUBLE PRECISION,
	"PaySurchargeEstimated" DOUBLE PRECISION,
	"PrevPayment.n" DOUBLE PRECISION,
	"zk.BidderNumber.t" DOUBLE PRECISION,
	"InvoiceTotalPlusSurchgPlusEst_c" DOUBLE PRECISION,
	"BalanceDue_PlusSurchgDisplay_c" DOUBLE PRECISION
);

CREATE TABLE "Payment" (
	"zk.AuctionID.t" DOUBLE PRECISION,
	"zk.InvoiceID.t" DOUBLE PRECISION,
	"AmountPaid" DOUBLE PRECISION,
	"PaymentType" VARCHAR,
	"CCTransactionID" VARCHAR,
	"CCApprovalCode" VARCHAR,
	"OnlinePay" DOUBLE PRECISION
);

CREATE TABLE "Sales" (
	"zk.AuctionID.t" VARCHAR,
	"zk.RecordSerial" VARCHAR,
	"LotNumber" VARCHAR,
	"LotQuantity" DOUBLE PRECISION,
	"LotPrice" DOUBLE PRECISION,
	"InternetBidderID" VARCHAR,
	"LotBidderNumber" VARCHAR,
	"LotStatus" VARCHAR,
	"LotAuctionType" VARCHAR,
	"CombinedAuctionType" VARCHAR,
	"zi.CombinedLotDisplay.c" VARCHAR,
	"LotSellerID" VARCHAR,
	"zk.SellerNumber.t" VARCHAR,
	"LotStatusOverride" VARCHAR,
	"LotTitle" VARCHAR,
	"FlagBidDown" VARCHAR,
	"FlagPercentBid" VARCHAR,
	"LotPercentBid" DOUBLE PRECISION,
	"LotSurcharge" DOUBLE PRECISION,
	"zk.AuctionID_CombLots.t" VARCHAR,
	"zk_CombGroupID" VARCHAR,
	"LotTaxPercent" DOUBLE PRECISION,
	"LotTaxExempt" VARCHAR
);

