-- Seed data of the stand-in FileMaker server's BC_Auctions: one small auction (1001) with lots and their images,
-- bidders, increments, currencies, buyer's premium, an absentee bid, a sale, an invoice, the Admin, Settings and
-- Resource rows, and one AMFunction row per operation manager.Main runs (zk_AMFunctionID 1..24).

INSERT INTO "Auction" ("Auction_ID", "AuctionName", "Site", "AuctionCompanyName", "TextAuctionId", "AuctionDate", "StartTime",
	"TimeZone", "AuctionStatus", "AuctionType", "AuctionCurrencyCode", "AuctionEmail", "AuctionPhone", "AuctionStreet",
	"AuctionCity", "AuctionState", "AuctionZip", "AuctionCountry", "ShareInventory", "ShareRegistration", "zk_AbsBidsTableID",
	"AM_ImagesFromFileMaker", "AM_ImagesFromFilesystem", "AM_ImageNameSeparator", "DefaultImageFolder", "DefaultReportsFolder",
	"InvoicesFolder", "UseFTP", "StateUpload", "AuctionLive", "AuctionOnline", "ShowStartingBid", "Description", "Terms",
	"zc_JavaFunction_UploadComplete", "zc_JavaFunction_UploadUser")
VALUES (1001, 'Spring Farm Equipment Auction', 'bcdemo', 'Bidder Central Auctions', '1001', DATE '2027-03-20', '10:00',
	'America/Chicago', 'Open', 'Live', 'USD', 'office@example.com', '555-0100', '12 Sale Barn Road',
	'Ames', 'IA', '50010', 'USA', 'No', 'No', 1,
	'Yes', 'No', '_', 'images', 'reports',
	'invoices', 'No', 'No', 'Yes', 'Yes', 'Yes', 'Tractors, tools and farm equipment.', 'Payment due on sale day.',
	0, 'clerk');

-- auction 1002: a ring auction that shares the inventory and registrations of its master auction 1001
INSERT INTO "Auction" ("Auction_ID", "AuctionName", "Site", "AuctionCompanyName", "MasterAuctionID", "ShareInventory",
	"ShareRegistration", "AM_ImagesFromFileMaker", "AM_ImagesFromFilesystem")
VALUES (1002, 'Spring Farm Equipment Auction - Ring 2', 'bcdemo', 'Bidder Central Auctions', 1001, 'Yes', 'Yes', 'Yes', 'No');

INSERT INTO "Inventory" ("zk.RecordSerial", "zk.AuctionID.t", "LotNumber", "Title", "Description", "ImageName", "Quantity",
	"StartingBid", "BidIncrement", "EstimateLow", "EstimateHigh", "Reserve", "LotAuctionType", "PostToInternet", "Category",
	"LotStatus", "zk_AMFunctionID")
VALUES (101, 1001, '1', 'John Deere 4020 tractor', 'Diesel, 1968, runs well.', '1_1.jpg', 1, 5000, 250, 8000, 12000, 7000, 'One Lot', 'Yes', 'Tractors', NULL, '6'),
	(102, 1001, '2', 'Massey Ferguson 135 tractor', 'Gas, 1972.', '2_1.jpg', 1, 3000, 100, 4000, 6000, 0, 'One Lot', 'Yes', 'Tractors', NULL, '6'),
	(103, 1001, '3', 'Hay rake', 'Four-wheel rake.', '3_1.jpg', 1, 200, 25, 300, 500, 0, 'One Lot', 'Yes', 'Tools', NULL, NULL),
	(104, 1001, '4', 'Box of hand tools', 'Wrenches, hammers, saws.', NULL, 3, 20, 5, 30, 60, 0, 'One Lot', 'Yes', 'Tools', NULL, NULL);

