/*
 * Holds one order record (identifier, item list, sender address, price figures, discount and
 * coolpads flags, an optional promo, currency and VAT lines) and converts it to and from Apache
 * Thrift encodings. Object-valued fields count as present when they are non-null. The ten
 * primitive fields record presence in one shared bit mask, which setters, unsetters, the copy
 * constructor, equality, ordering and both serializers all read. read and write ask the protocol
 * for its scheme class and route to either a tagged standard scheme, which skips unknown fields,
 * or a tuple scheme, which writes a 16-bit presence set followed by bare values in a fixed order.
 * Java serialization is sent through the compact protocol, so both ends need this same field
 * layout.
 */
package models.msc.thrift;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implements TBase so that Thrift protocols, TBaseHelper and the FieldMetaData registry can handle
 * an order through generic calls such as read, write, isSet and getFieldValue.
 */
public class Order implements TBase<Order, Order._Fields>, Serializable, Cloneable {
  @Override
public int hashCode() {
    // Returns the same constant for every instance. Equal orders therefore always share a hash,
    // but every order falls into the same bucket of a hash-based collection.
    return 0;
  }

/**
 * Struct name passed to writeStructBegin by the standard scheme; the tuple scheme never writes it.
 */
private static final TStruct STRUCT_DESC = new TStruct("Order");

  /**
   * Each descriptor pairs a wire name with a Thrift type and a numeric id. The standard writer
   * emits these before each value, and the standard reader matches incoming ids 1 to 16 against
   * the same numbers. Changing an id or type here without changing the reader's switch would make
   * data already written decode into the wrong field or be skipped.
   */
  private static final TField ID_FIELD_DESC = new TField("id", TType.STRING, (short)1);
  private static final TField ITEMS_FIELD_DESC = new TField("items", TType.LIST, (short)2);
  private static final TField SENDER_FIELD_DESC = new TField("sender", TType.STRUCT, (short)3);
  private static final TField FACEBOOK_DISCOUNT_FIELD_DESC = new TField("facebookDiscount", TType.BOOL, (short)4);
  private static final TField TWITTER_DISCOUNT_FIELD_DESC = new TField("twitterDiscount", TType.BOOL, (short)5);
  private static final TField SOCIAL_PRICE_FIELD_DESC = new TField("socialPrice", TType.DOUBLE, (short)6);
  private static final TField PRODUCT_PRICE_FIELD_DESC = new TField("productPrice", TType.DOUBLE, (short)7);
  private static final TField PRODUCTS_TOTAL_PRICE_FIELD_DESC = new TField("productsTotalPrice", TType.DOUBLE, (short)8);
  private static final TField TOTAL_FIELD_DESC = new TField("total", TType.DOUBLE, (short)9);
  private static final TField DELIVERY_FIELD_DESC = new TField("delivery", TType.DOUBLE, (short)10);
  private static final TField COOLPADS_FIELD_DESC = new TField("coolpads", TType.BOOL, (short)11);
  private static final TField COOLPADS_TOTAL_PRICE_FIELD_DESC = new TField("coolpadsTotalPrice", TType.DOUBLE, (short)12);
  private static final TField COOLPAD_PRICE_FIELD_DESC = new TField("coolpadPrice", TType.DOUBLE, (short)13);
  private static final TField PROMO_FIELD_DESC = new TField("promo", TType.STRUCT, (short)14);
  private static final TField CURRENCY_FIELD_DESC = new TField("currency", TType.STRING, (short)15);
  private static final TField VAT_FIELD_DESC = new TField("vat", TType.LIST, (short)16);

  /**
   * Maps a scheme class to the factory that builds the matching codec. read and write look up the
   * protocol's getScheme() result here. Only the standard and tuple classes are registered, so any
   * other scheme class finds no entry.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new OrderStandardSchemeFactory());
    schemes.put(TupleScheme.class, new OrderTupleSchemeFactory());
  }

  /**
   * These fields are public and can be assigned directly. Assigning a primitive this way bypasses
   * its setter, so its bit in __isset_bitfield stays unchanged, and the tuple writer and optional
   * checks may then treat the new value as absent.
   */
  public String id;
  public List<OrderItem> items;
  public Address sender;
  public boolean facebookDiscount; // optional
  public boolean twitterDiscount; // optional
  public double socialPrice; // optional
  public double productPrice;
  public double productsTotalPrice;
  public double total;
  public double delivery; // optional
  public boolean coolpads; // optional
  public double coolpadsTotalPrice; // optional
  public double coolpadPrice; // optional
  public Promo promo; // optional
  public String currency;
  /**
   * VAT entries, kept as an ordered list of Vat structs; like items, presence is simply non-null,
   * so an empty list still counts as set and is written with size zero.
   */
  public List<Vat> vat;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant carries the same id and name as the matching field descriptor above.
     * findByThriftId, the metadata map and the generic accessors all depend on that one-to-one
     * match.
     */
    ID((short)1, "id"),
    ITEMS((short)2, "items"),
    SENDER((short)3, "sender"),
    FACEBOOK_DISCOUNT((short)4, "facebookDiscount"),
    TWITTER_DISCOUNT((short)5, "twitterDiscount"),
    SOCIAL_PRICE((short)6, "socialPrice"),
    PRODUCT_PRICE((short)7, "productPrice"),
    PRODUCTS_TOTAL_PRICE((short)8, "productsTotalPrice"),
    TOTAL((short)9, "total"),
    DELIVERY((short)10, "delivery"),
    COOLPADS((short)11, "coolpads"),
    COOLPADS_TOTAL_PRICE((short)12, "coolpadsTotalPrice"),
    COOLPAD_PRICE((short)13, "coolpadPrice"),
    PROMO((short)14, "promo"),
    CURRENCY((short)15, "currency"),
    VAT((short)16, "vat");

