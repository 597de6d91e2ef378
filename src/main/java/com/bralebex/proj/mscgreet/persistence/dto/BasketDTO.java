/*
 * Plain IBasket value holder with the same fields and fluent setters as Basket. It has no copy
 * constructor and no updateItem, so it cannot take part in the item merge that the list items
 * reach through a Basket cast.
 */
package com.bralebex.proj.mscgreet.persistence.dto;

import com.bralebex.proj.mscgreet.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BasketDTO implements IBasket {

	private int _id;
	private String _orderId;
	private String _promoCode;
	private BigDecimal _promoCodePrice;
	/**
	 * Stays null until addBusketItem or getItems first creates it.
	 */
	private List<IBasketItem> _items;

	private boolean _facebookPost;
	private boolean _twitterPost;
	private boolean _coolPads;
	
	private Utils.PaymentMethod _method;
	
	/**
	 * Only the order id is set here. Java defaults leave the id at 0, the flags at false, and the
	 * promo fields, method and item list at null.
	 */
	public BasketDTO() {
		_orderId = null;
	}
	
	@Override
	public String getOrderId() {
		return _orderId;
	}
	
	@Override
	public IBasket orderId(String orderId) {
		_orderId = orderId;
		return this;
	}
	
	public int getID() {
		return _id;
	}
	
	
	public IBasket id(int id) {
		_id = id;
		return this;
	}
	
	@Override
	public boolean hasFacebookPost() {
		return _facebookPost;
	}
	
	@Override
	public IBasket facebookPost(boolean post) {
		_facebookPost = post;
		return this;
	}
	
	@Override
	public boolean hasTwitterPost() {
		return _twitterPost;
	}
	
	@Override
	public IBasket twitterPost(boolean post) {
		_twitterPost = post;
		return this;
	}
	
	@Override
	public boolean hasCoolPads() {
		return _coolPads;
	}
	
	@Override
	public IBasket coolPads(boolean coolPads) {
		_coolPads = coolPads;
		return this;
	}
	
	@Override
	public String getPromoCode() {
		return _promoCode;
	}
	
	@Override
	public IBasket promoCode(String promo) {
		_promoCode = promo;
		return this;
	}
	
	@Override
	public BigDecimal getPromoCodePrice() {
		return _promoCodePrice;
	}
	
	@Override
	public IBasket promoCodePrice(BigDecimal price) {
		_promoCodePrice = price;
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.bralebex.proj.mscgreet.persistence.dto.IBasket#addBusketItem(com.bralebex.proj.mscgreet.persistence.dto.IBasketItem)
	 */
	@Override
	public IBasket addBusketItem(IBasketItem item) {
		if (_items == null) _items = new ArrayList<IBasketItem>();
		_items.add(item);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.bralebex.proj.mscgreet.persistence.dto.IBasket#getItems()
	 */
	@Override
	public List<IBasketItem> getItems() {
		// Creating the list here means callers never receive null, even from a basket that never
		// had an item added.
		if (_items == null) _items = new ArrayList<IBasketItem>();
		return _items;
	}

	@Override
	public IBasket paymentMethod(Utils.PaymentMethod method) {
		_method = method;
		return this;
	}

	@Override
	public Utils.PaymentMethod getPaymentMethod() {
		return _method;
	}

}