INSERT INTO "Images" ("zk.RecordSerial", "AuctionID", "ImageName", "FilePath", "LotNumber", "Order", "zk.LotInvSerial.t", "Image_Thumb")
VALUES (201, '1001', '1_1.jpg', 'stubs/images/1_1.jpg', '1', 1, 101, X'ffd8ffe000104a46494600010200000100010000ffdb004300080606070605080707070909080a0c140d0c0b0b0c1912130f141d1a1f1e1d1a1c1c20242e2720222c231c1c2837292c30313434341f27393d38323c2e333432ffdb0043010909090c0b0c180d0d1832211c213232323232323232323232323232323232323232323232323232323232323232323232323232323232323232323232323232ffc00011080018002003012200021101031101ffc4001f0000010501010101010100000000000000000102030405060708090a0bffc400b5100002010303020403050504040000017d01020300041105122131410613516107227114328191a1082342b1c11552d1f02433627282090a161718191a25262728292a3435363738393a434445464748494a535455565758595a636465666768696a737475767778797a838485868788898a92939495969798999aa2a3a4a5a6a7a8a9aab2b3b4b5b6b7b8b9bac2c3c4c5c6c7c8c9cad2d3d4d5d6d7d8d9dae1e2e3e4e5e6e7e8e9eaf1f2f3f4f5f6f7f8f9faffc4001f0100030101010101010101010000000000000102030405060708090a0bffc400b51100020102040403040705040400010277000102031104052131061241510761711322328108144291a1b1c109233352f0156272d10a162434e125f11718191a262728292a35363738393a434445464748494a535455565758595a636465666768696a737475767778797a82838485868788898a92939495969798999aa2a3a4a5a6a7a8a9aab2b3b4b5b6b7b8b9bac2c3c4c5c6c7c8c9cad2d3d4d5d6d7d8d9dae2e3e4e5e6e7e8e9eaf2f3f4f5f6f7f8f9faffda000c03010002110311003f00e2eba7f0e78075df135bfdaad228a1b4390b3dc3955720804280093df9c638233918ae62be9df0b436f6fe14d263b41883ec91329f2c216ca8258a824024924f27927935e1e12846ac9f36c8fd4b88334ab97d18ba2bde93ebd0f12d73e1af88742b16bd9120bab78d4b4ad6ae58c60639208071cf6070012715c7d7d612c51cf0bc3346b245229574719560782083d457c9f558bc3c6935cbd4cf87736ad98426ab2578db55e77ff20aee3c27f12efbc33a72e9d2d9c579671ee312eef2dd0939c6ec1046771e4679eb818a28ae68549537cd1763dac5612862e9fb3af1e645bf10fc59bed674b9ac2d34e8aca3b88da399da4f358a9e085e001c641e0f5e30466bcf28a28a956751de6ee4e130387c1c3930f1e55fd757a9ffd9'),
	(202, '1001', '1_2.jpg', 'stubs/images/1_2.jpg', '1', 2, 101, X'ffd8ffe000104a46494600010200000100010000ffdb004300080606070605080707070909080a0c140d0c0b0b0c1912130f141d1a1f1e1d1a1c1c20242e2720222c231c1c2837292c30313434341f27393d38323c2e333432ffdb0043010909090c0b0c180d0d1832211c213232323232323232323232323232323232323232323232323232323232323232323232323232323232323232323232323232ffc00011080018002003012200021101031101ffc4001f0000010501010101010100000000000000000102030405060708090a0bffc400b5100002010303020403050504040000017d01020300041105122131410613516107227114328191a1082342b1c11552d1f02433627282090a161718191a25262728292a3435363738393a434445464748494a535455565758595a636465666768696a737475767778797a838485868788898a92939495969798999aa2a3a4a5a6a7a8a9aab2b3b4b5b6b7b8b9bac2c3c4c5c6c7c8c9cad2d3d4d5d6d7d8d9dae1e2e3e4e5e6e7e8e9eaf1f2f3f4f5f6f7f8f9faffc4001f0100030101010101010101010000000000000102030405060708090a0bffc400b51100020102040403040705040400010277000102031104052131061241510761711322328108144291a1b1c109233352f0156272d10a162434e125f11718191a262728292a35363738393a434445464748494a535455565758595a636465666768696a737475767778797a82838485868788898a92939495969798999aa2a3a4a5a6a7a8a9aab2b3b4b5b6b7b8b9bac2c3c4c5c6c7c8c9cad2d3d4d5d6d7d8d9dae2e3e4e5e6e7e8e9eaf2f3f4f5f6f7f8f9faffda000c03010002110311003f00e16ba8f0dfc3fd77c4f6df6ab48a282d0e42dc5cb955720804280093df9c638233918ae5ebea2f0ac36d6fe12d223b41883ec71329f2c216ca8258a824024924f27927935e2e168aab27cdb23e7f05878d69b52d91e1daefc32f1168360d7b225bdddbc6a5a56b572c63518e48600e39ec0e0024e2b8eafada58a39e178668d248a452ae8ea0ab29e0820f515f24d562e846935cbd478dc3468b5cbd42bbaf08fc4ebff0c69cba6cb6515ed947b8c4bbfcb742c738dd8208cee38233cf5c0c51457342a4a0ef1672d3ab3a72e683b32df88fe2e5feb3a54da7d9e9d15947711b4533b49e6b1538042f000e320e41ebc608cd79d51453a952551de4c752aceabbcddcffd9'),
	(203, '1001', '2_1.jpg', 'stubs/images/2_1.jpg', '2', 1, 102, X'ffd8ffe000104a46494600010200000100010000ffdb004300080606070605080707070909080a0c140d0c0b0b0c1912130f141d1a1f1e1d1a1c1c20242e2720222c231c1c2837292c30313434341f27393d38323c2e333432ffdb0043010909090c0b0c180d0d1832211c213232323232323232323232323232323232323232323232323232323232323232323232323232323232323232323232323232ffc00011080018002003012200021101031101ffc4001f0000010501010101010100000000000000000102030405060708090a0bffc400b5100002010303020403050504040000017d01020300041105122131410613516107227114328191a1082342b1c11552d1f02433627282090a161718191a25262728292a3435363738393a434445464748494a535455565758595a636465666768696a737475767778797a838485868788898a92939495969798999aa2a3a4a5a6a7a8a9aab2b3b4b5b6b7b8b9bac2c3c4c5c6c7c8c9cad2d3d4d5d6d7d8d9dae1e2e3e4e5e6e7e8e9eaf1f2f3f4f5f6f7f8f9faffc4001f0100030101010101010101010000000000000102030405060708090a0bffc400b51100020102040403040705040400010277000102031104052131061241510761711322328108144291a1b1c109233352f0156272d10a162434e125f11718191a262728292a35363738393a434445464748494a535455565758595a636465666768696a737475767778797a82838485868788898a92939495969798999aa2a3a4a5a6a7a8a9aab2b3b4b5b6b7b8b9bac2c3c4c5c6c7c8c9cad2d3d4d5d6d7d8d9dae2e3e4e5e6e7e8e9eaf2f3f4f5f6f7f8f9faffda000c03010002110311003f00f1caec7c27f0c7c49e30b5fb658c30dbd89dc12e6edca248c08042800b1ea79c63e5233918ae3abec6f065bda5b7823438ec5716df618590988465b72062c54120312493c9e49e4f5afd4b88334ab97d18ba2bde93ebd0e1a50537a9f3af893e10f8a7c35a6bea12c76d7b6b129799ece42c62518e59595491ce7201c0049c0ae0ebede9e08ae609209e24961954a491c8a195d48c1041e0823b57c4359f0ee6d5b3084d564af1b6abceff00e43ad4d42d60af47f03fc5fd4bc1fa52693369f0ea1a7c5bcc2bbfca9232cdbb1b8020ae4b1c119cb75c0c51457b58ac250c5d3f675e3cc8ce32717745ef157c70d4b5fd1a7d32c74a874f8aea2786e24797ce7646c0217e550b91b81c83d78c119af2aa28a9c26070f8387261e3cabfaeaf50949cb567ffd9'),
	(204, '1001', '3_1.jpg', 'stubs/images/3_1.jpg', '3', 1, 103, X'ffd8ffe000104a46494600010200000100010000ffdb004300080606070605080707070909080a0c140d0c0b0b0c1912130f141d1a1f1e1d1a1c1c20242e2720222c231c1c2837292c30313434341f27393d38323c2e333432ffdb0043010909090c0b0c180d0d1832211c213232323232323232323232323232323232323232323232323232323232323232323232323232323232323232323232323232ffc00011080018002003012200021101031101ffc4001f0000010501010101010100000000000000000102030405060708090a0bffc400b5100002010303020403050504040000017d01020300041105122131410613516107227114328191a1082342b1c11552d1f02433627282090a161718191a25262728292a3435363738393a434445464748494a535455565758595a636465666768696a737475767778797a838485868788898a92939495969798999aa2a3a4a5a6a7a8a9aab2b3b4b5b6b7b8b9bac2c3c4c5c6c7c8c9cad2d3d4d5d6d7d8d9dae1e2e3e4e5e6e7e8e9eaf1f2f3f4f5f6f7f8f9faffc4001f0100030101010101010101010000000000000102030405060708090a0bffc400b51100020102040403040705040400010277000102031104052131061241510761711322328108144291a1b1c109233352f0156272d10a162434e125f11718191a262728292a35363738393a434445464748494a535455565758595a636465666768696a737475767778797a82838485868788898a92939495969798999aa2a3a4a5a6a7a8a9aab2b3b4b5b6b7b8b9bac2c3c4c5c6c7c8c9cad2d3d4d5d6d7d8d9dae2e3e4e5e6e7e8e9eaf2f3f4f5f6f7f8f9faffda000c03010002110311003f00f42abb67a55d5ea6f8d5563ecee700fd2a9576b62a89616e23fbbe5a91c633c75c57e739265d4f1d5a4aabd22ba1ee62ebca8c572eece6aeb46bbb588c8423a0196287381f8d67d778ca194ab00548c1047045707579ee594b03383a4dda57dfcadfe62c1e225593e6e815a761ad4b650885a3592319da33823f1fce8a2bc9c362ab61a7ed28cacce9a94e35172c95d125debd2dc40d1470ac61c15624ee38f6ac8a28a78ac657c54f9eb4aeff00aec2a74a14d5a0ac7fffd9');

