/*
 * Holds the table names, column names and SQL statements that DBManager runs to build the schema.
 * Each statement is built by joining the name constants from the nested interfaces, so a rename
 * flows into the SQL. DBManager.onCreate runs every statement for versions 1 to 4 in one
 * transaction, and onUpgrade runs only the steps after the stored version. Order matters:
 * UPDATE_TABLE_BASKET_v3 can only run after CREATE_TABLE_BASKET has made the basket table.
 */
package com.bralebex.proj.mscgreet.db;

public class DBTables {

	/**
	 * Table names used by every CREATE and ALTER statement below. The T_UsedPromocode columns
	 * belong to the table named PROMOCODE.
	 */
	public interface Tables {
		public static final String PRODUCT = "product";
		public static final String COUNTRY = "country";
		public static final String PROPERTY = "property";
		public static final String TERMS = "terms";
		public static final String VERSION = "version";
		public static final String APP_PROPERTY = "app_property";
		public static final String BASKET = "basket";
		public static final String BASKET_ITEM = "basket_item";
		public static final String PROMOCODE = "promocode";
	}
		
	/**
	 * In CREATE_TABLE_PRODUCT, ID is declared integer and made the primary key, so SQLite uses it
	 * as the rowid.
	 */
	public interface T_Product {
		public static final String ID = "_id";
		public static final String NAME = "name";
		public static final String DESC = "desc";
		public static final String EXT_ID = "extID";
		public static final String IMG_PATH = "imgPath";
		public static final String CODE = "code";
	}
	
	/**
	 * Has no _id column. The country name itself is the primary key, so two rows cannot share a
	 * name.
	 */
	public interface T_Country {
		public static final String NAME = "name";
		public static final String EXT_ID = "extID";
		public static final String CODE = "code";
	}
	
	public interface T_Property {
		public static final String ID = "_id";
		public static final String PROPERTY = "property";
		public static final String KEY = "prop_key";
		public static final String VALUE = "value";
	}
	
	public interface T_Terms {
		public static final String LOCALE = "locale";
		public static final String TEXT = "text";
	}
	
	public interface T_Version {
		public static final String CODE = "code";
		public static final String VERSION = "version";
	}
	
	public interface T_AppProperty {
		public static final String KEY = "key";
		public static final String VALUE = "value";
	}
	
	/**
	 * ORDER_ID is not in CREATE_TABLE_BASKET. It is added only by UPDATE_TABLE_BASKET_v3, which
	 * both onCreate and the upgrade from version 2 run.
	 */
	public interface T_Basket {
		public static final String ID = "_id";
		public static final String FACEBOOK_POST = "hasFacebookPost";
		public static final String TWITTER_POST = "hasTwitterPost";
		public static final String COOL_PADS = "hasCoolPads";
		public static final String PROMO_CODE = "promo_code";
		public static final String PROMO_CODE_PRICE = "promo_code_price";
		public static final String ORDER_ID = "order_id";
	}
	
	/**
	 * BASKET holds the _id of the owning basket row, and RECEIVER_COUNTRY is declared as a foreign
	 * key to the country table.
	 */
	public interface T_BasketItem {
		public static final String ID = "_id";
		public static final String BASKET = "basketID";
		public static final String PRODUCT_EXT_ID = "product_extID";
		public static final String ITEM_PRICE = "item_price";
		public static final String QUANTITY = "quantity";
		public static final String GREETING = "greeting";
		public static final String GREET_PHOTO = "greet_photo";
		public static final String GREET_PHOTO_SNAP = "greet_photo_snap";
		public static final String PHOTO_MATRIX = "photo_matrix";
		public static final String RECEIVER_NAME = "rec_name";
		public static final String RECEIVER_FIRSTNAME = "rec_firstname";
		public static final String RECEIVER_STREET_NR = "rec_street_nr";
		public static final String RECEIVER_ZIP = "rec_zip";
		public static final String RECEIVER_CITY = "rec_city";
		public static final String RECEIVER_COUNTRY = "rec_country";
		public static final String SENDER_NAME = "sen_name";
		public static final String SENDER_FIRSTNAME = "sec_firstname";
		public static final String SENDER_STREET_NR = "sec_street_nr";
		public static final String SENDER_ZIP = "sen_zip";
		public static final String SENDER_CITY = "sen_city";
		public static final String SENDER_COUNTRY = "sen_country";
		public static final String SENDER_EMAIL = "sen_email";
	}
	
