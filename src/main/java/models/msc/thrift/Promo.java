/*
 * Holds a promotion record with a code, a price, a text and two URL strings, all optional, and
 * converts it to and from Apache Thrift protocols. A string field counts as set when it is
 * non-null. The double price cannot be null, so it has its own bit in __isset_bitfield. Equality,
 * ordering, toString and both wire formats go by these set checks, not by raw values. read and
 * write pick a scheme from the protocol: the standard scheme writes tagged fields ended by a stop
 * marker, and the tuple scheme writes a five-bit presence mask followed by the present values in
 * id order. Java serialization goes through the compact protocol, so it shares the same encoding.
 */
package models.msc.thrift;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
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

public class Promo implements TBase<Promo, Promo._Fields>, Serializable, Cloneable {
    /**
     * Struct descriptor that the standard scheme passes to writeStructBegin before any field is
     * written.
     */
    private static final TStruct STRUCT_DESC = new TStruct("Promo");

    /**
     * Each descriptor holds a name, a type code and a field id. Ids 1 to 5 must match _Fields,
     * findByThriftId and the case labels in the standard read, or a field that was written is
     * skipped when read back.
     */
    private static final TField PROMO_CODE_FIELD_DESC = new TField("promoCode",
	    (byte) 11, (short) 1);
    private static final TField PROMO_PRICE_FIELD_DESC = new TField(
	    "promoPrice", (byte) 4, (short) 2);
    private static final TField PROMO_TEXT_FIELD_DESC = new TField("promoText",
	    (byte) 11, (short) 3);
    private static final TField PROMO_PIC_URL_FIELD_DESC = new TField(
	    "promoPicURL", (byte) 11, (short) 4);
    private static final TField PROMO_WEB_URL_FIELD_DESC = new TField(
	    "promoWebURL", (byte) 11, (short) 5);

    /**
     * Keyed by the scheme class that a protocol reports. read and write look up iprot.getScheme()
     * here, and only the standard and tuple schemes are registered.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
	schemes.put(StandardScheme.class, new PromoStandardSchemeFactory());
	schemes.put(TupleScheme.class, new PromoTupleSchemeFactory());
    }

    public String promoCode; // optional
    /**
     * Assigning this public field directly leaves its isset bit alone. The value is then neither
     * serialized nor counted by equals or compareTo until setPromoPrice or
     * setPromoPriceIsSet(true) is called.
     */
    public double promoPrice; // optional
    public String promoText; // optional
    public String promoPicURL; // optional
    public String promoWebURL; // optional

    /**
     * The set of fields this struct contains, along with convenience methods
     * for finding and manipulating them.
     */
    public enum _Fields implements TFieldIdEnum {
	/**
	 * Each constant pairs the wire id used by both schemes with the name that findByName and
	 * metaDataMap use.
	 */
	PROMO_CODE((short) 1, "promoCode"), PROMO_PRICE((short) 2,
		"promoPrice"), PROMO_TEXT((short) 3, "promoText"), PROMO_PIC_URL(
		(short) 4, "promoPicURL"), PROMO_WEB_URL((short) 5,
		"promoWebURL");

	/**
	 * Filled once in the static block below from every constant, so findByName costs one hash
	 * lookup.
	 */
	private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

	static {
	    for (_Fields field : EnumSet.allOf(_Fields.class)) {
		byName.put(field.getFieldName(), field);
	    }
	}

	/**
	 * Find the _Fields constant that matches fieldId, or null if its not
	 * found.
	 */
	public static _Fields findByThriftId(int fieldId) {
	    // Maps a wire id to its constant. Any id outside 1 to 5, for example 6, returns null.
	    switch (fieldId) {
	    case 1: // PROMO_CODE
		return PROMO_CODE;
	    case 2: // PROMO_PRICE
		return PROMO_PRICE;
	    case 3: // PROMO_TEXT
		return PROMO_TEXT;
	    case 4: // PROMO_PIC_URL
		return PROMO_PIC_URL;
	    case 5: // PROMO_WEB_URL
		return PROMO_WEB_URL;
	    default:
		return null;
	    }
	}