INSERT INTO "Bidders" ("zk.RecordSerial", "zk.AuctionID.t", "InternetBidderID", "BidderNumber", "Password", "FirstName", "LastName",
	"Address", "City", "State", "PostalCode", "Country", "Phone", "Email", "Company", "Status", "BuyStatus", "Source",
	"BidderLocation", "DOB", "Requested", "ApprovedNumberOfLots", "TaxExempt", "zk_AMFunctionID")
VALUES (301, 1001, 'jsmith', 101, 'secret1', 'John', 'Smith', '1 Main St', 'Ames', 'IA', '50010', 'USA', '555-0101',
		'jsmith@example.com', NULL, 'Approved', 'Approved', 'Bidder Central', 'Internet', DATE '1970-05-01', 0, 0, 'No', '21'),
	(302, 1001, 'mjones', 102, 'secret2', 'Mary', 'Jones', '2 Oak Ave', 'Boone', 'IA', '50036', 'USA', '555-0102',
		'mjones@example.com', 'Jones Farms', 'Approved', 'Approved', 'Bidder Central', 'Internet', DATE '1980-09-12', 0, 2, 'Yes', '21'),
	(303, 1001, NULL, 7, NULL, 'Floor', 'Bidder', NULL, 'Ames', 'IA', NULL, 'USA', NULL,
		NULL, NULL, 'Approved', 'Approved', 'Floor', 'Floor', NULL, 0, 0, 'No', NULL);

