/*
 * Reads and writes the app's local SQLite tables (products, versions, countries, app properties,
 * baskets and basket items, terms, promo codes and properties) and turns rows into thrift model
 * objects and basket DTOs, all through the one adapter held in _db. Reads run a query, walk the
 * cursor inline or with a private cursorTo helper, and close it. The update methods for products,
 * countries, basket items and properties bring a table in line with a given list: each entry is
 * updated by its key, inserted when no row changed, and stored rows whose keys were not in the
 * list are deleted afterwards. Basket item rows hold country extIDs, which are turned back into
 * Country objects by one lookup per country column, so an id with no single matching country row
 * reads back as a null country.
 */
package com.bralebex.proj.mscgreet.db;

import android.database.Cursor;
import android.util.SparseArray;

import com.bralebex.proj.mscgreet.persistence.dto.BasketDTO;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItemDTO;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;
import com.bralebex.proj.mscgreet.util.AppProperty;
import com.bralebex.proj.mscgreet.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.msc.thrift.Country;
import models.msc.thrift.Product;
import models.msc.thrift.Property;
import models.msc.thrift.Value;
import models.msc.thrift.Version;
import models.msc.thrift.VersionKey;

public class DBUtils {
    /**
     * Every query, insert, update and delete in this class goes through this adapter; the
     * constructor sets it and getDatabase hands it out.
     */
    private SQLiteDBAdapter _db;

    public DBUtils(SQLiteDBAdapter database) {
        this._db = database;
    }

    public SQLiteDBAdapter getDatabase() {
        return _db;
    }

    /**
     * Builds one Product per row from the six selected columns through cursorToProducts, in the
     * order the query returns them; an empty table gives an empty list.
     */
    public List<Product> getProducts() {
        List<Product> items = new ArrayList<Product>();
        Cursor cursor = _db.query("product", new String[] {"_id", "name", "desc", "extID", "imgPath", "code"}, null, null, null, null, null);
        items = this.cursorToProducts(cursor);
        cursor.close();
        return items;
    }

    /**
     * Looks up by the external id in extID, not by the row _id, and returns null unless exactly
     * one row matches, so duplicated extIDs also give null. Only code, id and the two descriptions
     * are filled in; the image path is not read here.
     */
    public Product getProductByExtId(int id){
        Product ret = null;
        Cursor cursor = _db.query("product", null, "extID=?", new String[]{id+""}, null, null, null);
        try {
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                ret = new Product();
                ret.setCode(cursor.getString(cursor.getColumnIndex("code")));
                // The Product id is taken from extID, so callers always see the external id.
                ret.setId(cursor.getInt(cursor.getColumnIndex("extID")));
                ret.setShortDesc(cursor.getString(cursor.getColumnIndex("name")));
                ret.setLongDesc(cursor.getString(cursor.getColumnIndex("desc")));
            }
        }finally{
            cursor.close();
        }