    /**
     * Declared before the static block that fills it, because an enum's static fields initialize
     * in textual order after its constants exist. The block then maps each wire name, for example
     * "productsTotalPrice", to its constant PRODUCTS_TOTAL_PRICE.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // A plain switch over the sixteen known ids. Any other value, including 0, negatives and
      // numbers above 16, reaches the default branch and yields null.
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // ITEMS
          return ITEMS;
        case 3: // SENDER
          return SENDER;
        case 4: // FACEBOOK_DISCOUNT
          return FACEBOOK_DISCOUNT;
        case 5: // TWITTER_DISCOUNT
          return TWITTER_DISCOUNT;
        case 6: // SOCIAL_PRICE
          return SOCIAL_PRICE;
        case 7: // PRODUCT_PRICE
          return PRODUCT_PRICE;
        case 8: // PRODUCTS_TOTAL_PRICE
          return PRODUCTS_TOTAL_PRICE;
        case 9: // TOTAL
          return TOTAL;
        case 10: // DELIVERY
          return DELIVERY;
        case 11: // COOLPADS
          return COOLPADS;
        case 12: // COOLPADS_TOTAL_PRICE
          return COOLPADS_TOTAL_PRICE;
        case 13: // COOLPAD_PRICE
          return COOLPAD_PRICE;
        case 14: // PROMO
          return PROMO;
        case 15: // CURRENCY
          return CURRENCY;
        case 16: // VAT
          return VAT;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps the lenient lookup; for an id such as 17 the message reads "Field 17 doesn't
      // exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Exact, case-sensitive match on the wire name, so "Total" finds nothing while "total" finds
      // TOTAL; an unknown name returns null rather than throwing.
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __FACEBOOKDISCOUNT_ISSET_ID = 0;
  /**
   * Bit positions within __isset_bitfield: each of the ten primitive fields owns one index from 0
   * to 9, and every setter, unsetter and isSet method for that field uses the same index.
   */
  private static final int __TWITTERDISCOUNT_ISSET_ID = 1;
  private static final int __SOCIALPRICE_ISSET_ID = 2;
  private static final int __PRODUCTPRICE_ISSET_ID = 3;
  private static final int __PRODUCTSTOTALPRICE_ISSET_ID = 4;
  private static final int __TOTAL_ISSET_ID = 5;
  private static final int __DELIVERY_ISSET_ID = 6;
  private static final int __COOLPADS_ISSET_ID = 7;
  private static final int __COOLPADSTOTALPRICE_ISSET_ID = 8;
  private static final int __COOLPADPRICE_ISSET_ID = 9;
  /**
   * Presence mask for the primitive fields, whose values cannot be null. Example: on a fresh
   * order, setTotal sets bit 5 (value 32), and a later setProductPrice sets bit 3 (value 8),
   * leaving 40. Object fields have no bit here.
   */
  private short __isset_bitfield = 0;
  private _Fields optionals[] = {_Fields.FACEBOOK_DISCOUNT,_Fields.TWITTER_DISCOUNT,_Fields.SOCIAL_PRICE,_Fields.DELIVERY,_Fields.COOLPADS,_Fields.COOLPADS_TOTAL_PRICE,_Fields.COOLPAD_PRICE,_Fields.PROMO};
  /**
   * Per-field descriptions (name, requirement level, value type), keyed by _Fields. The static
   * block below builds this map and then freezes it.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in declaration order of _Fields, so iterating the metadata visits ids
    // 1 to 16 in order.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    // Describes items as a list whose elements are OrderItem structs; requirement DEFAULT, as
    // opposed to the OPTIONAL entries for the discount, social price, delivery, coolpads and promo
    // fields.
    tmpMap.put(_Fields.ITEMS, new FieldMetaData("items", TFieldRequirementType.DEFAULT, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, OrderItem.class))));
    tmpMap.put(_Fields.SENDER, new FieldMetaData("sender", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, Address.class)));
    tmpMap.put(_Fields.FACEBOOK_DISCOUNT, new FieldMetaData("facebookDiscount", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.TWITTER_DISCOUNT, new FieldMetaData("twitterDiscount", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.SOCIAL_PRICE, new FieldMetaData("socialPrice", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.DOUBLE)));
    tmpMap.put(_Fields.PRODUCT_PRICE, new FieldMetaData("productPrice", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.DOUBLE)));
    tmpMap.put(_Fields.PRODUCTS_TOTAL_PRICE, new FieldMetaData("productsTotalPrice", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.DOUBLE)));
    tmpMap.put(_Fields.TOTAL, new FieldMetaData("total", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.DOUBLE)));
    tmpMap.put(_Fields.DELIVERY, new FieldMetaData("delivery", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.DOUBLE)));
    tmpMap.put(_Fields.COOLPADS, new FieldMetaData("coolpads", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.COOLPADS_TOTAL_PRICE, new FieldMetaData("coolpadsTotalPrice", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.DOUBLE)));
    tmpMap.put(_Fields.COOLPAD_PRICE, new FieldMetaData("coolpadPrice", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.DOUBLE)));
    tmpMap.put(_Fields.PROMO, new FieldMetaData("promo", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, Promo.class)));
    tmpMap.put(_Fields.CURRENCY, new FieldMetaData("currency", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.VAT, new FieldMetaData("vat", TFieldRequirementType.DEFAULT, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, Vat.class))));
    // The map is wrapped as unmodifiable before it is published, so callers cannot add or replace
    // field descriptions.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under Order.class in Thrift's global metadata registry, where generic code
    // can look up Order's fields by class.
    FieldMetaData.addStructMetaDataMap(Order.class, metaDataMap);
  }

  /**
   * Leaves every object field null and every presence bit clear. read and the deserialization hook
   * fill in an instance from this state.
   */
  public Order() {
  }

  /**
   * Takes the fields whose requirement level is DEFAULT. A double argument cannot be null, so the
   * three prices get their presence bits set explicitly. Object arguments count as present only if
   * they are non-null.
   */
  public Order(
    String id,
    List<OrderItem> items,
    Address sender,
    double productPrice,
    double productsTotalPrice,
    double total,
    String currency,
    List<Vat> vat)
  {
    this();
    this.id = id;
    this.items = items;
    this.sender = sender;
    this.productPrice = productPrice;
    setProductPriceIsSet(true);
    this.productsTotalPrice = productsTotalPrice;
    setProductsTotalPriceIsSet(true);
    this.total = total;
    setTotalIsSet(true);
    this.currency = currency;
    this.vat = vat;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Order(Order other) {
    // Copying the whole mask first carries over presence for all ten primitive fields at once, so
    // the plain assignments further down need no per-field checks.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetId()) {
      // The String is shared rather than duplicated; strings are immutable, so sharing is enough
      // for independence.
      this.id = other.id;
    }
    if (other.isSetItems()) {
      // Builds a new list so that adding to or removing from the copy's items leaves the source
      // list untouched. Each element goes through OrderItem's copy constructor.
      List<OrderItem> __this__items = new ArrayList<OrderItem>();
      for (OrderItem other_element : other.items) {
        __this__items.add(new OrderItem(other_element));
      }
      this.items = __this__items;
    }
    if (other.isSetSender()) {
      // Sender and promo are passed through their own copy constructors only when present, so a
      // null source field stays null in the copy.
      this.sender = new Address(other.sender);
    }
    // Primitive values are copied whether or not they are set; their presence came across with the
    // mask above.
    this.facebookDiscount = other.facebookDiscount;
    this.twitterDiscount = other.twitterDiscount;
    this.socialPrice = other.socialPrice;
    this.productPrice = other.productPrice;
    this.productsTotalPrice = other.productsTotalPrice;
    this.total = other.total;
    this.delivery = other.delivery;
    this.coolpads = other.coolpads;
    this.coolpadsTotalPrice = other.coolpadsTotalPrice;
    this.coolpadPrice = other.coolpadPrice;
    if (other.isSetPromo()) {
      this.promo = new Promo(other.promo);
    }
    if (other.isSetCurrency()) {
      this.currency = other.currency;
    }
    if (other.isSetVat()) {
      // Same treatment as items: a fresh list of copied Vat elements, created only when the source
      // list is non-null.
      List<Vat> __this__vat = new ArrayList<Vat>();
      for (Vat other_element : other.vat) {
        __this__vat.add(new Vat(other_element));
      }
      this.vat = __this__vat;
    }
  }

  /**
   * Same result as the copy constructor, exposed through the TBase interface for callers that hold
   * only a TBase reference.
   */
  public Order deepCopy() {
    return new Order(this);
  }

  @Override
public void clear() {
    this.id = null;
    this.items = null;
    this.sender = null;
    setFacebookDiscountIsSet(false);
    this.facebookDiscount = false;
    setTwitterDiscountIsSet(false);
    this.twitterDiscount = false;
    setSocialPriceIsSet(false);
    this.socialPrice = 0.0;
    setProductPriceIsSet(false);
    this.productPrice = 0.0;
    setProductsTotalPriceIsSet(false);
    this.productsTotalPrice = 0.0;
    setTotalIsSet(false);
    this.total = 0.0;
    setDeliveryIsSet(false);
    this.delivery = 0.0;
    setCoolpadsIsSet(false);
    this.coolpads = false;
    setCoolpadsTotalPriceIsSet(false);
    this.coolpadsTotalPrice = 0.0;
    setCoolpadPriceIsSet(false);
    this.coolpadPrice = 0.0;
    this.promo = null;
    this.currency = null;
    this.vat = null;
  }

  public String getId() {
    return this.id;
  }

  public Order setId(String id) {
    this.id = id;
    return this;
  }

  public void unsetId() {
    this.id = null;
  }

  /** Returns true if field id is set (has been assigned a value) and false otherwise */
  public boolean isSetId() {
    // For object fields, presence is simply non-null, so an empty string still counts as set.
    return this.id != null;
  }