	public interface T_UsedPromocode {
		public static final String CODE = "code";
	}
	
	/**
	 * IF NOT EXISTS lets this run against a database that already has the table without failing.
	 * SQLite ignores declared lengths such as varchar(255) and text(0): they only set text
	 * affinity.
	 */
	public static final String CREATE_TABLE_PRODUCT = 
		"CREATE TABLE IF NOT EXISTS "+Tables.PRODUCT+" ("+
			T_Product.ID+" integer NOT NULL, "+
			T_Product.NAME+" varchar(255) NOT NULL,"+
			T_Product.DESC+" text(0) NOT NULL,"+
			T_Product.EXT_ID+" integer NOT NULL,"+
			T_Product.IMG_PATH+" text(0) NOT NULL,"+
			T_Product.CODE+" varchar(255) NOT NULL, "+
			" CONSTRAINT pk_product PRIMARY KEY("+T_Product.ID+")"+
		");";
	
	/**
	 * Because the primary key is a text column, the table keeps a separate hidden rowid.
	 */
	public static final String CREATE_TABLE_COUNTRY = 
		"CREATE TABLE IF NOT EXISTS "+Tables.COUNTRY+" ("+
			T_Country.NAME+" varchar(255), "+
			T_Country.EXT_ID+" bigint,"+
			T_Country.CODE+" varchar(255), "+
			" CONSTRAINT pk_country PRIMARY KEY("+T_Country.NAME+")"+
		");";
	
	public static final String CREATE_TABLE_PROPERTY = 
		"CREATE TABLE IF NOT EXISTS "+Tables.PROPERTY+" ("+
			T_Property.ID+" integer NOT NULL, "+
			T_Property.PROPERTY+" varchar(255) NOT NULL, "+
			T_Property.KEY+" varchar(255) NOT NULL, "+
			T_Property.VALUE+" text, "+
			" CONSTRAINT pk_property PRIMARY KEY("+T_Property.ID+")"+
		");";
	
	/**
	 * No primary key, so several rows may share one locale.
	 */
	public static final String CREATE_TABLE_TERMS = 
		"CREATE TABLE IF NOT EXISTS "+Tables.TERMS+" ("+
			T_Terms.LOCALE+" varchar(10), "+
			T_Terms.TEXT+" text(0)"+
		");";
	
	public static final String CREATE_TABLE_VERSION = 
		"CREATE TABLE IF NOT EXISTS "+Tables.VERSION+" ("+
			T_Version.CODE+" varchar(255) NOT NULL, "+
			T_Version.VERSION+" bigint,"+
			" CONSTRAINT pk_version PRIMARY KEY("+T_Version.CODE+")"+
		");";
	
	/**
	 * The three flag columns default to 0, so an insert that omits them stores 0. The decimal
	 * columns get numeric affinity in SQLite.
	 */
	public static final String CREATE_TABLE_BASKET = 
		"CREATE TABLE IF NOT EXISTS "+Tables.BASKET+" ("+
			T_Basket.ID+" integer NOT NULL, "+
			T_Basket.FACEBOOK_POST+" integer DEFAULT 0, "+
			T_Basket.TWITTER_POST+" integer DEFAULT 0, "+
			T_Basket.COOL_PADS+" integer DEFAULT 0, "+
			T_Basket.PROMO_CODE+" varchar(255), "+
			T_Basket.PROMO_CODE_PRICE+" decimal(10,5),"+
			" CONSTRAINT pk_basket PRIMARY KEY("+T_Basket.ID+")"+
		");";
	