	/**
	 * Find the _Fields constant that matches fieldId, throwing an exception
	 * if it is not found.
	 */
	public static _Fields findByThriftIdOrThrow(int fieldId) {
	    // Same lookup, but an unknown id becomes an IllegalArgumentException instead of a null
	    // result.
	    _Fields fields = findByThriftId(fieldId);
	    if (fields == null)
		throw new IllegalArgumentException("Field " + fieldId
			+ " doesn't exist!");
	    return fields;
	}

	/**
	 * Find the _Fields constant that matches name, or null if its not found.
	 */
	public static _Fields findByName(String name) {
	    // Matches exact names only, such as "promoWebURL". Other spellings or capitalizations
	    // return null.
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
    private static final int __PROMOPRICE_ISSET_ID = 0;
    /**
     * Bit 0 records whether promoPrice is set: a value of 1 means set and 0 means unset. Only the
     * price needs a bit, because a double has no null to mark absence.
     */
    private byte __isset_bitfield = 0;
    private _Fields optionals[] = new _Fields[] { _Fields.PROMO_CODE,
	    _Fields.PROMO_PRICE, _Fields.PROMO_TEXT, _Fields.PROMO_PIC_URL,
	    _Fields.PROMO_WEB_URL };
    /**
     * Per-field metadata keyed by enum constant, built once at class load.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
	Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(
		_Fields.class);
	tmpMap.put(_Fields.PROMO_CODE, new FieldMetaData("promoCode",
		(byte) 2, new FieldValueMetaData((byte) 11)));
	tmpMap.put(_Fields.PROMO_PRICE, new FieldMetaData("promoPrice",
		(byte) 2, new FieldValueMetaData((byte) 4)));
	tmpMap.put(_Fields.PROMO_TEXT, new FieldMetaData("promoText", (byte) 2,
		new FieldValueMetaData((byte) 11)));
	tmpMap.put(_Fields.PROMO_PIC_URL, new FieldMetaData("promoPicURL",
		(byte) 2, new FieldValueMetaData((byte) 11)));
	tmpMap.put(_Fields.PROMO_WEB_URL, new FieldMetaData("promoWebURL",
		(byte) 2, new FieldValueMetaData((byte) 11)));
	// Wrapped as unmodifiable so callers cannot change the shared map. It is then registered under
	// Promo.class for lookup by struct class.
	metaDataMap = Collections.unmodifiableMap(tmpMap);
	FieldMetaData.addStructMetaDataMap(Promo.class, metaDataMap);
    }

    public Promo() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public Promo(Promo other) {
	// Copying the bitfield carries over the price's set state. The string fields need no flag,
	// because their presence follows from being non-null.
	__isset_bitfield = other.__isset_bitfield;
	if (other.isSetPromoCode()) {
	    this.promoCode = other.promoCode;
	}
	// Copied unconditionally. Whether the price counts as set comes from the bitfield copied
	// above.
	this.promoPrice = other.promoPrice;
	if (other.isSetPromoText()) {
	    this.promoText = other.promoText;
	}
	if (other.isSetPromoPicURL()) {
	    this.promoPicURL = other.promoPicURL;
	}
	if (other.isSetPromoWebURL()) {
	    this.promoWebURL = other.promoWebURL;
	}
    }

    public Promo deepCopy() {
	return new Promo(this);
    }

    @Override
    public void clear() {
	// Afterwards every string is null and the price bit is clear with the value back at 0.0, the
	// same state a new Promo() has.
	this.promoCode = null;
	setPromoPriceIsSet(false);
	this.promoPrice = 0.0;
	this.promoText = null;
	this.promoPicURL = null;
	this.promoWebURL = null;
    }

    public String getPromoCode() {
	return this.promoCode;
    }

    public Promo setPromoCode(String promoCode) {
	this.promoCode = promoCode;
	return this;
    }

    public void unsetPromoCode() {
	this.promoCode = null;
    }

    /** Returns true if field promoCode is set (has been assigned a value) and false otherwise */
    public boolean isSetPromoCode() {
	return this.promoCode != null;
    }

    /**
     * Passing true does nothing, because this string is set exactly when it is non-null. Only
     * false has an effect: it nulls the value. Readers call this with true right after assigning
     * the string.
     */
    public void setPromoCodeIsSet(boolean value) {
	if (!value) {
	    this.promoCode = null;
	}
    }

    public double getPromoPrice() {
	return this.promoPrice;
    }

    /**
     * Sets the bit as well as the value. setPromoPrice(0.0) is therefore set, unlike the default
     * 0.0 of a new instance, and it is written out and compared.
     */
    public Promo setPromoPrice(double promoPrice) {
	this.promoPrice = promoPrice;
	setPromoPriceIsSet(true);
	return this;
    }

    /**
     * Clears only the bit. The stored double stays, so getPromoPrice still returns the old number
     * after this call.
     */
    public void unsetPromoPrice() {
	__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
		__PROMOPRICE_ISSET_ID);
    }