  /**
   * Only false has an effect. Passing true cannot mark a null id as present, because presence for
   * object fields comes from the reference itself.
   */
  public void setIdIsSet(boolean value) {
    if (!value) {
      this.id = null;
    }
  }

  public int getItemsSize() {
    // Reports 0 for both an absent list and an empty one; use isSetItems to tell the two apart.
    return (this.items == null) ? 0 : this.items.size();
  }

  public Iterator<OrderItem> getItemsIterator() {
    // Returns null rather than an empty iterator when items is absent, so callers must check
    // before looping.
    return (this.items == null) ? null : this.items.iterator();
  }

  public void addToItems(OrderItem elem) {
    // Creates the list on first use, so adding a single item to a fresh order also makes the items
    // field present.
    if (this.items == null) {
      this.items = new ArrayList<OrderItem>();
    }
    this.items.add(elem);
  }

  public List<OrderItem> getItems() {
    return this.items;
  }

  public Order setItems(List<OrderItem> items) {
    // Stores the caller's list itself, so later changes the caller makes to that list show up in
    // this order.
    this.items = items;
    return this;
  }

  public void unsetItems() {
    this.items = null;
  }

  /** Returns true if field items is set (has been assigned a value) and false otherwise */
  public boolean isSetItems() {
    return this.items != null;
  }

  public void setItemsIsSet(boolean value) {
    if (!value) {
      this.items = null;
    }
  }

  public Address getSender() {
    return this.sender;
  }

  public Order setSender(Address sender) {
    this.sender = sender;
    return this;
  }

  public void unsetSender() {
    this.sender = null;
  }

  /** Returns true if field sender is set (has been assigned a value) and false otherwise */
  public boolean isSetSender() {
    return this.sender != null;
  }

  public void setSenderIsSet(boolean value) {
    if (!value) {
      this.sender = null;
    }
  }

  public boolean isFacebookDiscount() {
    return this.facebookDiscount;
  }

  public Order setFacebookDiscount(boolean facebookDiscount) {
    // Writes the value and sets bit 0 together, so even a value of false counts as present and is
    // serialized.
    this.facebookDiscount = facebookDiscount;
    setFacebookDiscountIsSet(true);
    return this;
  }

  public void unsetFacebookDiscount() {
    // Clears only the bit. The field keeps its previous value, which the getter and getFieldValue
    // still return.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __FACEBOOKDISCOUNT_ISSET_ID);
  }

  /** Returns true if field facebookDiscount is set (has been assigned a value) and false otherwise */
  public boolean isSetFacebookDiscount() {
    // Reads bit 0 of the mask. The boolean value itself plays no part, so false with the bit set
    // still reports present.
    return EncodingUtils.testBit(__isset_bitfield, __FACEBOOKDISCOUNT_ISSET_ID);
  }

