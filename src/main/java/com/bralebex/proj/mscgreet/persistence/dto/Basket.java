/*
 * Holds one basket in memory: ids, promo data, social and pad flags, payment method and a list of
 * items, with fluent setters that each return this. Items are added with addBusketItem and read
 * through getItems, and both create the list when it is null. updateItem merges a changed item
 * with the stored item of the same id.
 */
package com.bralebex.proj.mscgreet.persistence.dto;

import com.bralebex.proj.mscgreet.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Basket implements IBasket {

	private int _id;
	private String _orderId;
	private String _promoCode;
	private BigDecimal _promoCodePrice;
	private List<IBasketItem> _items;
	
	private boolean _hasFacebookPost;
	private boolean _hasTwitterPost;
	private boolean _hasCoolPads;
	
	private Utils.PaymentMethod _method;
	
	public Basket() {
		_id = 0;
		_orderId = null;
		_hasFacebookPost = false;
		_hasTwitterPost = false;
		_hasCoolPads = false;
		_items = new ArrayList<IBasketItem>();
	}
	
	/**
	 * The item list is new but holds the same item objects as the source basket, so changing an
	 * item changes it in both.
	 */
	public Basket(IBasket copy) {
		_id = copy.getID();
		_orderId = copy.getOrderId();
		_promoCode = copy.getPromoCode();
		_promoCodePrice = copy.getPromoCodePrice();
		_hasFacebookPost = copy.hasFacebookPost();
		_hasTwitterPost = copy.hasTwitterPost();
		_hasCoolPads = copy.hasCoolPads();
		_items = new ArrayList<IBasketItem>();
		_items.addAll(copy.getItems());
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
		return _hasFacebookPost;
	}
	
	@Override
	public IBasket facebookPost(boolean post) {
		_hasFacebookPost = post;
		return this;
	}
	
	@Override
	public boolean hasTwitterPost() {
		return _hasTwitterPost;
	}
	
	@Override
	public IBasket twitterPost(boolean post) {
		_hasTwitterPost = post;
		return this;
	}
	
	@Override
	public boolean hasCoolPads() {
		return _hasCoolPads;
	}
	
	@Override
	public IBasket coolPads(boolean coolPads) {
		_hasCoolPads = coolPads;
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
		// Duplicates are not checked; adding the same item twice stores it twice.
		if (_items == null) _items = new ArrayList<IBasketItem>();
		_items.add(item);
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.bralebex.proj.mscgreet.persistence.dto.IBasket#getItems()
	 */
	@Override
	public List<IBasketItem> getItems() {
		// Returns the live list, so callers that add or remove through it change this basket.
		if (_items == null) _items = new ArrayList<IBasketItem>();
		return _items;
	}
	
	// Returns a copy of the stored item with the same id, updated from the given one
	public IBasketItem updateItem(IBasketItem update) {
		// Linear search by id; the first match wins. Example: a stored item with id 5 in basket B
		// and an update with id 5 and quantity 3 give a new item with id 5, basket B and quantity
		// 3, while the stored item keeps its old quantity. Items never given an id all have 0, so
		// such an update matches the first stored item with id 0.
		for (IBasketItem item: getItems()) {
			if (item.getID() == update.getID()) {
				return new BasketItem(item).copyFrom(update);
			}
		}
		
		// With no item of that id, the update itself is returned, and it is not added to the list.
		return update;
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