    /** Returns true if field promoPrice is set (has been assigned a value) and false otherwise */
    public boolean isSetPromoPrice() {
	return EncodingUtils.testBit(__isset_bitfield, __PROMOPRICE_ISSET_ID);
    }

    /**
     * true marks the price present and false marks it absent. The stored value does not change
     * either way.
     */
    public void setPromoPriceIsSet(boolean value) {
	__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
		__PROMOPRICE_ISSET_ID, value);
    }

    public String getPromoText() {
	return this.promoText;
    }

    public Promo setPromoText(String promoText) {
	this.promoText = promoText;
	return this;
    }

    public void unsetPromoText() {
	this.promoText = null;
    }

    /** Returns true if field promoText is set (has been assigned a value) and false otherwise */
    public boolean isSetPromoText() {
	return this.promoText != null;
    }

    public void setPromoTextIsSet(boolean value) {
	if (!value) {
	    this.promoText = null;
	}
    }

    public String getPromoPicURL() {
	return this.promoPicURL;
    }

    public Promo setPromoPicURL(String promoPicURL) {
	this.promoPicURL = promoPicURL;
	return this;
    }

    public void unsetPromoPicURL() {
	this.promoPicURL = null;
    }

    /** Returns true if field promoPicURL is set (has been assigned a value) and false otherwise */
    public boolean isSetPromoPicURL() {
	return this.promoPicURL != null;
    }

    public void setPromoPicURLIsSet(boolean value) {
	if (!value) {
	    this.promoPicURL = null;
	}
    }

    public String getPromoWebURL() {
	return this.promoWebURL;
    }

    public Promo setPromoWebURL(String promoWebURL) {
	this.promoWebURL = promoWebURL;
	return this;
    }

    public void unsetPromoWebURL() {
	this.promoWebURL = null;
    }

    /** Returns true if field promoWebURL is set (has been assigned a value) and false otherwise */
    public boolean isSetPromoWebURL() {
	return this.promoWebURL != null;
    }

    public void setPromoWebURLIsSet(boolean value) {
	if (!value) {
	    this.promoWebURL = null;
	}
    }

    /**
     * A null value unsets the field. Any other value is cast to the field's type, so a wrong type
     * throws ClassCastException, and for the price the Double is unboxed.
     */
    public void setFieldValue(_Fields field, Object value) {
	switch (field) {
	case PROMO_CODE:
	    if (value == null) {
		unsetPromoCode();
	    } else {
		setPromoCode((String) value);
	    }
	    break;

	case PROMO_PRICE:
	    if (value == null) {
		unsetPromoPrice();
	    } else {
		setPromoPrice((Double) value);
	    }
	    break;

	case PROMO_TEXT:
	    if (value == null) {
		unsetPromoText();
	    } else {
		setPromoText((String) value);
	    }
	    break;

	case PROMO_PIC_URL:
	    if (value == null) {
		unsetPromoPicURL();
	    } else {
		setPromoPicURL((String) value);
	    }
	    break;

	case PROMO_WEB_URL:
	    if (value == null) {
		unsetPromoWebURL();
	    } else {
		setPromoWebURL((String) value);
	    }
	    break;

	}
    }