  public void setFacebookDiscountIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __FACEBOOKDISCOUNT_ISSET_ID, value);
  }

  public boolean isTwitterDiscount() {
    return this.twitterDiscount;
  }

  public Order setTwitterDiscount(boolean twitterDiscount) {
    this.twitterDiscount = twitterDiscount;
    setTwitterDiscountIsSet(true);
    return this;
  }

  public void unsetTwitterDiscount() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TWITTERDISCOUNT_ISSET_ID);
  }

  /** Returns true if field twitterDiscount is set (has been assigned a value) and false otherwise */
  public boolean isSetTwitterDiscount() {
    return EncodingUtils.testBit(__isset_bitfield, __TWITTERDISCOUNT_ISSET_ID);
  }

  public void setTwitterDiscountIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TWITTERDISCOUNT_ISSET_ID, value);
  }

  public double getSocialPrice() {
    return this.socialPrice;
  }

  public Order setSocialPrice(double socialPrice) {
    this.socialPrice = socialPrice;
    setSocialPriceIsSet(true);
    return this;
  }

  public void unsetSocialPrice() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SOCIALPRICE_ISSET_ID);
  }

  /** Returns true if field socialPrice is set (has been assigned a value) and false otherwise */
  public boolean isSetSocialPrice() {
    return EncodingUtils.testBit(__isset_bitfield, __SOCIALPRICE_ISSET_ID);
  }

  public void setSocialPriceIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SOCIALPRICE_ISSET_ID, value);
  }

  public double getProductPrice() {
    return this.productPrice;
  }

  public Order setProductPrice(double productPrice) {
    // Sets bit 3. productPrice is also marked present by the eight-argument constructor, and the
    // standard writer emits it whether or not this bit is set.
    this.productPrice = productPrice;
    setProductPriceIsSet(true);
    return this;
  }

  public void unsetProductPrice() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PRODUCTPRICE_ISSET_ID);
  }

  /** Returns true if field productPrice is set (has been assigned a value) and false otherwise */
  public boolean isSetProductPrice() {
    return EncodingUtils.testBit(__isset_bitfield, __PRODUCTPRICE_ISSET_ID);
  }

  public void setProductPriceIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PRODUCTPRICE_ISSET_ID, value);
  }

  public double getProductsTotalPrice() {
    return this.productsTotalPrice;
  }

  public Order setProductsTotalPrice(double productsTotalPrice) {
    this.productsTotalPrice = productsTotalPrice;
    setProductsTotalPriceIsSet(true);
    return this;
  }

  public void unsetProductsTotalPrice() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PRODUCTSTOTALPRICE_ISSET_ID);
  }

  /** Returns true if field productsTotalPrice is set (has been assigned a value) and false otherwise */
  public boolean isSetProductsTotalPrice() {
    return EncodingUtils.testBit(__isset_bitfield, __PRODUCTSTOTALPRICE_ISSET_ID);
  }

  public void setProductsTotalPriceIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PRODUCTSTOTALPRICE_ISSET_ID, value);
  }

  public double getTotal() {
    return this.total;
  }

  /**
   * Sets bit 5. As with productPrice, the standard writer always emits total, but the tuple writer
   * emits it only while this bit is set.
   */
  public Order setTotal(double total) {
    this.total = total;
    setTotalIsSet(true);
    return this;
  }

  public void unsetTotal() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TOTAL_ISSET_ID);
  }

  /** Returns true if field total is set (has been assigned a value) and false otherwise */
  public boolean isSetTotal() {
    return EncodingUtils.testBit(__isset_bitfield, __TOTAL_ISSET_ID);
  }

  public void setTotalIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TOTAL_ISSET_ID, value);
  }

  public double getDelivery() {
    return this.delivery;
  }

  public Order setDelivery(double delivery) {
    // Sets bit 6. delivery is optional, so both writers skip it unless this setter, setFieldValue
    // or a reader has marked it.
    this.delivery = delivery;
    setDeliveryIsSet(true);
    return this;
  }

  public void unsetDelivery() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DELIVERY_ISSET_ID);
  }

  /** Returns true if field delivery is set (has been assigned a value) and false otherwise */
  public boolean isSetDelivery() {
    return EncodingUtils.testBit(__isset_bitfield, __DELIVERY_ISSET_ID);
  }

  public void setDeliveryIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DELIVERY_ISSET_ID, value);
  }

  public boolean isCoolpads() {
    return this.coolpads;
  }

  public Order setCoolpads(boolean coolpads) {
    // Sets bit 7. Like the discount flags, a stored false still counts as present once this has
    // been called.
    this.coolpads = coolpads;
    setCoolpadsIsSet(true);
    return this;
  }

  public void unsetCoolpads() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __COOLPADS_ISSET_ID);
  }

  /** Returns true if field coolpads is set (has been assigned a value) and false otherwise */
  public boolean isSetCoolpads() {
    return EncodingUtils.testBit(__isset_bitfield, __COOLPADS_ISSET_ID);
  }

  public void setCoolpadsIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __COOLPADS_ISSET_ID, value);
  }

  public double getCoolpadsTotalPrice() {
    return this.coolpadsTotalPrice;
  }

  public Order setCoolpadsTotalPrice(double coolpadsTotalPrice) {
    // Sets bit 8; coolpadsTotalPrice and coolpadPrice (bit 9) are independent, so either can be
    // present without the other.
    this.coolpadsTotalPrice = coolpadsTotalPrice;
    setCoolpadsTotalPriceIsSet(true);
    return this;
  }

  public void unsetCoolpadsTotalPrice() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __COOLPADSTOTALPRICE_ISSET_ID);
  }

  /** Returns true if field coolpadsTotalPrice is set (has been assigned a value) and false otherwise */
  public boolean isSetCoolpadsTotalPrice() {
    return EncodingUtils.testBit(__isset_bitfield, __COOLPADSTOTALPRICE_ISSET_ID);
  }

  public void setCoolpadsTotalPriceIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __COOLPADSTOTALPRICE_ISSET_ID, value);
  }

  public double getCoolpadPrice() {
    return this.coolpadPrice;
  }

  public Order setCoolpadPrice(double coolpadPrice) {
    this.coolpadPrice = coolpadPrice;
    setCoolpadPriceIsSet(true);
    return this;
  }

  public void unsetCoolpadPrice() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __COOLPADPRICE_ISSET_ID);
  }

  /** Returns true if field coolpadPrice is set (has been assigned a value) and false otherwise */
  public boolean isSetCoolpadPrice() {
    return EncodingUtils.testBit(__isset_bitfield, __COOLPADPRICE_ISSET_ID);
  }

  public void setCoolpadPriceIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __COOLPADPRICE_ISSET_ID, value);
  }

  public Promo getPromo() {
    return this.promo;
  }

  public Order setPromo(Promo promo) {
    // No bit is involved. Passing null here is the same as unsetPromo, and any non-null Promo
    // makes the field present.
    this.promo = promo;
    return this;
  }

  public void unsetPromo() {
    this.promo = null;
  }

  /** Returns true if field promo is set (has been assigned a value) and false otherwise */
  public boolean isSetPromo() {
    return this.promo != null;
  }

  public void setPromoIsSet(boolean value) {
    if (!value) {
      this.promo = null;
    }
  }

  public String getCurrency() {
    return this.currency;
  }

  public Order setCurrency(String currency) {
    // currency is a DEFAULT-requirement string, but presence is still nullness. The standard
    // writer omits the field entirely while it is null.
    this.currency = currency;
    return this;
  }

  public void unsetCurrency() {
    this.currency = null;
  }

  /** Returns true if field currency is set (has been assigned a value) and false otherwise */
  public boolean isSetCurrency() {
    return this.currency != null;
  }

  public void setCurrencyIsSet(boolean value) {
    if (!value) {
      this.currency = null;
    }
  }

  public int getVatSize() {
    return (this.vat == null) ? 0 : this.vat.size();
  }

  public Iterator<Vat> getVatIterator() {
    return (this.vat == null) ? null : this.vat.iterator();
  }

  public void addToVat(Vat elem) {
    // Creates the VAT list lazily, as addToItems does for items.
    if (this.vat == null) {
      this.vat = new ArrayList<Vat>();
    }
    this.vat.add(elem);
  }

  public List<Vat> getVat() {
    return this.vat;
  }

  public Order setVat(List<Vat> vat) {
    this.vat = vat;
    return this;
  }

  public void unsetVat() {
    this.vat = null;
  }

  /** Returns true if field vat is set (has been assigned a value) and false otherwise */
  public boolean isSetVat() {
    return this.vat != null;
  }

  public void setVatIsSet(boolean value) {
    if (!value) {
      this.vat = null;
    }
  }

  public void setFieldValue(_Fields field, Object value) {
    // Generic setter used through the TBase interface. For each field, null unsets it, and any
    // other value is cast to the field's type. A value of the wrong type, for example an Integer
    // for SOCIAL_PRICE, fails the cast with ClassCastException.
    switch (field) {
    case ID:
      if (value == null) {
        unsetId();
      } else {
        setId((String)value);
      }
      break;

    case ITEMS:
      if (value == null) {
        unsetItems();
      } else {
        // The list is cast without checking its elements, so the element type is not verified
        // here.
        setItems((List<OrderItem>)value);
      }
      break;

    case SENDER:
      if (value == null) {
        unsetSender();
      } else {
        setSender((Address)value);
      }
      break;

    case FACEBOOK_DISCOUNT:
      if (value == null) {
        unsetFacebookDiscount();
      } else {
        // The cast to Boolean is unboxed for the primitive setter, which also sets the presence
        // bit.
        setFacebookDiscount((Boolean)value);
      }
      break;

    case TWITTER_DISCOUNT:
      if (value == null) {
        unsetTwitterDiscount();
      } else {
        setTwitterDiscount((Boolean)value);
      }
      break;

    case SOCIAL_PRICE:
      if (value == null) {
        unsetSocialPrice();
      } else {
        setSocialPrice((Double)value);
      }
      break;

    case PRODUCT_PRICE:
      if (value == null) {
        unsetProductPrice();
      } else {
        setProductPrice((Double)value);
      }
      break;

    case PRODUCTS_TOTAL_PRICE:
      if (value == null) {
        unsetProductsTotalPrice();
      } else {
        setProductsTotalPrice((Double)value);
      }
      break;

    case TOTAL:
      if (value == null) {
        unsetTotal();
      } else {
        setTotal((Double)value);
      }
      break;

    case DELIVERY:
      if (value == null) {
        unsetDelivery();
      } else {
        setDelivery((Double)value);
      }
      break;

    case COOLPADS:
      if (value == null) {
        unsetCoolpads();
      } else {
        setCoolpads((Boolean)value);
      }
      break;

    case COOLPADS_TOTAL_PRICE:
      if (value == null) {
        unsetCoolpadsTotalPrice();
      } else {
        setCoolpadsTotalPrice((Double)value);
      }
      break;

    case COOLPAD_PRICE:
      if (value == null) {
        unsetCoolpadPrice();
      } else {
        setCoolpadPrice((Double)value);
      }
      break;

    case PROMO:
      if (value == null) {
        unsetPromo();
      } else {
        setPromo((Promo)value);
      }
      break;

    case CURRENCY:
      if (value == null) {
        unsetCurrency();
      } else {
        setCurrency((String)value);
      }
      break;

    case VAT:
      if (value == null) {
        unsetVat();
      } else {
        setVat((List<Vat>)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    // Primitive fields are boxed whatever their presence, so an unset price comes back as 0.0 and
    // an unset flag as false. Use isSet to distinguish these from real values.
    switch (field) {
    case ID:
      return getId();

    case ITEMS:
      return getItems();

    case SENDER:
      return getSender();

    case FACEBOOK_DISCOUNT:
      return Boolean.valueOf(isFacebookDiscount());

    case TWITTER_DISCOUNT:
      return Boolean.valueOf(isTwitterDiscount());

    case SOCIAL_PRICE:
      return Double.valueOf(getSocialPrice());

    case PRODUCT_PRICE:
      return Double.valueOf(getProductPrice());

    case PRODUCTS_TOTAL_PRICE:
      return Double.valueOf(getProductsTotalPrice());

    case TOTAL:
      return Double.valueOf(getTotal());

    case DELIVERY:
      return Double.valueOf(getDelivery());

    case COOLPADS:
      return Boolean.valueOf(isCoolpads());

    case COOLPADS_TOTAL_PRICE:
      return Double.valueOf(getCoolpadsTotalPrice());

    case COOLPAD_PRICE:
      return Double.valueOf(getCoolpadPrice());

    case PROMO:
      return getPromo();

    case CURRENCY:
      return getCurrency();

    case VAT:
      return getVat();

    }
    // Reached only if a constant has no case above; a null field instead makes the switch itself
    // throw NullPointerException.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly with IllegalArgumentException, before the switch would fail on it.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ID:
      return isSetId();
    case ITEMS:
      return isSetItems();
    case SENDER:
      return isSetSender();
    case FACEBOOK_DISCOUNT:
      return isSetFacebookDiscount();
    case TWITTER_DISCOUNT:
      return isSetTwitterDiscount();
    case SOCIAL_PRICE:
      return isSetSocialPrice();
    case PRODUCT_PRICE:
      return isSetProductPrice();
    case PRODUCTS_TOTAL_PRICE:
      return isSetProductsTotalPrice();
    case TOTAL:
      return isSetTotal();
    case DELIVERY:
      return isSetDelivery();
    case COOLPADS:
      return isSetCoolpads();
    case COOLPADS_TOTAL_PRICE:
      return isSetCoolpadsTotalPrice();
    case COOLPAD_PRICE:
      return isSetCoolpadPrice();
    case PROMO:
      return isSetPromo();
    case CURRENCY:
      return isSetCurrency();
    case VAT:
      return isSetVat();
    }
    throw new IllegalStateException();
  }

  @Override
public boolean equals(Object that) {
    // Dispatches to the typed overload for Order arguments. Anything else, including null and
    // other types, is unequal.
    if (that == null)
      return false;
    if (that instanceof Order)
      return this.equals((Order)that);
    return false;
  }

  public boolean equals(Order that) {
    if (that == null)
      return false;

    // Presence is decided by the isSet checks. When both sides lack a field, it is skipped. When
    // only one side has it, the orders differ. Only when both have it are the values compared.
    boolean this_present_id = true && this.isSetId();
    boolean that_present_id = true && that.isSetId();
    if (this_present_id || that_present_id) {
      if (!(this_present_id && that_present_id))
        return false;
      if (!this.id.equals(that.id))
        return false;
    }

    boolean this_present_items = true && this.isSetItems();
    boolean that_present_items = true && that.isSetItems();
    if (this_present_items || that_present_items) {
      if (!(this_present_items && that_present_items))
        return false;
      // List equality is order-sensitive and relies on OrderItem.equals, so the same items in a
      // different order make two orders unequal.
      if (!this.items.equals(that.items))
        return false;
    }

    boolean this_present_sender = true && this.isSetSender();
    boolean that_present_sender = true && that.isSetSender();
    if (this_present_sender || that_present_sender) {
      if (!(this_present_sender && that_present_sender))
        return false;
      if (!this.sender.equals(that.sender))
        return false;
    }

    boolean this_present_facebookDiscount = true && this.isSetFacebookDiscount();
    boolean that_present_facebookDiscount = true && that.isSetFacebookDiscount();
    if (this_present_facebookDiscount || that_present_facebookDiscount) {
      if (!(this_present_facebookDiscount && that_present_facebookDiscount))
        return false;
      // For primitive fields the bits must agree before the values are compared, so a set false
      // and an unset false are different.
      if (this.facebookDiscount != that.facebookDiscount)
        return false;
    }

    boolean this_present_twitterDiscount = true && this.isSetTwitterDiscount();
    boolean that_present_twitterDiscount = true && that.isSetTwitterDiscount();
    if (this_present_twitterDiscount || that_present_twitterDiscount) {
      if (!(this_present_twitterDiscount && that_present_twitterDiscount))
        return false;
      if (this.twitterDiscount != that.twitterDiscount)
        return false;
    }

    boolean this_present_socialPrice = true && this.isSetSocialPrice();
    boolean that_present_socialPrice = true && that.isSetSocialPrice();
    if (this_present_socialPrice || that_present_socialPrice) {
      if (!(this_present_socialPrice && that_present_socialPrice))
        return false;
      // Doubles are compared with !=, so 0.0 and -0.0 count as equal, and NaN never equals
      // anything, including itself.
      if (this.socialPrice != that.socialPrice)
        return false;
    }

    // productPrice, productsTotalPrice and total are treated as always present, so their values
    // are compared even when the bits are clear. Two fresh orders both hold 0.0 here and match.
    boolean this_present_productPrice = true;
    boolean that_present_productPrice = true;
    if (this_present_productPrice || that_present_productPrice) {
      if (!(this_present_productPrice && that_present_productPrice))
        return false;
      if (this.productPrice != that.productPrice)
        return false;
    }

    boolean this_present_productsTotalPrice = true;
    boolean that_present_productsTotalPrice = true;
    if (this_present_productsTotalPrice || that_present_productsTotalPrice) {
      if (!(this_present_productsTotalPrice && that_present_productsTotalPrice))
        return false;
      if (this.productsTotalPrice != that.productsTotalPrice)
        return false;
    }

    boolean this_present_total = true;
    boolean that_present_total = true;
    if (this_present_total || that_present_total) {
      if (!(this_present_total && that_present_total))
        return false;
      if (this.total != that.total)
        return false;
    }

    boolean this_present_delivery = true && this.isSetDelivery();
    boolean that_present_delivery = true && that.isSetDelivery();
    if (this_present_delivery || that_present_delivery) {
      if (!(this_present_delivery && that_present_delivery))
        return false;
      if (this.delivery != that.delivery)
        return false;
    }

    boolean this_present_coolpads = true && this.isSetCoolpads();
    boolean that_present_coolpads = true && that.isSetCoolpads();
    if (this_present_coolpads || that_present_coolpads) {
      if (!(this_present_coolpads && that_present_coolpads))
        return false;
      if (this.coolpads != that.coolpads)
        return false;
    }

    boolean this_present_coolpadsTotalPrice = true && this.isSetCoolpadsTotalPrice();
    boolean that_present_coolpadsTotalPrice = true && that.isSetCoolpadsTotalPrice();
    if (this_present_coolpadsTotalPrice || that_present_coolpadsTotalPrice) {
      if (!(this_present_coolpadsTotalPrice && that_present_coolpadsTotalPrice))
        return false;
      if (this.coolpadsTotalPrice != that.coolpadsTotalPrice)
        return false;
    }

    boolean this_present_coolpadPrice = true && this.isSetCoolpadPrice();
    boolean that_present_coolpadPrice = true && that.isSetCoolpadPrice();
    if (this_present_coolpadPrice || that_present_coolpadPrice) {
      if (!(this_present_coolpadPrice && that_present_coolpadPrice))
        return false;
      if (this.coolpadPrice != that.coolpadPrice)
        return false;
    }

    boolean this_present_promo = true && this.isSetPromo();
    boolean that_present_promo = true && that.isSetPromo();
    if (this_present_promo || that_present_promo) {
      if (!(this_present_promo && that_present_promo))
        return false;
      // Promo equality is delegated to Promo.equals once both orders carry one.
      if (!this.promo.equals(that.promo))
        return false;
    }

    boolean this_present_currency = true && this.isSetCurrency();
    boolean that_present_currency = true && that.isSetCurrency();
    if (this_present_currency || that_present_currency) {
      if (!(this_present_currency && that_present_currency))
        return false;
      if (!this.currency.equals(that.currency))
        return false;
    }

    boolean this_present_vat = true && this.isSetVat();
    boolean that_present_vat = true && that.isSetVat();
    if (this_present_vat || that_present_vat) {
      if (!(this_present_vat && that_present_vat))
        return false;
      if (!this.vat.equals(that.vat))
        return false;
    }

    return true;
  }

  /**
   * Orders fields by id, 1 to 16. The first field that differs decides the result, and 0 means no
   * field differed.
   */
  public int compareTo(Order other) {
    // Guards against subclasses: objects of different runtime classes are ordered by class name
    // before any field is examined.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    Order typedOther = (Order)other;

    // Boolean comparison puts false before true, so an order lacking a field sorts ahead of one
    // that has it. For example, an order with no id sorts before one with id "A", and the
    // remaining fields are never reached.
    lastComparison = Boolean.valueOf(isSetId()).compareTo(typedOther.isSetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetId()) {
      // Values are compared only when both orders have the field, since the presence check above
      // has already returned when they differ.
      lastComparison = TBaseHelper.compareTo(this.id, typedOther.id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetItems()).compareTo(typedOther.isSetItems());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetItems()) {
      lastComparison = TBaseHelper.compareTo(this.items, typedOther.items);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSender()).compareTo(typedOther.isSetSender());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSender()) {
      lastComparison = TBaseHelper.compareTo(this.sender, typedOther.sender);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFacebookDiscount()).compareTo(typedOther.isSetFacebookDiscount());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFacebookDiscount()) {
      lastComparison = TBaseHelper.compareTo(this.facebookDiscount, typedOther.facebookDiscount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTwitterDiscount()).compareTo(typedOther.isSetTwitterDiscount());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTwitterDiscount()) {
      lastComparison = TBaseHelper.compareTo(this.twitterDiscount, typedOther.twitterDiscount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSocialPrice()).compareTo(typedOther.isSetSocialPrice());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSocialPrice()) {
      lastComparison = TBaseHelper.compareTo(this.socialPrice, typedOther.socialPrice);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Here productPrice is gated by its presence bit before its value is compared, unlike in
    // equals, where the value is compared unconditionally.
    lastComparison = Boolean.valueOf(isSetProductPrice()).compareTo(typedOther.isSetProductPrice());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetProductPrice()) {
      lastComparison = TBaseHelper.compareTo(this.productPrice, typedOther.productPrice);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetProductsTotalPrice()).compareTo(typedOther.isSetProductsTotalPrice());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetProductsTotalPrice()) {
      lastComparison = TBaseHelper.compareTo(this.productsTotalPrice, typedOther.productsTotalPrice);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTotal()).compareTo(typedOther.isSetTotal());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTotal()) {
      lastComparison = TBaseHelper.compareTo(this.total, typedOther.total);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDelivery()).compareTo(typedOther.isSetDelivery());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDelivery()) {
      lastComparison = TBaseHelper.compareTo(this.delivery, typedOther.delivery);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCoolpads()).compareTo(typedOther.isSetCoolpads());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCoolpads()) {
      lastComparison = TBaseHelper.compareTo(this.coolpads, typedOther.coolpads);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCoolpadsTotalPrice()).compareTo(typedOther.isSetCoolpadsTotalPrice());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCoolpadsTotalPrice()) {
      lastComparison = TBaseHelper.compareTo(this.coolpadsTotalPrice, typedOther.coolpadsTotalPrice);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCoolpadPrice()).compareTo(typedOther.isSetCoolpadPrice());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCoolpadPrice()) {
      lastComparison = TBaseHelper.compareTo(this.coolpadPrice, typedOther.coolpadPrice);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPromo()).compareTo(typedOther.isSetPromo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPromo()) {
      // Promo ordering is handed to TBaseHelper, which compares the two promos as comparable
      // structs.
      lastComparison = TBaseHelper.compareTo(this.promo, typedOther.promo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCurrency()).compareTo(typedOther.isSetCurrency());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCurrency()) {
      lastComparison = TBaseHelper.compareTo(this.currency, typedOther.currency);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVat()).compareTo(typedOther.isSetVat());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVat()) {
      lastComparison = TBaseHelper.compareTo(this.vat, typedOther.vat);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    // Delegates to the enum so the TBase interface can resolve wire ids; unknown ids give null.
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol reports which scheme class it uses, and the registered factory builds a fresh
    // codec for each call, so no codec state is shared between reads.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Same lookup as read. A protocol whose scheme class is not registered finds no factory.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
public String toString() {
    StringBuilder sb = new StringBuilder("Order(");
    boolean first = true;

    sb.append("id:");
    if (this.id == null) {
      sb.append("null");
    } else {
      sb.append(this.id);
    }
    // Since id is always printed first, every later entry needs a leading separator. The first
    // flag is cleared here, and each later entry clears it again.
    first = false;
    if (!first) sb.append(", ");
    sb.append("items:");
    if (this.items == null) {
      sb.append("null");
    } else {
      sb.append(this.items);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sender:");
    if (this.sender == null) {
      sb.append("null");
    } else {
      sb.append(this.sender);
    }
    first = false;
    // Optional entries are printed only when their presence bit is set, so an unset discount never
    // shows up, even if its field holds true.
    if (isSetFacebookDiscount()) {
      if (!first) sb.append(", ");
      sb.append("facebookDiscount:");
      sb.append(this.facebookDiscount);
      first = false;
    }
    if (isSetTwitterDiscount()) {
      if (!first) sb.append(", ");
      sb.append("twitterDiscount:");
      sb.append(this.twitterDiscount);
      first = false;
    }
    if (isSetSocialPrice()) {
      if (!first) sb.append(", ");
      sb.append("socialPrice:");
      sb.append(this.socialPrice);
      first = false;
    }
    if (!first) sb.append(", ");
    sb.append("productPrice:");
    sb.append(this.productPrice);
    first = false;
    if (!first) sb.append(", ");
    sb.append("productsTotalPrice:");
    sb.append(this.productsTotalPrice);
    first = false;
    if (!first) sb.append(", ");
    sb.append("total:");
    sb.append(this.total);
    first = false;
    if (isSetDelivery()) {
      if (!first) sb.append(", ");
      sb.append("delivery:");
      sb.append(this.delivery);
      first = false;
    }
    if (isSetCoolpads()) {
      if (!first) sb.append(", ");
      sb.append("coolpads:");
      sb.append(this.coolpads);
      first = false;
    }
    if (isSetCoolpadsTotalPrice()) {
      if (!first) sb.append(", ");
      sb.append("coolpadsTotalPrice:");
      sb.append(this.coolpadsTotalPrice);
      first = false;
    }
    if (isSetCoolpadPrice()) {
      if (!first) sb.append(", ");
      sb.append("coolpadPrice:");
      sb.append(this.coolpadPrice);
      first = false;
    }
    if (isSetPromo()) {
      if (!first) sb.append(", ");
      sb.append("promo:");
      if (this.promo == null) {
        sb.append("null");
      } else {
        sb.append(this.promo);
      }
      first = false;
    }
    if (!first) sb.append(", ");
    sb.append("currency:");
    if (this.currency == null) {
      sb.append("null");
    } else {
      sb.append(this.currency);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("vat:");
    if (this.vat == null) {
      sb.append("null");
    } else {
      sb.append(this.vat);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks nothing about the order's own fields. It only asks sender and promo, when present, to
   * validate themselves, and the elements of items and vat are not checked here.
   */
  public void validate() throws TException {
    // check for sub-struct validity
    if (sender != null) {
      sender.validate();
    }
    if (promo != null) {
      promo.validate();
    }
  }

  /**
   * Java serialization stores the compact Thrift encoding instead of the default field layout.
   * TException is wrapped because this hook may only throw IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Starts from a clear mask so that only flags decoded from the stream end up set. read never
      // clears bits itself.
      __isset_bitfield = 0;
      // The compact protocol reports the standard scheme, so this goes through the tagged reader,
      // including its validate call at the end.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class OrderStandardSchemeFactory implements SchemeFactory {
    /**
     * Returns a new codec on every call; the codec holds no fields, so instances are
     * interchangeable.
     */
    public OrderStandardScheme getScheme() {
      return new OrderStandardScheme();
    }
  }

  private static class OrderStandardScheme extends StandardScheme<Order> {

    /**
     * Decodes tagged fields until the STOP marker, in whatever order they arrive. Fields missing
     * from the stream keep the values and bits the struct already had, so reading into a reused
     * order can mix old and new data.
     */
    public void read(TProtocol iprot, Order struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Dispatches on the field id read from the stream. Each case accepts the value only if the
        // wire type also matches the expected one.
        switch (schemeField.id) {
          case 1: // ID
            if (schemeField.type == TType.STRING) {
              struct.id = iprot.readString();
              struct.setIdIsSet(true);
            } else { 
              // A known id arriving with an unexpected type is skipped rather than misread, which
              // keeps the stream position correct for the next field.
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ITEMS
            if (schemeField.type == TType.LIST) {
              {
                // The list header supplies the element count, which also sizes the ArrayList. Each
                // element is decoded in turn by OrderItem.read, and any earlier items list is
                // replaced.
                TList _list16 = iprot.readListBegin();
                struct.items = new ArrayList<OrderItem>(_list16.size);
                for (int _i17 = 0; _i17 < _list16.size; ++_i17)
                {
                  OrderItem _elem18;
                  _elem18 = new OrderItem();
                  _elem18.read(iprot);
                  struct.items.add(_elem18);
                }
                iprot.readListEnd();
              }
              // This call has no effect; presence already follows from the new non-null list.
              struct.setItemsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // SENDER
            if (schemeField.type == TType.STRUCT) {
              // A new Address is built and filled by its own read, so the struct owns the decoded
              // sender rather than reusing a previous one.
              struct.sender = new Address();
              struct.sender.read(iprot);
              struct.setSenderIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // FACEBOOK_DISCOUNT
            if (schemeField.type == TType.BOOL) {
              // Unlike the object fields, a decoded boolean needs its bit set explicitly, or the
              // value would read as absent afterwards.
              struct.facebookDiscount = iprot.readBool();
              struct.setFacebookDiscountIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // TWITTER_DISCOUNT
            if (schemeField.type == TType.BOOL) {
              struct.twitterDiscount = iprot.readBool();
              struct.setTwitterDiscountIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // SOCIAL_PRICE
            if (schemeField.type == TType.DOUBLE) {
              struct.socialPrice = iprot.readDouble();
              struct.setSocialPriceIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // PRODUCT_PRICE
            if (schemeField.type == TType.DOUBLE) {
              // Decoding productPrice sets bit 3. If the stream lacks field 7, the bit stays as it
              // was before read.
              struct.productPrice = iprot.readDouble();
              struct.setProductPriceIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // PRODUCTS_TOTAL_PRICE
            if (schemeField.type == TType.DOUBLE) {
              struct.productsTotalPrice = iprot.readDouble();
              struct.setProductsTotalPriceIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // TOTAL
            if (schemeField.type == TType.DOUBLE) {
              struct.total = iprot.readDouble();
              struct.setTotalIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // DELIVERY
            if (schemeField.type == TType.DOUBLE) {
              struct.delivery = iprot.readDouble();
              struct.setDeliveryIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // COOLPADS
            if (schemeField.type == TType.BOOL) {
              struct.coolpads = iprot.readBool();
              struct.setCoolpadsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // COOLPADS_TOTAL_PRICE
            if (schemeField.type == TType.DOUBLE) {
              struct.coolpadsTotalPrice = iprot.readDouble();
              struct.setCoolpadsTotalPriceIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // COOLPAD_PRICE
            if (schemeField.type == TType.DOUBLE) {
              struct.coolpadPrice = iprot.readDouble();
              struct.setCoolpadPriceIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // PROMO
            if (schemeField.type == TType.STRUCT) {
              // Promo is rebuilt from scratch the same way as sender. Its own read consumes the
              // nested struct up to that struct's end.
              struct.promo = new Promo();
              struct.promo.read(iprot);
              struct.setPromoIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // CURRENCY
            if (schemeField.type == TType.STRING) {
              struct.currency = iprot.readString();
              struct.setCurrencyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // VAT
            if (schemeField.type == TType.LIST) {
              {
                TList _list19 = iprot.readListBegin();
                // Same pattern as items: the stream count sizes a new ArrayList of Vat structs
                // decoded one by one.
                struct.vat = new ArrayList<Vat>(_list19.size);
                for (int _i20 = 0; _i20 < _list19.size; ++_i20)
                {
                  Vat _elem21;
                  _elem21 = new Vat();
                  _elem21.read(iprot);
                  struct.vat.add(_elem21);
                }
                iprot.readListEnd();
              }
              struct.setVatIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Ids the switch does not know are skipped by type, so a stream that carries extra
            // fields still decodes.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Validation runs only after the whole struct is consumed, so a failure in sender or promo
      // surfaces after all fields are already assigned.
      struct.validate();
    }

    public void write(TProtocol oprot, Order struct) throws TException {
      // Validates before the first byte is written, so a sub-struct that fails its check aborts
      // the write with nothing emitted for this order.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Object fields are written only when non-null; a null id, items, sender, currency or vat
      // leaves no trace in the stream.
      if (struct.id != null) {
        oprot.writeFieldBegin(ID_FIELD_DESC);
        oprot.writeString(struct.id);
        oprot.writeFieldEnd();
      }
      if (struct.items != null) {
        oprot.writeFieldBegin(ITEMS_FIELD_DESC);
        {
          // The list header records the element type as STRUCT along with the current size.
          // Elements then follow in list order, each written by OrderItem.write.
          oprot.writeListBegin(new TList(TType.STRUCT, struct.items.size()));
          for (OrderItem _iter22 : struct.items)
          {
            _iter22.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.sender != null) {
        oprot.writeFieldBegin(SENDER_FIELD_DESC);
        struct.sender.write(oprot);
        oprot.writeFieldEnd();
      }
      // Optional primitives are written only while their presence bit is set, regardless of the
      // value the field holds.
      if (struct.isSetFacebookDiscount()) {
        oprot.writeFieldBegin(FACEBOOK_DISCOUNT_FIELD_DESC);
        oprot.writeBool(struct.facebookDiscount);
        oprot.writeFieldEnd();
      }
      if (struct.isSetTwitterDiscount()) {
        oprot.writeFieldBegin(TWITTER_DISCOUNT_FIELD_DESC);
        oprot.writeBool(struct.twitterDiscount);
        oprot.writeFieldEnd();
      }
      if (struct.isSetSocialPrice()) {
        oprot.writeFieldBegin(SOCIAL_PRICE_FIELD_DESC);
        oprot.writeDouble(struct.socialPrice);
        oprot.writeFieldEnd();
      }
      // These three doubles are written unconditionally, so a fresh order still emits
      // productPrice, productsTotalPrice and total as 0.0.
      oprot.writeFieldBegin(PRODUCT_PRICE_FIELD_DESC);
      oprot.writeDouble(struct.productPrice);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(PRODUCTS_TOTAL_PRICE_FIELD_DESC);
      oprot.writeDouble(struct.productsTotalPrice);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(TOTAL_FIELD_DESC);
      oprot.writeDouble(struct.total);
      oprot.writeFieldEnd();
      if (struct.isSetDelivery()) {
        oprot.writeFieldBegin(DELIVERY_FIELD_DESC);
        oprot.writeDouble(struct.delivery);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCoolpads()) {
        oprot.writeFieldBegin(COOLPADS_FIELD_DESC);
        oprot.writeBool(struct.coolpads);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCoolpadsTotalPrice()) {
        oprot.writeFieldBegin(COOLPADS_TOTAL_PRICE_FIELD_DESC);
        oprot.writeDouble(struct.coolpadsTotalPrice);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCoolpadPrice()) {
        oprot.writeFieldBegin(COOLPAD_PRICE_FIELD_DESC);
        oprot.writeDouble(struct.coolpadPrice);
        oprot.writeFieldEnd();
      }
      // Both checks test the same condition, since promo presence is nullness.
      if (struct.promo != null) {
        if (struct.isSetPromo()) {
          oprot.writeFieldBegin(PROMO_FIELD_DESC);
          struct.promo.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.currency != null) {
        oprot.writeFieldBegin(CURRENCY_FIELD_DESC);
        oprot.writeString(struct.currency);
        oprot.writeFieldEnd();
      }
      if (struct.vat != null) {
        oprot.writeFieldBegin(VAT_FIELD_DESC);
        {
          oprot.writeListBegin(new TList(TType.STRUCT, struct.vat.size()));
          for (Vat _iter23 : struct.vat)
          {
            _iter23.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the field sequence; the reader's loop relies on it to know when to
      // leave.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class OrderTupleSchemeFactory implements SchemeFactory {
    /**
     * Returns a new tuple codec on each call, matching the standard factory.
     */
    public OrderTupleScheme getScheme() {
      return new OrderTupleScheme();
    }
  }

  /**
   * Compact positional format with no field ids or type tags. Writer and reader must agree exactly
   * on field order and on the 16-bit presence layout.
   */
  private static class OrderTupleScheme extends TupleScheme<Order> {

    @Override
    public void write(TProtocol prot, Order struct) throws TException {
      // The cast requires a TTupleProtocol; this scheme is only selected for protocols that report
      // the tuple scheme class.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // One bit per field, at index id minus one. For example, an order with only id and total set
      // produces bits 0 and 8.
      BitSet optionals = new BitSet();
      if (struct.isSetId()) {
        optionals.set(0);
      }
      if (struct.isSetItems()) {
        optionals.set(1);
      }
      if (struct.isSetSender()) {
        optionals.set(2);
      }
      if (struct.isSetFacebookDiscount()) {
        optionals.set(3);
      }
      if (struct.isSetTwitterDiscount()) {
        optionals.set(4);
      }
      if (struct.isSetSocialPrice()) {
        optionals.set(5);
      }
      // Unlike the standard writer, the three main prices are sent here only when their bits are
      // set, so an order built with the no-argument constructor omits them.
      if (struct.isSetProductPrice()) {
        optionals.set(6);
      }
      if (struct.isSetProductsTotalPrice()) {
        optionals.set(7);
      }
      if (struct.isSetTotal()) {
        optionals.set(8);
      }
      if (struct.isSetDelivery()) {
        optionals.set(9);
      }
      if (struct.isSetCoolpads()) {
        optionals.set(10);
      }
      if (struct.isSetCoolpadsTotalPrice()) {
        optionals.set(11);
      }
      if (struct.isSetCoolpadPrice()) {
        optionals.set(12);
      }
      if (struct.isSetPromo()) {
        optionals.set(13);
      }
      if (struct.isSetCurrency()) {
        optionals.set(14);
      }
      if (struct.isSetVat()) {
        optionals.set(15);
      }
      // The presence set comes first and has a fixed width of 16. The reader must request the same
      // width to decode it.
      oprot.writeBitSet(optionals, 16);
      // Values follow in id order, and only for fields flagged in the set. The reader walks the
      // same sequence, so adding or reordering a field on one side misaligns every value after it.
      if (struct.isSetId()) {
        oprot.writeString(struct.id);
      }
      if (struct.isSetItems()) {
        {
          // Only the element count is written, as an I32. Unlike the standard scheme, there is no
          // element type in the header.
          oprot.writeI32(struct.items.size());
          for (OrderItem _iter24 : struct.items)
          {
            _iter24.write(oprot);
          }
        }
      }
      if (struct.isSetSender()) {
        struct.sender.write(oprot);
      }
      if (struct.isSetFacebookDiscount()) {
        oprot.writeBool(struct.facebookDiscount);
      }
      if (struct.isSetTwitterDiscount()) {
        oprot.writeBool(struct.twitterDiscount);
      }
      if (struct.isSetSocialPrice()) {
        oprot.writeDouble(struct.socialPrice);
      }
      if (struct.isSetProductPrice()) {
        oprot.writeDouble(struct.productPrice);
      }
      if (struct.isSetProductsTotalPrice()) {
        oprot.writeDouble(struct.productsTotalPrice);
      }
      if (struct.isSetTotal()) {
        oprot.writeDouble(struct.total);
      }
      if (struct.isSetDelivery()) {
        oprot.writeDouble(struct.delivery);
      }
      if (struct.isSetCoolpads()) {
        oprot.writeBool(struct.coolpads);
      }
      if (struct.isSetCoolpadsTotalPrice()) {
        oprot.writeDouble(struct.coolpadsTotalPrice);
      }
      if (struct.isSetCoolpadPrice()) {
        oprot.writeDouble(struct.coolpadPrice);
      }
      if (struct.isSetPromo()) {
        // Promo writes itself through the same tuple protocol, so its nested encoding is
        // positional too.
        struct.promo.write(oprot);
      }
      if (struct.isSetCurrency()) {
        oprot.writeString(struct.currency);
      }
      if (struct.isSetVat()) {
        {
          oprot.writeI32(struct.vat.size());
          for (Vat _iter25 : struct.vat)
          {
            _iter25.write(oprot);
          }
        }
      }
    }

    @Override
    public void read(TProtocol prot, Order struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(16);
      if (incoming.get(0)) {
        struct.id = iprot.readString();
        struct.setIdIsSet(true);
      }
      if (incoming.get(1)) {
        {
          // The element type is fixed as STRUCT, because the stream carries only the count read
          // here.
          TList _list26 = new TList(TType.STRUCT, iprot.readI32());
          struct.items = new ArrayList<OrderItem>(_list26.size);
          for (int _i27 = 0; _i27 < _list26.size; ++_i27)
          {
            OrderItem _elem28;
            _elem28 = new OrderItem();
            _elem28.read(iprot);
            struct.items.add(_elem28);
          }
        }
        struct.setItemsIsSet(true);
      }
      if (incoming.get(2)) {
        struct.sender = new Address();
        struct.sender.read(iprot);
        struct.setSenderIsSet(true);
      }
      if (incoming.get(3)) {
        // Decoded primitives get their bits set, so an order that travels through a tuple round
        // trip keeps the same presence pattern it started with.
        struct.facebookDiscount = iprot.readBool();
        struct.setFacebookDiscountIsSet(true);
      }
      if (incoming.get(4)) {
        struct.twitterDiscount = iprot.readBool();
        struct.setTwitterDiscountIsSet(true);
      }
      if (incoming.get(5)) {
        struct.socialPrice = iprot.readDouble();
        struct.setSocialPriceIsSet(true);
      }
      if (incoming.get(6)) {
        struct.productPrice = iprot.readDouble();
        struct.setProductPriceIsSet(true);
      }
      if (incoming.get(7)) {
        struct.productsTotalPrice = iprot.readDouble();
        struct.setProductsTotalPriceIsSet(true);
      }
      if (incoming.get(8)) {
        struct.total = iprot.readDouble();
        struct.setTotalIsSet(true);
      }
      if (incoming.get(9)) {
        struct.delivery = iprot.readDouble();
        struct.setDeliveryIsSet(true);
      }
      if (incoming.get(10)) {
        struct.coolpads = iprot.readBool();
        struct.setCoolpadsIsSet(true);
      }
      if (incoming.get(11)) {
        struct.coolpadsTotalPrice = iprot.readDouble();
        struct.setCoolpadsTotalPriceIsSet(true);
      }
      if (incoming.get(12)) {
        struct.coolpadPrice = iprot.readDouble();
        struct.setCoolpadPriceIsSet(true);
      }
      if (incoming.get(13)) {
        // Promo is created fresh and filled through its own read whenever bit 13 was set by the
        // writer.
        struct.promo = new Promo();
        struct.promo.read(iprot);
        struct.setPromoIsSet(true);
      }
      if (incoming.get(14)) {
        struct.currency = iprot.readString();
        struct.setCurrencyIsSet(true);
      }
      if (incoming.get(15)) {
        {
          // VAT entries are decoded like items: the count comes from the stream, then each Vat is
          // read in order into a new list.
          TList _list29 = new TList(TType.STRUCT, iprot.readI32());
          struct.vat = new ArrayList<Vat>(_list29.size);
          for (int _i30 = 0; _i30 < _list29.size; ++_i30)
          {
            Vat _elem31;
            _elem31 = new Vat();
            _elem31.read(iprot);
            struct.vat.add(_elem31);
          }
        }
        struct.setVatIsSet(true);
      }
    }
  }

}
