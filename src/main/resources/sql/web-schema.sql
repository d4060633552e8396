-- The web site's MySQL database, as the DAOs of model.dao read and write it (MySQL / MariaDB).
-- Columns are in the order the positional INSERT ... VALUES of the DAOs use.

CREATE TABLE live_auctions (
	id_number INT NOT NULL PRIMARY KEY,
	title VARCHAR(255),
	description TEXT,
	auction_status VARCHAR(32),
	start_date_time DATETIME,
	end_date_time DATETIME,
	time_zone VARCHAR(64),
	currency_code VARCHAR(3),
	email VARCHAR(255),
	address VARCHAR(255),
	silent_online_proxy_bidding TINYINT(1) NOT NULL DEFAULT 0,
	master_auction_id INT NOT NULL DEFAULT 0,
	share_inventory TINYINT(1) NOT NULL DEFAULT 0,
	share_registration TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE live_items (
	item_number INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	live_auction_id INT NOT NULL,
	ring_auction_id INT NOT NULL DEFAULT 0,
	item_id VARCHAR(32),
	item_id_order DOUBLE NOT NULL DEFAULT 0,
	title VARCHAR(255),
	description TEXT,
	category_id INT NOT NULL DEFAULT 0,
	quantity INT NOT NULL DEFAULT 1,
	starting_bid DOUBLE NOT NULL DEFAULT 0,
	reserve DOUBLE NOT NULL DEFAULT 0,
	surcharge DOUBLE NOT NULL DEFAULT 0,
	serial_number DOUBLE NOT NULL DEFAULT 0,
	control_number VARCHAR(64),
	external_id VARCHAR(64),
	seller_id VARCHAR(64),
	seller_code VARCHAR(64),
	seller_name VARCHAR(255)
);

CREATE TABLE live_items_auto (
	live_item_id INT NOT NULL PRIMARY KEY,
	serial_number VARCHAR(64)
);

CREATE TABLE live_categories (
	category_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	category_name VARCHAR(255),
	auction_id INT NOT NULL DEFAULT 0,
	master_category_id INT NOT NULL DEFAULT 0,
	external_id VARCHAR(64),
	UNIQUE KEY (auction_id, master_category_id, category_name)
);

CREATE TABLE live_bidders (
	bidder_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	bidder_auction_id INT NOT NULL,
	bidder_user_id VARCHAR(64),
	bidder_number VARCHAR(16),
	member_id INT NOT NULL DEFAULT 0,
	customer_code VARCHAR(64),
	bidder_status VARCHAR(32),
	bidder_name VARCHAR(255),
	bidder_email VARCHAR(255),
	bidder_phone VARCHAR(64),
	bidder_company VARCHAR(255),
	bidder_address VARCHAR(255),
	bidder_city VARCHAR(64),
	bidder_state VARCHAR(64),
	bidder_zip VARCHAR(32),
	bidder_country VARCHAR(64),
	credit_limit DOUBLE NOT NULL DEFAULT 0
);

CREATE TABLE live_bids (
	live_auction_id INT NOT NULL,
	live_item_id INT NOT NULL,
	bid_time INT NOT NULL DEFAULT 0,
	bid_source VARCHAR(16),
	bidder_id INT NOT NULL,
	bidder_ip_address VARCHAR(64),
	bid_amount DOUBLE NOT NULL DEFAULT 0,
	bid_quantity INT NOT NULL DEFAULT 1,
	bid_notes VARCHAR(255),
	bid_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	bid_placed_datetime DATETIME,
	buy_it_now TINYINT(1) NOT NULL DEFAULT 0,
	current_bid DOUBLE NOT NULL DEFAULT 0,
	auction_type VARCHAR(32),
	is_offer TINYINT(1) NOT NULL DEFAULT 0,
	offer_status VARCHAR(32)
);

CREATE TABLE bid_increments (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	auction_id INT NULL,
	bid_level DOUBLE NOT NULL,
	bid_increment DOUBLE NOT NULL
);

CREATE TABLE live_bidder_lot_approval (
	auction_id INT NOT NULL,
	bidder_user_id VARCHAR(64) NOT NULL,
	lot_number VARCHAR(32),
	amount DOUBLE NOT NULL DEFAULT 0,
	buy_it_now TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE live_bidder_number (
	auction_id INT NOT NULL PRIMARY KEY,
	starting_bidder_number INT NOT NULL,
	next_bidder_number INT NOT NULL
);

CREATE TABLE live_approved_bidders (
	bidder_user_id VARCHAR(64) NOT NULL PRIMARY KEY,
	approved_date DATETIME
);

CREATE TABLE live_auction_currency (
	currency_code VARCHAR(3) NOT NULL,
	base_currency_code VARCHAR(3) NOT NULL,
	exchange_rate DOUBLE NOT NULL DEFAULT 0,
	auction_id INT NOT NULL DEFAULT 0
);

CREATE TABLE live_auction_status (
	auction_id INT NOT NULL PRIMARY KEY,
	number_of_guests INT NOT NULL DEFAULT 0
);

CREATE TABLE auctioneer_auction (
	auctioneer_id INT NOT NULL,
	auction_id INT NOT NULL,
	remote_auction_id INT NULL,
	PRIMARY KEY (auctioneer_id, auction_id)
);

CREATE TABLE live_buyers_premium (
	premium_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	premium_name VARCHAR(255),
	premium_percentage DOUBLE NOT NULL DEFAULT 0,
	auction_id INT NOT NULL
);

CREATE TABLE live_sales_tax (
	tax_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	tax_name VARCHAR(255),
	tax_percentage DOUBLE NOT NULL DEFAULT 0,
	auction_id INT NOT NULL
);

CREATE TABLE live_sales_data (
	sales_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	live_auction_id INT NOT NULL,
	live_item_id INT NOT NULL,
	live_auction_type VARCHAR(32),
	quantity INT NOT NULL DEFAULT 1,
	combined_id INT NOT NULL DEFAULT 0,
	price DOUBLE NOT NULL DEFAULT 0,
	bidder_id INT NOT NULL DEFAULT 0,
	is_live TINYINT(1) NOT NULL DEFAULT 0,
	bidder_number VARCHAR(16)
);

CREATE TABLE live_invoices (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	invoice_id VARCHAR(32) NOT NULL,
	auction_id INT NOT NULL,
	bidder_id INT NOT NULL,
	invoice_total DOUBLE NOT NULL DEFAULT 0,
	balance_due DOUBLE NOT NULL DEFAULT 0,
	balance_paid DOUBLE NOT NULL DEFAULT 0,
	invoice_suffix VARCHAR(32),
	receipt_suffix VARCHAR(32),
	invoice_date DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE live_invoice_payment (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	auction_id INT NOT NULL,
	invoice_id VARCHAR(32) NOT NULL,
	amount DOUBLE NOT NULL DEFAULT 0,
	cc_transaction_id VARCHAR(64),
	cc_auth_code VARCHAR(64),
	cc_transaction_timestamp DATETIME
);

CREATE TABLE live_cc_log (
	log_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	auction_id INT NOT NULL,
	bidder_user_id VARCHAR(64),
	invoice_number VARCHAR(64),
	log_date_time DATETIME,
	gateway_id VARCHAR(32),
	description VARCHAR(255),
	transaction_type VARCHAR(32),
	amount DOUBLE NOT NULL DEFAULT 0,
	transaction_id VARCHAR(64),
	approval_code VARCHAR(64),
	response_code VARCHAR(32),
	response_subcode VARCHAR(32),
	status_code VARCHAR(32),
	response_description TEXT
);

CREATE TABLE credit_card (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	bidder_user_id VARCHAR(64) NOT NULL,
	encrypted TEXT,
	name VARCHAR(255)
);

CREATE TABLE payment_profiles (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	member_id VARCHAR(64) NOT NULL,
	external_id VARCHAR(64),
	name VARCHAR(255),
	card_type VARCHAR(32),
	last_four VARCHAR(4),
	expires VARCHAR(16),
	is_default TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE live_docs (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	serial_number DOUBLE NOT NULL DEFAULT 0,
	auction_id INT NOT NULL,
	item_id INT NOT NULL DEFAULT 0,
	name VARCHAR(255),
	file VARCHAR(255),
	url VARCHAR(255),
	download_notify TINYINT(1) NOT NULL DEFAULT 0,
	order_index INT NOT NULL DEFAULT 0
);

CREATE TABLE live_links (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	auction_id INT NOT NULL,
	item_id INT NOT NULL DEFAULT 0,
	name VARCHAR(255),
	url VARCHAR(255),
	`type` VARCHAR(32),
	`order` INT NOT NULL DEFAULT 0,
	enabled TINYINT(1) NOT NULL DEFAULT 1
);

CREATE TABLE live_images (
	image_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	image_name VARCHAR(255),
	medium_image_name VARCHAR(255),
	thumbnail_name VARCHAR(255),
	live_item_id INT NOT NULL DEFAULT 0,
	live_auction_id INT NOT NULL DEFAULT 0,
	flag INT NOT NULL DEFAULT 0,
	seq_no INT NOT NULL DEFAULT 0,
	caption VARCHAR(255)
);

CREATE TABLE inspection_report (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	auction_id INT NOT NULL,
	item_id INT NOT NULL,
	code VARCHAR(32),
	name VARCHAR(255),
	type_code VARCHAR(32),
	type_name VARCHAR(255),
	type_sort INT NOT NULL DEFAULT 0,
	class_code VARCHAR(32),
	class_name VARCHAR(255),
	class_sort INT NOT NULL DEFAULT 0,
	point_name VARCHAR(255),
	point_sort INT NOT NULL DEFAULT 0,
	point_type_code VARCHAR(32),
	point_type_name VARCHAR(255),
	is_condition TINYINT(1) NOT NULL DEFAULT 0,
	is_measure TINYINT(1) NOT NULL DEFAULT 0,
	is_yesno TINYINT(1) NOT NULL DEFAULT 0,
	is_freetext TINYINT(1) NOT NULL DEFAULT 0,
	is_note TINYINT(1) NOT NULL DEFAULT 0,
	is_photo TINYINT(1) NOT NULL DEFAULT 0,
	`condition` INT NOT NULL DEFAULT 0,
	condition_name VARCHAR(255),
	`measure` DECIMAL(14,4),
	unit_code VARCHAR(32),
	unit_name VARCHAR(255),
	yes_no TINYINT(1) NOT NULL DEFAULT 0,
	free_text TEXT,
	note TEXT,
	photo_url VARCHAR(255),
	point_text TEXT
);

CREATE TABLE euro_sites (
	site VARCHAR(64) NOT NULL,
	auction_id INT NOT NULL DEFAULT 0,
	location VARCHAR(255),
	auction_company VARCHAR(255),
	address VARCHAR(255),
	city VARCHAR(64),
	state VARCHAR(64),
	zip VARCHAR(32),
	country VARCHAR(64),
	phone VARCHAR(64),
	email VARCHAR(255),
	currency_code VARCHAR(3),
	second_currency_code VARCHAR(3),
	time_zone VARCHAR(64),
	fixed_price_sale TINYINT(1) NOT NULL DEFAULT 0,
	accept_offers TINYINT(1) NOT NULL DEFAULT 0,
	register_email_template TEXT,
	approved_email_template TEXT,
	declined_email_template TEXT,
	absentee_bid_email_template TEXT,
	outbid_email_template TEXT,
	winning_bid_email_template TEXT,
	bid_cancelled_email_template TEXT,
	credit_request_approved_email_template TEXT,
	credit_request_declined_email_template TEXT,
	deposit_required_email_template TEXT,
	contact_office_email_template TEXT,
	export_docs_email_template TEXT,
	outstanding_debt_email_template TEXT,
	unsigned_contract_email_template TEXT,
	offer_submitted_email_template TEXT,
	offer_accepted_email_template TEXT,
	offer_declined_email_template TEXT,
	sanctioned_country_email_template TEXT,
	PRIMARY KEY (site, auction_id)
);

CREATE TABLE news (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	auctioneer_id INT NOT NULL DEFAULT 0,
	news_date_time DATETIME NOT NULL,
	title VARCHAR(255),
	abstract TEXT,
	article TEXT
);

CREATE TABLE portal_events (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	code VARCHAR(32),
	name VARCHAR(255),
	registration_option VARCHAR(255),
	registration_fee DOUBLE NOT NULL DEFAULT 0,
	membership_type INT NOT NULL DEFAULT 0,
	extra TINYINT(1) NOT NULL DEFAULT 0,
	option_order INT NOT NULL DEFAULT 0,
	members INT NOT NULL DEFAULT 0
);

CREATE TABLE specialties (
	specialty_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	specialty_name VARCHAR(255)
);

CREATE TABLE registration (
	id_number INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	member_id VARCHAR(64) NOT NULL,
	passwd VARCHAR(64),
	email VARCHAR(255),
	fullname VARCHAR(255),
	address_1 VARCHAR(255),
	address_2 VARCHAR(255),
	city VARCHAR(64),
	state VARCHAR(64),
	zip VARCHAR(32),
	country VARCHAR(64),
	company_name VARCHAR(255),
	day_phone VARCHAR(64),
	eve_phone VARCHAR(64),
	fax VARCHAR(64),
	ship_address_1 VARCHAR(255),
	ship_address_2 VARCHAR(255),
	ship_city VARCHAR(64),
	ship_state VARCHAR(64),
	ship_zip VARCHAR(32),
	ship_country VARCHAR(64),
	site_name VARCHAR(255),
	date_created BIGINT NOT NULL DEFAULT 0,
	date_updated BIGINT NOT NULL DEFAULT 0,
	last_access BIGINT NOT NULL DEFAULT 0,
	on_file INT NOT NULL DEFAULT 0,
	newsletter INT NOT NULL DEFAULT 0,
	grade_score INT NOT NULL DEFAULT 0,
	external_id VARCHAR(64),
	customer_code VARCHAR(64),
	state_tax_id VARCHAR(64),
	tax_exempt TINYINT(1) NOT NULL DEFAULT 0,
	epassword VARCHAR(255),
	login_token VARCHAR(255),
	reset_token VARCHAR(255),
	reset_token_expires DATETIME,
	status INT NOT NULL DEFAULT 0,
	credit_status TINYINT(1) NOT NULL DEFAULT 0,
	credit_limit DOUBLE NOT NULL DEFAULT 0,
	credit_limit_currency VARCHAR(3),
	blacklist_reason_code VARCHAR(32),
	blacklist_reason_text VARCHAR(255),
	terms_acceptance VARCHAR(255)
);

CREATE TABLE member_data (
	member_id VARCHAR(64) NOT NULL PRIMARY KEY,
	status INT NOT NULL DEFAULT 0
);

CREATE TABLE member_status (
	id INT NOT NULL,
	credit_status TINYINT(1) NOT NULL DEFAULT 0,
	active TINYINT(1) NOT NULL DEFAULT 0,
	can_bid TINYINT(1) NOT NULL DEFAULT 0,
	can_member_area TINYINT(1) NOT NULL DEFAULT 0,
	no_register TINYINT(1) NOT NULL DEFAULT 0,
	next_status INT NOT NULL DEFAULT 0,
	auto_approve TINYINT(1) NOT NULL DEFAULT 0,
	PRIMARY KEY (id, credit_status)
);

CREATE TABLE member_codes (
	member_id INT NOT NULL,
	option_name VARCHAR(64) NOT NULL,
	value VARCHAR(255)
);

CREATE TABLE member_items (
	member_id VARCHAR(64) NOT NULL,
	auction_id INT NOT NULL,
	item_id INT NOT NULL,
	PRIMARY KEY (member_id, auction_id, item_id)
);

CREATE TABLE member_transactions (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	member_id VARCHAR(64) NOT NULL,
	auction_id INT NOT NULL
);

CREATE TABLE seller_data (
	seller_id VARCHAR(64) NOT NULL PRIMARY KEY
);

CREATE TABLE grade_scores (
	member_id VARCHAR(64) NOT NULL
);

CREATE TABLE member_searches (
	member_id VARCHAR(64) NOT NULL
);

CREATE TABLE payment_info (
	member_id VARCHAR(64) NOT NULL
);