INSERT INTO "Cust_LotsApproved" ("zk.RecordSerial_Bidder", "InternetBidderID", "LotNumber", "Amount", "BuyItNow", "zk.AuctionID.t")
VALUES (302, 'mjones', '1', 10000, 0, 1001);

INSERT INTO "Auction_CurrencyAuction_AuID" ("ISO_Code", "Rate", "zk.AuctionID.t")
VALUES ('USD', 1, 1001), ('CAD', 1.35, 1001), ('EUR', 0.92, 1001);

INSERT INTO "BuyersPremium" ("PremiumName", "PremiumPercent", "UploadToInternet", "zk.AuctionID.t")
VALUES ('Buyer''s premium', 10, 'Yes', 1001);

INSERT INTO "BidIncrements" ("Bid", "zk.AuctionID.t")
VALUES (5, 1001), (10, 1001), (25, 1001), (50, 1001), (100, 1001), (250, 1001);

INSERT INTO "Auction_BidIncrAlt_AuID" ("zk_AuctionID_t", "BidIncr1", "BidIncr2", "UseIncr")
VALUES ('1001', 100, 50, 1);

INSERT INTO "Admin_AbsBidsTable_Constant_Items" ("zk_AbsBidsTableID", "CutoffLow", "Increment")
VALUES (1, 0, 5), (1, 100, 10), (1, 1000, 50), (1, 5000, 250);

INSERT INTO "Auction_BidderNumberRange" ("zk_AuctionID", "Location", "NumberBegin")
VALUES (1001, 'Bidder Central', 500), (1001, 'Floor', 1);

INSERT INTO "Category" ("zk.AuctionID.t", "zk_CategoryID", "CategoryName")
VALUES (1001, 1, 'Tractors'), (1001, 2, 'Tools');

INSERT INTO "SalesRep" ("zk_AuctionID_t", "zk_SalesRepID", "FullName", "Email", "Phone")
VALUES ('1001', 1, 'Pat Miller', 'pat@example.com', '555-0110');

INSERT INTO "Auction_URL_Auction" ("zk_AuctionID", "Description", "URL", "zk_URL_Auction_ID")
VALUES (1001, 'Sale bill', 'http://127.0.0.1/salebill.pdf', 1);

INSERT INTO "Inventory_URL" ("zk_AuctionID", "zk_LotInv_RecSerial", "Description", "URL", "zk_URL_ID")
VALUES (1001, 101, 'Operator manual', 'http://127.0.0.1/jd4020.pdf', 1);