        return ret;
    }

    /**
     * Keyed by extID; updateProducts uses this map to find stored products that are missing from
     * the incoming list.
     */
    public SparseArray<Product> getProductMap(){
        SparseArray<Product> items = new SparseArray<Product>();
        Cursor cursor = _db.query("product", new String[] {"_id", "name", "desc", "extID", "imgPath", "code"}, null, null, null, null, null);
        items = this.cursorToProductMap(cursor);
        cursor.close();
        return items;
    }

    /**
     * Example: stored extIDs {1, 2, 3}, incoming {2, 4}. Product 2 updates one row and is removed
     * from the map; product 4 updates no row and is inserted; the map is left with {1, 3}, and
     * those rows are deleted in the final loop.
     */
    public void updateProducts(List<Product> products){
        SparseArray<Product> dbProducts = getProductMap();
        for (Product product: products) {
            Map<String,String> colsAndValues = new HashMap<String,String>();
            colsAndValues.put("name" , product.getShortDesc());
            colsAndValues.put("desc" , product.getLongDesc());
            colsAndValues.put("imgPath" , product.getPicturePath());
            colsAndValues.put("code", product.getCode());
            // The where clause already picks the row by extID, so extID is added to the column map
            // only on the insert path.
            int rows = _db.update("product", colsAndValues, "extID=?", new String[] {""+product.getId()});
            if (rows < 1) {
                colsAndValues.put("extID", product.getId() + "");
                _db.insert("product", colsAndValues);
            }
            else{
                // Dropping the matched id from the map keeps its row out of the deletion pass
                // below.
                dbProducts.remove(product.getId());
            }
        }

        // What is left in the map are stored products the incoming list did not mention, and each
        // of them is deleted by extID.
        for(int i=0;i< dbProducts.size();i++) {
            Integer id = dbProducts.keyAt(i);
            if (id != null) {
                _db.delete("product", "extID=?", new String[] {id + ""});
            }
        }
    }


    /**
     * Each code must be a string that VersionKey.valueOf accepts, which is the form insertVersion
     * writes with key.toString().
     */
    public List<Version> getVersions() {
        List<Version> items = new ArrayList<Version>();
        Cursor cursor = _db.query("version", new String[] { "code", "version" }, null, null, null, null, null);
        items = this.cursorToVersions(cursor);
        cursor.close();
        return items;
    }

    /**
     * Returns the stored number for the key, or -1 when the key has no row or has more than one.
     */
    public long getVersionByKey(VersionKey key){
        long buildnr = -1;
        Cursor cursor = _db.query("version", new String[] {"version" }, "code=?", new String[] {key.toString()}, null, null, null);
        try {
            if (cursor.getCount() == 1) {
                cursor.moveToNext();
                buildnr = cursor.getLong(0);
            }
        }finally{
            cursor.close();
        }
        return buildnr;

    }

    /**
     * Only changes an existing row and never inserts; the return value is the number of rows
     * updated, so 0 means the key is not stored yet.
     */
    public int updateVersion(Version version ){
        HashMap<String,String> colsAndValues = new HashMap<String,String>();
        colsAndValues.put("version", "" + version.getVersion());
        return _db.update("version", colsAndValues, "code=?", new String[] {version.getKey().toString()});
    }

    /**
     * Writes the key's string form as the code, and the number as its decimal text.
     */
    public int insertVersion(Version version ){
        HashMap<String,String> colsAndValues = new HashMap<String,String>();
        colsAndValues.put("code", version.getKey().toString());
        colsAndValues.put("version", "" + version.getVersion());
        return _db.insert("version", colsAndValues);
    }



    /**
     * Rows come back sorted by name.
     */
    public List<Country> getCountries() {
        List<Country> items = new ArrayList<Country>();
        Cursor cursor = _db.query("country", new String[] { "name", "extID", "code" }, null, null, null, null, "name");
        items = this.cursorToCountries(cursor);
        cursor.close();
        return items;
    }

    /**
     * Returns null unless exactly one row has this extID. A basket item saved without a country
     * stores 0, so it reads back as null unless a country with extID 0 is stored. The second
     * constructor argument is always 0.0.
     */
    private Country getCountryById(int id){
        Country ret = null;
        Cursor cursor = _db.query("country", new String[] { "code", "extID", "name" }, "extID=?", new String[] {id+""}, null, null, null);
        try {
            if (cursor.getCount() == 1) {
                cursor.moveToNext();
                ret = new Country(cursor.getString(cursor.getColumnIndex("name")), 0.0d, cursor.getInt(cursor.getColumnIndex("extID")), cursor.getString(cursor.getColumnIndex("code")));
            }
        }finally{
            cursor.close();
        }
        return ret;
    }

    /**
     * Same pass as updateProducts, keyed by extID. Example: stored {10, 20}, incoming {20}:
     * country 20 is updated and removed from the map, and country 10 is deleted afterwards.
     */
    public void updateCountries(List<Country> countries){
        SparseArray<Country> dbCountries = getCountryMap();

        for(Country c:countries) {
            Map<String, String> colsAndValues = new HashMap<String, String>();
            colsAndValues.put("name", c.getName());
            colsAndValues.put("code", c.getCode());
            colsAndValues.put("extID", "" + c.getId());

            int rows = _db.update("country", colsAndValues, "extID=?", new String[]{"" + c.getId()});

            if (rows < 1) {
                colsAndValues.put("extID", c.getId() + "");
                _db.insert("country", colsAndValues);
            }else{
                dbCountries.remove(c.getId());
            }
        }

        // Deletes every stored country the incoming list did not match.
        for(int i=0;i< dbCountries.size();i++) {
            Integer id = dbCountries.keyAt(i);
            if (id != null) {
                _db.delete("country", "extID=?", new String[] {id + ""});
            }
        }
    }

    public SparseArray<Country> getCountryMap() {
        SparseArray<Country> items = new SparseArray<Country>();
        Cursor cursor = _db.query("country", new String[] { "code", "extID", "name" }, null, null, null, null, null);
        items = this.cursorToCountryMap(cursor);
        cursor.close();
        return items;
    }

    /**
     * Keyed by extID; if two rows share an extID, SparseArray.append keeps the later row.
     */
    private SparseArray<Country> cursorToCountryMap(Cursor cursor) {
        SparseArray<Country> items = new SparseArray<Country>();
        while (cursor.moveToNext()) {
            Country country = new Country(cursor.getString(cursor.getColumnIndex("name")), 0.0d, cursor.getInt(cursor.getColumnIndex("extID")), cursor.getString(cursor.getColumnIndex("code")));
            items.append(cursor.getInt(cursor.getColumnIndex("extID")), country);
        }
        cursor.close();
        return items;
    }

    /**
     * Each stored key must be a name AppProperty.valueOf accepts, or the read stops with that
     * method's exception.
     */
    public Map<AppProperty, String> getAppProperties() {
        Map<AppProperty, String> props = new HashMap<AppProperty, String>();
        Cursor cursor = _db.query("app_property", new String[] { "key", "value" }, null, null, null, null, null);
        while (cursor.moveToNext()) {
            AppProperty key = AppProperty.valueOf(cursor.getString(cursor.getColumnIndex("key")));
            props.put(key, cursor.getString(cursor.getColumnIndex("value")));
        }
        cursor.close();
        return props;
    }

    /**
     * Counts item rows across all baskets, not just the last used one.
     */
    public boolean hasBasketItems() {
        boolean result = false;
        Cursor cursor = _db.query("basket_item", new String[] {"_id"}, null, null, null, null, null);
        try {
            int c = cursor.getCount();
            result = c != 0;
        } finally{
            cursor.close();
        }
        return result;

    }

    /**
     * The newest item is the one with the highest _id. Its basket reference is not set, because
     * only the basketID column is stored.
     */
    public IBasketItem getLastCreatedItem() {
        IBasketItem ret = null;
        Cursor cursor = _db.query("basket_item", null, null, null, null, null, "_id desc");
        try {
            int c = cursor.getCount();
            if (c != 0){
                cursor.moveToFirst();
                ret = getBasketItem(cursor);
            }
        } finally{
            cursor.close();
        }
        return ret;
    }

    /**
     * The row holds only basketID, so the caller passes the basket object and it is set on the
     * item.
     */
    public IBasketItem getItemById(int id, IBasket basket){
        IBasketItem ret = null;
        Cursor cursor = _db.query("basket_item", null,"_id=?", new String[] {id+""}, null, null, null);
        try {
            int c = cursor.getCount();
            if (c == 1){
                cursor.moveToFirst();
                ret = getBasketItem(cursor);
                ret.basket(basket);
            }
        } finally{
            cursor.close();
        }
        return ret;
    }

    /**
     * A result of 0 means no single basket is stored; 0 is also the id updateBasket treats as a
     * basket that has not been saved.
     */
    public int getLastUsedBasketId(){
        int ret = 0;
        Cursor cursor = _db.query("basket", new String[] {"_id"}, null, null, null, null, null);
        try {
            // only a single stored basket is taken as the last used one
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                ret = cursor.getInt(cursor.getColumnIndex("_id"));
            }
        }finally{
            cursor.close();
        }
        return ret;
    }

    /**
     * Returns null unless the basket table holds exactly one row. Flags are stored as 1 or 0 by
     * updateBasket and read back as true only for 1. Items are then loaded for that basket in _id
     * order, and each gets a reference back to the basket.
     */
    public IBasket getLastUsedBasket() {
        IBasket ret = null;
        int basketID;

        Cursor cursor = _db.query("basket", null, null, null, null, null, null);
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            basketID = cursor.getInt(cursor.getColumnIndex("_id"));
            IBasket basket = new BasketDTO();
            basket .id(basketID)
                    .facebookPost(cursor.getInt(cursor.getColumnIndex("hasFacebookPost")) == 1)
                    .twitterPost(cursor.getInt(cursor.getColumnIndex("hasTwitterPost")) == 1)
                    .coolPads(cursor.getInt(cursor.getColumnIndex("hasCoolPads")) == 1)
                    .promoCode(cursor.getString(cursor.getColumnIndex("promo_code")))
                    .orderId(cursor.getString(cursor.getColumnIndex("order_id")));
            // updateBasket writes this value as BigDecimal text. It is read back as a double and
            // wrapped with new BigDecimal(double), so a stored 9.9 becomes the exact binary value
            // of the double 9.9, not the decimal 9.9.
            if (!cursor.isNull(cursor.getColumnIndex("promo_code_price"))) {
                try {
                    Double val = cursor.getDouble(cursor.getColumnIndex("promo_code_price"));
                    if (val != null) {
                        basket.promoCodePrice(new BigDecimal(val));
                    }
                }catch (Exception e){

                }
            }
            // The basket row is fully read at this point, so its cursor is closed before the item
            // query runs.
            cursor.close();

            ret = basket;

            // Only this basket's items are read, ordered by _id, which is the order they were
            // inserted.
            Cursor itemCursor = _db.query("basket_item", null, "basketID=?", new String[]{basketID + ""}, null, null, "_id");
            while (itemCursor.moveToNext()) {
                IBasketItem bi = getBasketItem(itemCursor);
                bi.basket(basket);
                basket.addBusketItem(bi);
            }
            itemCursor.close();
        } else {
            cursor.close();
        }

        return ret;
    }

    /**
     * Reads the row at the cursor's current position and does not move the cursor or set the
     * basket. The sender first name and street are read from the sec_ columns, the same names
     * updateBasket and updateBasketItem write, so any rename must change all three together.
     */
    private IBasketItem getBasketItem(Cursor itemCursor){
        IBasketItem bi = new BasketItemDTO();
        bi.id(itemCursor.getInt(itemCursor.getColumnIndex("_id")))
                .productExtId(itemCursor.getInt(itemCursor.getColumnIndex("product_extID")))
                .quantity(itemCursor.getInt(itemCursor.getColumnIndex("quantity")))
                .greeting(itemCursor.getString(itemCursor.getColumnIndex("greeting")))
                .greetingPhoto(itemCursor.getString(itemCursor.getColumnIndex("greet_photo")))
                .greetingPhotoSnapshot(itemCursor.getString(itemCursor
                        .getColumnIndex("greet_photo_snap")))
                .matrix(itemCursor.getString(itemCursor.getColumnIndex("photo_matrix")))
                .receiverName(itemCursor.getString(itemCursor.getColumnIndex("rec_name")))
                .receiverFirstname(
                        itemCursor.getString(itemCursor.getColumnIndex("rec_firstname")))
                .receiverStreetNr(
                        itemCursor.getString(itemCursor.getColumnIndex("rec_street_nr")))
                .receiverZip(itemCursor.getString(itemCursor.getColumnIndex("rec_zip")))
                .receiverCity(itemCursor.getString(itemCursor.getColumnIndex("rec_city")))
                .senderName(itemCursor.getString(itemCursor.getColumnIndex("sen_name")))
                .senderFirstname(
                        itemCursor.getString(itemCursor.getColumnIndex("sec_firstname")))
                .senderStreetNr(
                        itemCursor.getString(itemCursor.getColumnIndex("sec_street_nr")))
                .senderZip(itemCursor.getString(itemCursor.getColumnIndex("sen_zip")))
                .senderCity(itemCursor.getString(itemCursor.getColumnIndex("sen_city")))
                .senderEMail(itemCursor.getString(itemCursor.getColumnIndex("sen_email")));
        // These columns hold country extIDs, and each lookup runs its own query, so every item
        // costs two extra queries.
        int countryCode = itemCursor.getInt(itemCursor.getColumnIndex("sen_country"));
        bi.senderCountry(getCountryById(countryCode));
        countryCode = itemCursor.getInt(itemCursor.getColumnIndex("rec_country"));
        bi.receiverCountry(getCountryById(countryCode));
        // A NULL item_price leaves the price unset; otherwise the stored text is turned into a
        // BigDecimal through a double, the same way as the basket's promo price.
        if (!itemCursor.isNull(itemCursor.getColumnIndex("item_price"))) {
            try {
                Double val = itemCursor.getDouble(itemCursor.getColumnIndex("item_price"));
                if (val != null) {
                    bi.itemPrice(new BigDecimal(val));
                }
            }catch (Exception e){

            }
        }
        return bi;
    }

    /**
     * Writes the basket row first and then, unless onlyBasket is true, brings basket_item in line
     * with basket.getItems(). order_id and promo_code_price are put in the map only when present,
     * so an update never clears a value already stored for them.
     */
    public void updateBasket(IBasket basket, boolean onlyBasket) {
        Map<String, String> colsAndValues = new HashMap<String, String>();
        int basketId = basket.getID();

        colsAndValues.put("hasFacebookPost", basket.hasFacebookPost() ? "1" : "0");
        colsAndValues.put("hasTwitterPost", basket.hasTwitterPost() ? "1" : "0");
        colsAndValues.put("hasCoolPads", basket.hasCoolPads() ? "1" : "0");
        colsAndValues.put("promo_code" , basket.getPromoCode());
        if (!Utils.isNullOrEmpty(basket.getOrderId())) {
            colsAndValues.put("order_id", basket.getOrderId());
        }
        if (basket.getPromoCodePrice() != null) {
            colsAndValues.put("promo_code_price", basket.getPromoCodePrice().toString());
        }
        // A new basket's id is read back only when the insert returns 1 and the table then holds
        // exactly one basket row, and is set on the basket, so saving it again updates that row.
        // Otherwise basketId stays 0, and new items are written with basketID 0.
        if (basketId == 0){
            int inserted = _db.insert("basket", colsAndValues);
            if(inserted == 1) {
                Cursor cursor = _db.query("basket", new String[]{"_id"}, null, null, null, null, null);
                if (cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    basketId = cursor.getInt(cursor.getColumnIndex("_id"));
                    basket.id(basketId);
                }
                cursor.close();
            }
        }else {
            _db.update("basket", colsAndValues, "_id=?", new String[]{basketId + ""});
        }
        if (!onlyBasket) {
            // This query is not filtered by basket, so after the loop every basket_item row whose
            // _id is not among this basket's items is deleted, whichever basket it belongs to.
            Cursor cursor = _db.query("basket_item", null, null, null, null, null, "_id");
            SparseArray<IBasketItem> items = this.cursorToBasketItems(cursor, basket);
            List<IBasketItem> businessItems = basket.getItems();
            for (IBasketItem entry : businessItems) {
                Map<String, String> beColsAndValues = new HashMap<String, String>();
                // An item that already points to a saved basket keeps that id. Any other item
                // takes the id of the basket just written, which stays 0 if the new basket's id
                // could not be read back.
                if(entry.getBasket() != null && entry.getBasket().getID() != 0)
                    beColsAndValues.put("basketID", "" + entry.getBasket().getID());
                else
                    beColsAndValues.put("basketID", "" + basketId);
                beColsAndValues.put("product_extID", "" + entry.getProductExtId());
                // A missing price is passed to the adapter as null rather than as text.
                beColsAndValues.put("item_price", entry.getItemPrice() != null ? "" + entry.getItemPrice() : null);
                beColsAndValues.put("quantity", "" + entry.getQuantity());
                beColsAndValues.put("greeting", entry.getGreeting());
                beColsAndValues.put("greet_photo", entry.getGreetingPhoto());
                beColsAndValues.put("greet_photo_snap", entry.getGreetingPhotoSnapshot());
                beColsAndValues.put("photo_matrix", entry.getMatrix());
                beColsAndValues.put("rec_name", entry.getReceiverName());
                beColsAndValues.put("rec_firstname", entry.getReceiverFirstname());
                beColsAndValues.put("rec_street_nr", entry.getReceiverStreetNr());
                beColsAndValues.put("rec_zip", entry.getReceiverZip());
                beColsAndValues.put("rec_city", entry.getReceiverCity());
                // A missing country is stored as 0, which getCountryById turns back into null
                // unless a country with extID 0 exists.
                beColsAndValues.put("rec_country", entry.getReceiverCountry() != null ? entry.getReceiverCountry().getId() + "" : "0");
                beColsAndValues.put("sen_name", entry.getSenderName());
                beColsAndValues.put("sec_firstname", entry.getSenderFirstname());
                beColsAndValues.put("sec_street_nr", entry.getSenderStreetNr());
                beColsAndValues.put("sen_zip", entry.getSenderZip());
                beColsAndValues.put("sen_city", entry.getSenderCity());
                beColsAndValues.put("sen_email", entry.getSenderEMail());
                beColsAndValues.put("sen_country", entry.getSenderCountry() != null ? entry.getSenderCountry().getId() + "" : "0");

                // An entry whose id matches no stored row, such as a new item with id 0, is
                // inserted. The id the database gives the new row is not copied back to the entry
                // here.
                int rows = _db.update("basket_item", beColsAndValues, "_id=?", new String[]{entry.getID()+""});
                if (rows < 1) {
                    _db.insert("basket_item", beColsAndValues);
                }
                else{
                    // Removing the matched id keeps this row out of the deletion pass that
                    // follows.
                    items.remove(entry.getID());
                }
            }
            cursor.close();
            //deleting old entries
            for(int i=0;i<items.size();i++){
                Integer id = items.keyAt(i);
                if(id != null) {
                    _db.delete("basket_item", "_id=?", new String[]{id + ""});
                }
            }
        }

    }

    /**
     * Only updates the row with the item's id and never inserts, so an item with no stored row is
     * left unsaved. An item with no basket is written with basketID 0, and the return value of the
     * update is discarded.
     */
    public void updateBasketItem(IBasketItem entry){
        int itemId = entry.getID();

        Map<String, String> beColsAndValues = new HashMap<String, String>();
        if(entry.getBasket() != null)
            beColsAndValues.put("basketID", "" + entry.getBasket().getID());
        else
            beColsAndValues.put("basketID", "0");
        beColsAndValues.put("product_extID", "" + entry.getProductExtId());
        beColsAndValues.put("item_price", entry.getItemPrice() != null ? "" + entry.getItemPrice() : null);
        beColsAndValues.put("quantity", "" + entry.getQuantity());
        beColsAndValues.put("greeting", entry.getGreeting());
        beColsAndValues.put("greet_photo", entry.getGreetingPhoto());
        beColsAndValues.put("greet_photo_snap", entry.getGreetingPhotoSnapshot());
        beColsAndValues.put("photo_matrix", entry.getMatrix());
        beColsAndValues.put("rec_name", entry.getReceiverName());
        beColsAndValues.put("rec_firstname", entry.getReceiverFirstname());
        beColsAndValues.put("rec_street_nr", entry.getReceiverStreetNr());
        beColsAndValues.put("rec_zip", entry.getReceiverZip());
        beColsAndValues.put("rec_city", entry.getReceiverCity());
        beColsAndValues.put("rec_country", entry.getReceiverCountry() != null ? entry.getReceiverCountry().getId() + "" : "0");
        beColsAndValues.put("sen_name", entry.getSenderName());
        beColsAndValues.put("sec_firstname", entry.getSenderFirstname());
        beColsAndValues.put("sec_street_nr", entry.getSenderStreetNr());
        beColsAndValues.put("sen_zip", entry.getSenderZip());
        beColsAndValues.put("sen_city", entry.getSenderCity());
        beColsAndValues.put("sen_email", entry.getSenderEMail());
        beColsAndValues.put("sen_country", entry.getSenderCountry() != null ? entry.getSenderCountry().getId() + "" : "0");

        _db.update("basket_item", beColsAndValues, "_id=?", new String[]{itemId+""});
    }

    /**
     * Returns the number of rows deleted; 0 when the item has no stored row.
     */
    public int deleteBasketItem(IBasketItem item){
        int id = item.getID();
        return  _db.delete("basket_item", "_id=?", new String[]{id+""});
    }

    /**
     * Empties both tables; afterwards getLastUsedBasket returns null and getLastUsedBasketId
     * returns 0.
     */
    public void clearBasket(){
        _db.delete("basket_item", null, null);
        _db.delete("basket", null, null);
    }

    /**
     * Each row is compared with locale, ignoring case, and locale must not be null. Returns null
     * when no row's locale matches. Returns "" when the locale matches but the text is NULL.
     * updateTerms relies on the null to choose between update and insert.
     */
    public String getTerms(String locale){
        Cursor cursor =  _db.query("terms", new String[] {"locale", "text"}, null, null, null, null, null);
        String text = "";
        // Rows are scanned in query order, and the method returns on the first row whose locale
        // matches, so with duplicate locales the earlier row's text wins.
        while(cursor.moveToNext()){
            text = cursor.getString(cursor.getColumnIndex("text"));
            String dblocale = cursor.getString(cursor.getColumnIndex("locale"));
            if(locale.equalsIgnoreCase(dblocale)){
                cursor.close();
                return text == null ? "" : text;
            }
        }
        cursor.close();
        return null;
    }

    /**
     * Updates by locale when getTerms finds the locale, otherwise inserts a new row; the result is
     * the adapter's update or insert value.
     */
    public int updateTerms(String terms, String locale){
        HashMap<String,String> colsAndValues = new HashMap<String,String>();
        int ok;
        if (getTerms(locale) != null){
            colsAndValues.put("text", terms);
            ok = _db.update("terms", colsAndValues, "locale=?", new String[]{locale});
        } else {
            colsAndValues.put("text", terms);
            colsAndValues.put("locale", locale);
            ok = _db.insert("terms", colsAndValues);
        }
        return ok;
    }

    /**
     * The cursor is returned open, sorted by code, and the caller must close it.
     */
    public Cursor getPromocodesCursor() {
        return _db.query("promocode", new String[] { "code" }, null, null, null, null, "code");
    }

    /**
     * A null code returns false without running a query. Stored NULL codes are skipped, and the
     * rest are compared after upper-casing both sides, so "summer" matches a stored "SUMMER".
     */
    public boolean promoCodeIsUsed(String promocode) {
        boolean result = false;
        if(promocode != null){
            Cursor cursor = getPromocodesCursor();
            while (cursor.moveToNext()){
                String code = cursor.getString(cursor.getColumnIndex("code"));
                if(code == null ||!code.toUpperCase().equals(promocode.toUpperCase())){
                    continue;
                }else{
                    result = true;
                    break;
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * This method does not check for an existing row, so the same code can be stored more than
     * once.
     */
    public void insertPromoCode(String promoCode) {
        HashMap<String,String> colsAndValues = new HashMap<String,String>();
        colsAndValues.put("code", promoCode);
        _db.insert("promocode", colsAndValues);
    }


    /**
     * Returned open and sorted by the property column; the caller closes it.
     */
    public Cursor getPropertiesCursor() {
        return _db.query("property", new String[] { "_id", "prop_key", "property", "value" }, null, null, null, null, "property");
    }

    public List<Property> getProperties() {
        List<Property> items = new ArrayList<Property>();
        Cursor cursor = getPropertiesCursor();
        items = this.cursorToProperties(cursor);
        cursor.close();
        return items;

    }

    /**
     * Groups rows by the property column, and each row adds a Value(prop_key, value) to that
     * group. Example: rows (color, a, red), (color, b, blue) and (size, s, 1) give two Properties,
     * color with two values and size with one. The list follows HashMap order, not the query's
     * sort.
     */
    private List<Property> cursorToProperties(Cursor cursor) {
        List<Property> items = new ArrayList<Property>();
        Map<String,Property> propertiesByKey = new HashMap<String,Property>();
        while (cursor.moveToNext()) {
            String property = cursor.getString(cursor.getColumnIndex("property"));
            String key = cursor.getString(cursor.getColumnIndex("prop_key"));
            String value = cursor.getString(cursor.getColumnIndex("value"));

            Value v = new Value(key, value);

            Property p = propertiesByKey.get(property);

            if(p == null){
                p = new Property();
                p.setKey(property);
            }
            p.addToValues(v);
            propertiesByKey.put(property, p);
        }
        items.addAll(propertiesByKey.values());
        cursor.close();
        return items;
    }

    /**
     * Each value is stored in one row keyed by the pair of property and prop_key. Example: stored
     * (color, a) and (color, c), incoming color with a and b: a is updated, b is inserted, and c
     * is deleted in the pass below. The column map is shared by all values of one property, and
     * each value overwrites prop_key and value before it is written.
     */
    public void updateProperties(List<Property> propeties){
        List<String> updatedProps = new ArrayList<String>();
        for(Property p:propeties) {

            Map<String, String> colsAndValues = new HashMap<String, String>();
            colsAndValues.put("property", p.getKey());
            for(Value v:p.getValues()) {
                colsAndValues.put("prop_key", v.getKey());
                colsAndValues.put("value", v.getValue());

                int rows = _db.update("property", colsAndValues, "property=? and prop_key=?", new String[]{p.getKey(), v.getKey()});
                if (rows < 1) {
                    _db.insert("property", colsAndValues);
                }

                // Records the pair as "property,key" so the deletion pass can tell which rows were
                // written.
                updatedProps.add(p.getKey()+","+v.getKey());
            }

        }

        // Stale row ids are collected first and deleted only after the cursor is closed, so the
        // rows being scanned do not change during the scan.
        List<Integer> toDelete = new ArrayList<Integer>();
        Cursor cursor = getPropertiesCursor();
        while (cursor.moveToNext()){
            String p = cursor.getString(cursor.getColumnIndex("property"));
            String k = cursor.getString(cursor.getColumnIndex("prop_key"));
            if(!updatedProps.contains(p+","+k)){
                toDelete.add(cursor.getInt(cursor.getColumnIndex("_id")));
            }
        }
        cursor.close();
        for(int i:toDelete){
            _db.delete("property", "_id=?", new String[]{i+""});
        }

    }

    /**
     * Same mapping as getBasketItem, except item_price is not read. updateBasket uses the result
     * only for its _id keys, and this method leaves the cursor open for updateBasket to close.
     */
    private SparseArray<IBasketItem> cursorToBasketItems(Cursor cursor, IBasket basket) {
        SparseArray<IBasketItem> items = new SparseArray<IBasketItem>();
        while (cursor.moveToNext()) {
            IBasketItem item = new BasketItemDTO();
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            item.id(id);
            if(basket != null){
                item.basket(basket);
            }
            item .productExtId(cursor.getInt(cursor.getColumnIndex("product_extID")))
                    .quantity(cursor.getInt(cursor.getColumnIndex("quantity")))
                    .greeting(cursor.getString(cursor.getColumnIndex("greeting")))
                    .greetingPhoto(cursor.getString(cursor.getColumnIndex("greet_photo")))
                    .greetingPhotoSnapshot(
                            cursor.getString(cursor.getColumnIndex("greet_photo_snap")))
                    .matrix(cursor.getString(cursor.getColumnIndex("photo_matrix")))
                    .receiverName(cursor.getString(cursor.getColumnIndex("rec_name")))
                    .receiverFirstname(
                            cursor.getString(cursor.getColumnIndex("rec_firstname")))
                    .receiverStreetNr(
                            cursor.getString(cursor.getColumnIndex("rec_street_nr")))
                    .receiverZip(cursor.getString(cursor.getColumnIndex("rec_zip")))
                    .receiverCity(cursor.getString(cursor.getColumnIndex("rec_city")))
                    .senderName(cursor.getString(cursor.getColumnIndex("sen_name")))
                    .senderFirstname(
                            cursor.getString(cursor.getColumnIndex("sec_firstname")))
                    .senderStreetNr(
                            cursor.getString(cursor.getColumnIndex("sec_street_nr")))
                    .senderZip(cursor.getString(cursor.getColumnIndex("sen_zip")))
                    .senderCity(cursor.getString(cursor.getColumnIndex("sen_city")))
                    .senderEMail(cursor.getString(cursor.getColumnIndex("sen_email")));
            int countryCode = cursor.getInt(cursor.getColumnIndex("sen_country"));
            item.senderCountry(getCountryById(countryCode));
            countryCode = cursor.getInt(cursor.getColumnIndex("rec_country"));
            item.receiverCountry(getCountryById(countryCode));
            items.append(id, item);
        }
        return items;
    }

    /**
     * Keeps the cursor's order, which getCountries sets to order by name.
     */
    private List<Country> cursorToCountries(Cursor cursor) {
        List<Country> items = new ArrayList<Country>();
        while (cursor.moveToNext()) {
            Country country = new Country(cursor.getString(cursor.getColumnIndex("name")), 0.0d, cursor.getInt(cursor.getColumnIndex("extID")), cursor.getString(cursor.getColumnIndex("code")));
            items.add(country);
        }
        cursor.close();
        return items;
    }

    /**
     * Each code must be a string VersionKey.valueOf accepts, or the read stops with that method's
     * exception.
     */
    private List<Version> cursorToVersions(Cursor cursor) {
        List<Version> items = new ArrayList<Version>();
        while (cursor.moveToNext()) {
            VersionKey key = VersionKey.valueOf(cursor.getString(cursor.getColumnIndex("code")));
            Version version = new Version(key, cursor.getLong(cursor.getColumnIndex("version")));
            items.add(version);
        }
        cursor.close();
        return items;
    }

    private List<Product> cursorToProducts(Cursor cursor) {
        List<Product> items = new ArrayList<Product>();
        while (cursor.moveToNext()) {
            Product product = new Product(cursor.getString(cursor.getColumnIndex("imgPath")), cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("desc")), cursor.getInt(cursor.getColumnIndex("extID")), cursor.getString(cursor.getColumnIndex("code")));
            items.add(product);
        }
        cursor.close();
        return items;
    }

    /**
     * Keyed by extID; if two rows share an extID, SparseArray.append keeps the later one.
     */
    private SparseArray<Product> cursorToProductMap(Cursor cursor) {
        SparseArray<Product> items = new SparseArray<Product>();
        while (cursor.moveToNext()) {
            Product product = new Product(cursor.getString(cursor.getColumnIndex("imgPath")), cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("desc")), cursor.getInt(cursor.getColumnIndex("extID")), cursor.getString(cursor.getColumnIndex("code")));
            items.append(cursor.getInt(cursor.getColumnIndex("extID")), product);
        }
        cursor.close();
        return items;
    }

}
