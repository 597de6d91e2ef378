/*
 * Fluent contract for a basket: each setter returns the basket so calls chain, and the boolean
 * setters pair with has… queries for the social-post and cool-pads options. It also carries the
 * payment method, a promo code with its price, and the item list.
 */
package com.bralebex.proj.mscgreet.persistence.dto;

import com.bralebex.proj.mscgreet.util.Utils;

import java.math.BigDecimal;
import java.util.List;

public interface IBasket {
    IBasket id(int id);
    int getID();
    IBasket orderId(String orderId);
    String getOrderId();
    IBasket twitterPost(boolean tw);
    boolean hasTwitterPost();
    IBasket facebookPost(boolean fb);
    boolean hasFacebookPost();
    IBasket coolPads(boolean coolPads);
    boolean hasCoolPads();
    IBasket paymentMethod(Utils.PaymentMethod payMeth);
    Utils.PaymentMethod getPaymentMethod();
    IBasket promoCode(String promoCode);
    String getPromoCode();
    IBasket promoCodePrice(BigDecimal promoCodePrice);
    BigDecimal getPromoCodePrice();
    IBasket addBusketItem(IBasketItem item);
    List<IBasketItem> getItems();

}