	/**
	 * A REFERENCES clause with no column list points at the parent table's primary key: basket._id
	 * for BASKET and country.name for RECEIVER_COUNTRY.
	 */
	public static final String CREATE_TABLE_BASKET_ITEM = 
		"CREATE TABLE IF NOT EXISTS "+Tables.BASKET_ITEM+" ("+
			T_BasketItem.ID+" integer NOT NULL, "+
			T_BasketItem.BASKET+" integer NOT NULL, "+
			T_BasketItem.PRODUCT_EXT_ID+" integer NOT NULL, "+
			T_BasketItem.ITEM_PRICE+" decimal(10,5) DEFAULT 0.0, "+
			T_BasketItem.QUANTITY+" integer NOT NULL, "+
			T_BasketItem.GREETING+" text(0), "+
			T_BasketItem.GREET_PHOTO+" text(0), "+
			T_BasketItem.GREET_PHOTO_SNAP+" text(0), "+
			T_BasketItem.PHOTO_MATRIX+" text(0), "+
			T_BasketItem.RECEIVER_NAME+" varchar(255), "+
			T_BasketItem.RECEIVER_FIRSTNAME+" varchar(255), "+
			T_BasketItem.RECEIVER_STREET_NR+" varchar(255), "+
			T_BasketItem.RECEIVER_ZIP+" varchar(10), "+
			T_BasketItem.RECEIVER_CITY+" varchar(255), "+
			T_BasketItem.RECEIVER_COUNTRY+" integer, "+
			T_BasketItem.SENDER_NAME+" varchar(255), "+
			T_BasketItem.SENDER_FIRSTNAME+" varchar(255), "+
			T_BasketItem.SENDER_STREET_NR+" varchar(255), "+
			T_BasketItem.SENDER_ZIP+" varchar(10), "+
			T_BasketItem.SENDER_CITY+" varchar(255), "+
			T_BasketItem.SENDER_COUNTRY+" integer, "+
			T_BasketItem.SENDER_EMAIL+" varchar(255),"+
			" CONSTRAINT pk_bitem PRIMARY KEY("+T_BasketItem.ID+"),"+
			" CONSTRAINT fk_bitem_basket FOREIGN KEY ("+T_BasketItem.BASKET+") REFERENCES "+Tables.BASKET+","+
			"CONSTRAINT fk_bitem_country FOREIGN KEY ("+T_BasketItem.RECEIVER_COUNTRY+") REFERENCES "+Tables.COUNTRY+
		");";
	
	public static final String CREATE_TABLE_APP_PROPERTY = 
		"CREATE TABLE IF NOT EXISTS "+Tables.APP_PROPERTY+" ("+
			T_AppProperty.KEY+" varchar(255) NOT NULL, "+
			T_AppProperty.VALUE+" text(0), "+
			" CONSTRAINT pk_app_property PRIMARY KEY("+T_AppProperty.KEY+")"+
		");";
	
	/**
	 * Unlike the CREATE statements, this one fails if order_id already exists. DBManager runs it
	 * only once: right after the basket table is made in onCreate, or when onUpgrade sees version
	 * 2. A failure rolls back the whole transaction.
	 */
	public static final String UPDATE_TABLE_BASKET_v3 =
		"ALTER TABLE "+Tables.BASKET+" ADD "+T_Basket.ORDER_ID+" varchar(255);";
	
	/**
	 * The single code column has no key or unique constraint, so the same code can be stored more
	 * than once.
	 */
	public static final String CREATE_TABLE_USEDPROMOCODE = 
		"CREATE TABLE IF NOT EXISTS "+Tables.PROMOCODE+" ("+
			T_UsedPromocode.CODE+" varchar(100)"+
		");";
}