    /**
     * The price is boxed and returned whether or not it is set. Unset strings come back as null.
     */
    public Object getFieldValue(_Fields field) {
	switch (field) {
	case PROMO_CODE:
	    return getPromoCode();

	case PROMO_PRICE:
	    return Double.valueOf(getPromoPrice());

	case PROMO_TEXT:
	    return getPromoText();

	case PROMO_PIC_URL:
	    return getPromoPicURL();

	case PROMO_WEB_URL:
	    return getPromoWebURL();

	}
	throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
	// A null field is rejected here. Otherwise the switch on a null enum would throw
	// NullPointerException.
	if (field == null) {
	    throw new IllegalArgumentException();
	}

	switch (field) {
	case PROMO_CODE:
	    return isSetPromoCode();
	case PROMO_PRICE:
	    return isSetPromoPrice();
	case PROMO_TEXT:
	    return isSetPromoText();
	case PROMO_PIC_URL:
	    return isSetPromoPicURL();
	case PROMO_WEB_URL:
	    return isSetPromoWebURL();
	}
	throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
	if (that == null)
	    return false;
	if (that instanceof Promo)
	    return this.equals((Promo) that);
	return false;
    }

    /**
     * Uses the same rule for each field: absent in both objects passes, present in only one fails,
     * and present in both compares the values. The price is compared with !=, so NaN never equals
     * itself and 0.0 equals -0.0.
     */
    public boolean equals(Promo that) {
	if (that == null)
	    return false;

	boolean this_present_promoCode = true && this.isSetPromoCode();
	boolean that_present_promoCode = true && that.isSetPromoCode();
	if (this_present_promoCode || that_present_promoCode) {
	    if (!(this_present_promoCode && that_present_promoCode))
		return false;
	    if (!this.promoCode.equals(that.promoCode))
		return false;
	}

	boolean this_present_promoPrice = true && this.isSetPromoPrice();
	boolean that_present_promoPrice = true && that.isSetPromoPrice();
	if (this_present_promoPrice || that_present_promoPrice) {
	    if (!(this_present_promoPrice && that_present_promoPrice))
		return false;
	    if (this.promoPrice != that.promoPrice)
		return false;
	}

	boolean this_present_promoText = true && this.isSetPromoText();
	boolean that_present_promoText = true && that.isSetPromoText();
	if (this_present_promoText || that_present_promoText) {
	    if (!(this_present_promoText && that_present_promoText))
		return false;
	    if (!this.promoText.equals(that.promoText))
		return false;
	}

	boolean this_present_promoPicURL = true && this.isSetPromoPicURL();
	boolean that_present_promoPicURL = true && that.isSetPromoPicURL();
	if (this_present_promoPicURL || that_present_promoPicURL) {
	    if (!(this_present_promoPicURL && that_present_promoPicURL))
		return false;
	    if (!this.promoPicURL.equals(that.promoPicURL))
		return false;
	}

	boolean this_present_promoWebURL = true && this.isSetPromoWebURL();
	boolean that_present_promoWebURL = true && that.isSetPromoWebURL();
	if (this_present_promoWebURL || that_present_promoWebURL) {
	    if (!(this_present_promoWebURL && that_present_promoWebURL))
		return false;
	    if (!this.promoWebURL.equals(that.promoWebURL))
		return false;
	}

	return true;
    }

    @Override
    public int hashCode() {
	return 0;
    }

