/*
 * Maps each setting to its string key; toString returns that key, so a constant can go straight
 * into string building.
 */
package com.bralebex.proj.mscgreet.util;

public enum AppProperty {
    VERSIONS_UPDATE_TIMESTAMP("versions_last_update_time"),
    
    DELIVERY("delivery"),
    /**
     * Nested keys repeat: DELIVERY_VALUE, FACEBOOK_VALUE and others all map to "value", so a key
     * string alone does not identify one constant.
     */
    DELIVERY_VALUE("value"),

    FACEBOOK("facebook"),
    FACEBOOK_VALUE("value"),

    PRICE("price"),
    PRICE_VALUE("value"),
    PRICE_CURRENCY("currency"),

    SOCIALDISCOUNT("socialDiscount"),
    SOCIALDISCOUNT_STATE("state"),
    SOCIALDISCOUNT_VALUE("value"),
    SOCIALDISCOUNT_CURRENCY("currency"),

    COOLPADS("coolPads"),
    COOLPADS_VALUE("value"),
    COOLPADS_CURRENCY("currency");

    private String _value;

    AppProperty(final String value) {
        _value = value;
    }

    public String getValue() {
        return _value;
    }

    @Override
    public String toString() {
        return getValue();
    }

}