INSERT INTO "Inventory_Documents" ("zk_AuctionID", "zk_LotInv_RecSerial", "zk_DocumentID", "DocumentName", "FilePath", "DownloadNotify")
VALUES (1001, 101, 1, 'Inspection report', 'documents/inspection_1.pdf', 'No');

INSERT INTO "AbsBids" ("zk.AuctionID.t", "zk.RecordSerial_LotInv", "LotNumber", "InternetBidderID", "BidderNumber", "Quantity",
	"BidAmount", "CreationDate", "CreationTime")
VALUES (1001, 102, '2', 'mjones', '102', 1, 3500, DATE '2027-03-18', TIME '09:30:00');

INSERT INTO "Sales" ("zk.AuctionID.t", "zk.RecordSerial", "LotNumber", "LotQuantity", "LotPrice", "InternetBidderID",
	"LotBidderNumber", "LotStatus", "LotAuctionType", "LotTitle")
VALUES ('1001', '101', '1', 1, 9500, 'jsmith', '101', 'Sold', 'One Lot', 'John Deere 4020 tractor');

INSERT INTO "Invoice" ("zk.AuctionID.t", "zk.InvoiceID.t", "InternetBidderID", "zi.VoidDate.d", "BalanceDue.n",
	"PaySurchargeEstimated", "PrevPayment.n", "zk.BidderNumber.t", "InvoiceTotalPlusSurchgPlusEst_c", "BalanceDue_PlusSurchgDisplay_c")
VALUES ('1001', 1, 'jsmith', NULL, 10450, 0, 0, 101, 10450, 10450);

INSERT INTO "Admin" ("Java_AuctionID", "Java_Function", "Java_LotID", "Java_LotIDFrom", "Java_LotIDTo", "Java_BidderID",
	"Java_SN", "Java_CattleOversizeLoad", "Java_DeleteBidsFlag", "Progress", "zc.CustomerNumber.g")
VALUES (1001, 'Auction Manager', NULL, NULL, NULL, NULL, 0, 0, 0, 0, 1);

INSERT INTO "Settings" ("zk.ProjectionAuIDLotNo.t", "zk.ProjectionImgName.t") VALUES (NULL, NULL);

INSERT INTO "Resource" ("zc_FlagSendToList_t") VALUES (NULL);

INSERT INTO "AMFunction" ("zk_AMFunctionID", "Java_AuctionID", "Java_Function", "Java_LotID", "Java_LotIDFrom", "Java_LotIDTo",
	"Java_BidderID", "Java_Title", "Java_Desc", "Java_SN", "Java_InvoiceID", "Java_NoDialog", "Java_LotIDList", "CompleteTimeStamp", "Progress")
VALUES ('1', 1001, 'Auction Manager', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('2', 1001, 'Start Auction', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('3', 1001, 'Stop Auction', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('4', 1001, 'Remove Lots', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('5', 1001, 'Delete This Lot', '2', NULL, NULL, NULL, NULL, NULL, 102, NULL, 0, NULL, NULL, 0),
	('6', 1001, 'Upload All Lots', 'All', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('7', 1001, 'Upload This Lot', '2', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('8', 1001, 'Upload All Lots No Images', 'All', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('9', 1001, 'Upload This Lot No Images', '2', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('10', 1001, 'Upload Lot Range', NULL, '1', '3', NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('11', 1001, 'Upload Lot Range No Images', NULL, '1', '3', NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('12', 1001, 'Quick Lot Upload', '2', NULL, NULL, NULL, 'Massey Ferguson 135 tractor, restored', 'Restored 1972 tractor, new tyres.', 102, NULL, 0, NULL, NULL, 0),
	('13', 1001, 'Upload Auction Settings', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('14', 1001, 'Upload Sales Results', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('15', 1001, 'Download Sales Data', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('16', 1001, 'Upload Invoices', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('17', 1001, 'Upload This Invoice', NULL, NULL, NULL, NULL, NULL, NULL, NULL, '1', 0, NULL, NULL, 0),
	('18', 1001, 'Delete This Invoice', NULL, NULL, NULL, NULL, NULL, NULL, NULL, '1', 0, NULL, NULL, 0),
	('19', 1001, 'Download Paid Invoices', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('20', 1001, 'Download This Invoice', NULL, NULL, NULL, NULL, NULL, NULL, NULL, '1', 0, NULL, NULL, 0),
	('21', 1001, 'Upload All Bidders', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('22', 1001, 'Upload This Bidder', NULL, NULL, NULL, 'jsmith', NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('23', 1001, 'Download All Bidders', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0),
	('24', 1001, 'Download All Absent Bids', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, 0);