    /**
     * Compares fields in id order and returns the first difference. For each field an unset value
     * sorts before a set one, because false orders before true, and values are compared only when
     * both are set. Example: A with only promoText "x" against B with promoCode "a" gives a
     * negative result at the very first field.
     */
    public int compareTo(Promo other) {
	// A different runtime class is ordered by class name before the cast below is reached.
	if (!getClass().equals(other.getClass())) {
	    return getClass().getName().compareTo(other.getClass().getName());
	}

	int lastComparison = 0;
	Promo typedOther = (Promo) other;

	lastComparison = Boolean.valueOf(isSetPromoCode()).compareTo(
		typedOther.isSetPromoCode());
	if (lastComparison != 0) {
	    return lastComparison;
	}
	if (isSetPromoCode()) {
	    lastComparison = TBaseHelper.compareTo(this.promoCode,
		    typedOther.promoCode);
	    if (lastComparison != 0) {
		return lastComparison;
	    }
	}
	lastComparison = Boolean.valueOf(isSetPromoPrice()).compareTo(
		typedOther.isSetPromoPrice());
	if (lastComparison != 0) {
	    return lastComparison;
	}
	if (isSetPromoPrice()) {
	    lastComparison = TBaseHelper.compareTo(this.promoPrice,
		    typedOther.promoPrice);
	    if (lastComparison != 0) {
		return lastComparison;
	    }
	}
	lastComparison = Boolean.valueOf(isSetPromoText()).compareTo(
		typedOther.isSetPromoText());
	if (lastComparison != 0) {
	    return lastComparison;
	}
	if (isSetPromoText()) {
	    lastComparison = TBaseHelper.compareTo(this.promoText,
		    typedOther.promoText);
	    if (lastComparison != 0) {
		return lastComparison;
	    }
	}
	lastComparison = Boolean.valueOf(isSetPromoPicURL()).compareTo(
		typedOther.isSetPromoPicURL());
	if (lastComparison != 0) {
	    return lastComparison;
	}
	if (isSetPromoPicURL()) {
	    lastComparison = TBaseHelper.compareTo(this.promoPicURL,
		    typedOther.promoPicURL);
	    if (lastComparison != 0) {
		return lastComparison;
	    }
	}
	lastComparison = Boolean.valueOf(isSetPromoWebURL()).compareTo(
		typedOther.isSetPromoWebURL());
	if (lastComparison != 0) {
	    return lastComparison;
	}
	if (isSetPromoWebURL()) {
	    lastComparison = TBaseHelper.compareTo(this.promoWebURL,
		    typedOther.promoWebURL);
	    if (lastComparison != 0) {
		return lastComparison;
	    }
	}
	return 0;
    }

    public _Fields fieldForId(int fieldId) {
	return _Fields.findByThriftId(fieldId);
    }

    /**
     * The scheme comes from the protocol, and each factory returns a new scheme object on every
     * call.
     */
    public void read(TProtocol iprot) throws TException {
	schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
	schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
	// Lists only set fields, with the first flag putting ", " between entries. Code "A" and price
	// 2.5 give "Promo(promoCode:A, promoPrice:2.5)", and an empty instance gives "Promo()".
	StringBuilder sb = new StringBuilder("Promo(");
	boolean first = true;

	if (isSetPromoCode()) {
	    sb.append("promoCode:");
	    if (this.promoCode == null) {
		sb.append("null");
	    } else {
		sb.append(this.promoCode);
	    }
	    first = false;
	}
	if (isSetPromoPrice()) {
	    if (!first)
		sb.append(", ");
	    sb.append("promoPrice:");
	    sb.append(this.promoPrice);
	    first = false;
	}
	if (isSetPromoText()) {
	    if (!first)
		sb.append(", ");
	    sb.append("promoText:");
	    if (this.promoText == null) {
		sb.append("null");
	    } else {
		sb.append(this.promoText);
	    }
	    first = false;
	}
	if (isSetPromoPicURL()) {
	    if (!first)
		sb.append(", ");
	    sb.append("promoPicURL:");
	    if (this.promoPicURL == null) {
		sb.append("null");
	    } else {
		sb.append(this.promoPicURL);
	    }
	    first = false;
	}
	if (isSetPromoWebURL()) {
	    if (!first)
		sb.append(", ");
	    sb.append("promoWebURL:");
	    if (this.promoWebURL == null) {
		sb.append("null");
	    } else {
		sb.append(this.promoWebURL);
	    }
	}
	sb.append(")");
	return sb.toString();
    }

    /**
     * Has no checks, because no field is required. Any combination of set and unset fields passes
     * both read and write.
     */
    public void validate() throws TException {
    }

    /**
     * Java serialization writes the compact protocol bytes to the stream. A TException is wrapped
     * because writeObject may only throw IOException.
     */
    private void writeObject(ObjectOutputStream out)
	    throws IOException {
	try {
	    write(new TCompactProtocol(new TIOStreamTransport(out)));
	} catch (TException te) {
	    throw new IOException(te);
	}
    }

    private void readObject(ObjectInputStream in)
	    throws IOException, ClassNotFoundException {
	try {
	    // Java deserialization doesn't run field initializers, so reset the isset flags.
	    __isset_bitfield = 0;
	    read(new TCompactProtocol(new TIOStreamTransport(in)));
	} catch (TException te) {
	    throw new IOException(te);
	}
    }

    private static class PromoStandardSchemeFactory implements SchemeFactory {
	public PromoStandardScheme getScheme() {
	    return new PromoStandardScheme();
	}
    }

    private static class PromoStandardScheme extends StandardScheme<Promo> {

	/**
	 * Reads field headers until a STOP marker. An id from 1 to 5 with the expected type is
	 * assigned. A known id with another type, or an unknown id, is skipped with TProtocolUtil.skip
	 * so the remaining stream stays aligned. Fields absent from the input keep whatever this
	 * struct already held, because nothing is cleared first.
	 */
	public void read(TProtocol iprot, Promo struct) throws TException {
	    TField schemeField;
	    iprot.readStructBegin();
	    while (true) {
		schemeField = iprot.readFieldBegin();
		if (schemeField.type == TType.STOP) {
		    break;
		}
		switch (schemeField.id) {
		case 1: // PROMO_CODE
		    if (schemeField.type == TType.STRING) {
			struct.promoCode = iprot.readString();
			struct.setPromoCodeIsSet(true);
		    } else {
			TProtocolUtil.skip(iprot, schemeField.type);
		    }
		    break;
		case 2: // PROMO_PRICE
		    if (schemeField.type == TType.DOUBLE) {
			struct.promoPrice = iprot.readDouble();
			// Setting the bit here is needed for the price. The string cases' calls with true
			// change nothing, because the assigned string is already non-null.
			struct.setPromoPriceIsSet(true);
		    } else {
			TProtocolUtil.skip(iprot, schemeField.type);
		    }
		    break;
		case 3: // PROMO_TEXT
		    if (schemeField.type == TType.STRING) {
			struct.promoText = iprot.readString();
			struct.setPromoTextIsSet(true);
		    } else {
			TProtocolUtil.skip(iprot, schemeField.type);
		    }
		    break;
		case 4: // PROMO_PIC_URL
		    if (schemeField.type == TType.STRING) {
			struct.promoPicURL = iprot.readString();
			struct.setPromoPicURLIsSet(true);
		    } else {
			TProtocolUtil.skip(iprot, schemeField.type);
		    }
		    break;
		case 5: // PROMO_WEB_URL
		    if (schemeField.type == TType.STRING) {
			struct.promoWebURL = iprot.readString();
			struct.setPromoWebURLIsSet(true);
		    } else {
			TProtocolUtil.skip(iprot, schemeField.type);
		    }
		    break;
		default:
		    TProtocolUtil.skip(iprot, schemeField.type);
		}
		iprot.readFieldEnd();
	    }
	    iprot.readStructEnd();
	    struct.validate();
	}

	/**
	 * Validates, writes only the set fields in id order, and ends with the stop marker that the
	 * read loop waits for.
	 */
	public void write(TProtocol oprot, Promo struct) throws TException {
	    struct.validate();

	    oprot.writeStructBegin(STRUCT_DESC);
	    // For strings the null check and isSetPromoCode test the same thing, so an unset code is
	    // left out of the output entirely.
	    if (struct.promoCode != null) {
		if (struct.isSetPromoCode()) {
		    oprot.writeFieldBegin(PROMO_CODE_FIELD_DESC);
		    oprot.writeString(struct.promoCode);
		    oprot.writeFieldEnd();
		}
	    }
	    if (struct.isSetPromoPrice()) {
		oprot.writeFieldBegin(PROMO_PRICE_FIELD_DESC);
		oprot.writeDouble(struct.promoPrice);
		oprot.writeFieldEnd();
	    }
	    if (struct.promoText != null) {
		if (struct.isSetPromoText()) {
		    oprot.writeFieldBegin(PROMO_TEXT_FIELD_DESC);
		    oprot.writeString(struct.promoText);
		    oprot.writeFieldEnd();
		}
	    }
	    if (struct.promoPicURL != null) {
		if (struct.isSetPromoPicURL()) {
		    oprot.writeFieldBegin(PROMO_PIC_URL_FIELD_DESC);
		    oprot.writeString(struct.promoPicURL);
		    oprot.writeFieldEnd();
		}
	    }
	    if (struct.promoWebURL != null) {
		if (struct.isSetPromoWebURL()) {
		    oprot.writeFieldBegin(PROMO_WEB_URL_FIELD_DESC);
		    oprot.writeString(struct.promoWebURL);
		    oprot.writeFieldEnd();
		}
	    }
	    oprot.writeFieldStop();
	    oprot.writeStructEnd();
	}

    }

    private static class PromoTupleSchemeFactory implements SchemeFactory {
	public PromoTupleScheme getScheme() {
	    return new PromoTupleScheme();
	}
    }

    private static class PromoTupleScheme extends TupleScheme<Promo> {

	@Override
	public void write(TProtocol prot, Promo struct) throws TException {
	    // Requires a TTupleProtocol. Any other protocol type fails this cast with
	    // ClassCastException.
	    TTupleProtocol oprot = (TTupleProtocol) prot;
	    // Bit i marks the field with id i+1. When the code and price are set, bits 0 and 1 are on,
	    // and the output is the mask, then the string, then the double.
	    BitSet optionals = new BitSet();
	    if (struct.isSetPromoCode()) {
		optionals.set(0);
	    }
	    if (struct.isSetPromoPrice()) {
		optionals.set(1);
	    }
	    if (struct.isSetPromoText()) {
		optionals.set(2);
	    }
	    if (struct.isSetPromoPicURL()) {
		optionals.set(3);
	    }
	    if (struct.isSetPromoWebURL()) {
		optionals.set(4);
	    }
	    // The width 5 must match readBitSet(5) on the reading side, or the mask and the values
	    // that follow are misread.
	    oprot.writeBitSet(optionals, 5);
	    // Tuple values carry no tags, so this order must match the read order exactly. Reordering
	    // the fields breaks every reader.
	    if (struct.isSetPromoCode()) {
		oprot.writeString(struct.promoCode);
	    }
	    if (struct.isSetPromoPrice()) {
		oprot.writeDouble(struct.promoPrice);
	    }
	    if (struct.isSetPromoText()) {
		oprot.writeString(struct.promoText);
	    }
	    if (struct.isSetPromoPicURL()) {
		oprot.writeString(struct.promoPicURL);
	    }
	    if (struct.isSetPromoWebURL()) {
		oprot.writeString(struct.promoWebURL);
	    }
	}

	@Override
	public void read(TProtocol prot, Promo struct) throws TException {
	    TTupleProtocol iprot = (TTupleProtocol) prot;
	    // Reads the five-bit mask, then a value only for each bit that is on, in id order. Fields
	    // whose bit is off keep their previous values.
	    BitSet incoming = iprot.readBitSet(5);
	    if (incoming.get(0)) {
		struct.promoCode = iprot.readString();
		struct.setPromoCodeIsSet(true);
	    }
	    if (incoming.get(1)) {
		struct.promoPrice = iprot.readDouble();
		struct.setPromoPriceIsSet(true);
	    }
	    if (incoming.get(2)) {
		struct.promoText = iprot.readString();
		struct.setPromoTextIsSet(true);
	    }
	    if (incoming.get(3)) {
		struct.promoPicURL = iprot.readString();
		struct.setPromoPicURLIsSet(true);
	    }
	    if (incoming.get(4)) {
		struct.promoWebURL = iprot.readString();
		struct.setPromoWebURLIsSet(true);
	    }
	}
    }

}
