/*
 * Holds one basket entry: product id, price and quantity, greeting text and two photo paths, a
 * matrix string, and receiver and sender address data, each set by a fluent setter that returns
 * this. The copy constructor takes over every field. copyFrom takes over every field except the id
 * and the basket. Basket.updateItem relies on this: it copies a stored item, then overwrites its
 * content from an update without changing which item and basket it belongs to.
 */
package com.bralebex.proj.mscgreet.persistence.dto;

import java.math.BigDecimal;

import models.msc.thrift.Country;

public class BasketItem implements IBasketItem {

	/**
	 * Stays 0 until id is called; Basket.updateItem matches items on this value.
	 */
	private int _id;
	/**
	 * Back-reference to the owning basket, set by basket(); the copy constructor shares it rather
	 * than copying it.
	 */
	private IBasket _basket;
	
	/**
	 * Holds the id of the chosen Product; the list items compare it with Product.getId to find the
	 * current product.
	 */
	private int _productExtId;
	private BigDecimal _itemPrice;
	private int _quantity;
	
	private String _greeting;
	private String _photoPath;
	private String _snapPath;
	private String _matrix;

	private String _receiverName;
	private String _receiverFirstname;;
	private String _receiverStreetNr;
	private String _receiverZip;
	private String _receiverCity;
	private Country _receiverCountry;
	
	private String _senderName;
	private String _senderFirstname;
	private String _senderStreetNr;
	private String _senderZip;
	private String _senderCity;
	private Country _senderCountry;
	private String _senderEMail;
	
	/**
	 * Only the id is set explicitly; quantity starts at 0 and every reference field at null until
	 * its setter runs.
	 */
	public BasketItem() {
		_id = 0;
	}
	
	/**
	 * Shallow copy: the basket and Country objects are the same instances as in the source, while
	 * strings, being immutable, need no copying.
	 */
	public BasketItem(IBasketItem copy) {
		_id = copy.getID();
		_basket = copy.getBasket();
		
		_productExtId = copy.getProductExtId();
		_itemPrice = copy.getItemPrice();
		_quantity = copy.getQuantity();
		
		_greeting = copy.getGreeting();
		_photoPath = copy.getGreetingPhoto();
		_snapPath = copy.getGreetingPhotoSnapshot();
		
		_matrix = copy.getMatrix();
		
		_receiverName = copy.getReceiverName();
		_receiverFirstname = copy.getReceiverFirstname();;
		_receiverStreetNr = copy.getReceiverStreetNr();
		_receiverZip = copy.getReceiverZip();
		_receiverCity = copy.getReceiverCity();;
		_receiverCountry = copy.getReceiverCountry();
		
		_senderName = copy.getSenderName();
		_senderFirstname = copy.getSenderFirstname();
		_senderStreetNr = copy.getSenderStreetNr();
		_senderZip = copy.getSenderZip();
		_senderCity = copy.getSenderCity();
		_senderCountry = copy.getSenderCountry();
		_senderEMail = copy.getSenderEMail();
	}
	
	public IBasketItem id(int id) {
		_id = id;
		return this;
	}
	
	public int getID() {
		return _id;
	}
	
	public IBasketItem basket(IBasket basket) {
		_basket = basket;
		return this;
	}
	
	public IBasket getBasket() {
		return _basket;
	}
	
	public IBasketItem productExtId(int id) {
		_productExtId = id;
		return this;
	}
	
	public int getProductExtId() {
		return _productExtId;
	}
	
	public IBasketItem itemPrice(BigDecimal price) {
		_itemPrice = price;
		return this;
	}
	
	public BigDecimal getItemPrice() {
		return _itemPrice;
	}
	
	/**
	 * No range check: any int, including 0 or a negative value, is stored; the list items set 1
	 * for a new item.
	 */
	public IBasketItem quantity(int quantity) {
		_quantity = quantity;
		return this;
	}
	
	public int getQuantity(){
		return _quantity;
	}
	
	public IBasketItem greeting(String text) {
		_greeting = text;
		return this;
	}
	
	public String getGreeting() {
		return _greeting;
	}
	
	public IBasketItem greetingPhoto(String photoPath) {
		_photoPath = photoPath;
		return this;
	}
	
	public String getGreetingPhoto() {
		return _photoPath;
	}
	
	public IBasketItem greetingPhotoSnapshot(String photoPath) {
		_snapPath = photoPath;
		return this;
	}
	
	public String getGreetingPhotoSnapshot() {
		return _snapPath;
	}
	
	public IBasketItem matrix(String matrix) {
		_matrix = matrix;
		return this;
	}
	
	public String getMatrix() {
		return _matrix;
	}
	
	public IBasketItem receiverName(String name) {
		_receiverName = name;
		return this;
	}
	
	public String getReceiverName() {
		return _receiverName;
	}
	
	public IBasketItem receiverFirstname(String firstname) {
		_receiverFirstname = firstname;
		return this;
	}
	
	public String getReceiverFirstname() {
		return _receiverFirstname;
	}
	
	public IBasketItem receiverStreetNr(String streetnr) {
		_receiverStreetNr = streetnr;
		return this;
	}
	
	public String getReceiverStreetNr() {
		return _receiverStreetNr;
	}
	
	public IBasketItem receiverZip(String zip) {
		_receiverZip = zip;
		return this;
	}
	
	public String getReceiverZip() {
		return _receiverZip;
	}
	
	public IBasketItem receiverCity(String city) {
		_receiverCity = city;
		return this;
	}
	
	public String getReceiverCity() {
		return _receiverCity;
	}
	
	public IBasketItem receiverCountry(Country country) {
		_receiverCountry = country;
		return this;
	}
	
	public Country getReceiverCountry() {
		return _receiverCountry;
	}
	
	public IBasketItem senderName(String name) {
		_senderName = name;
		return this;
	}
	
	public String getSenderName() {
		return _senderName;
	}
	
	public IBasketItem senderFirstname(String firstname) {
		_senderFirstname = firstname;
		return this;
	}
	
	public String getSenderFirstname() {
		return _senderFirstname;
	}
	
	public IBasketItem senderStreetNr(String streetnr) {
		_senderStreetNr = streetnr;
		return this;
	}
	
	public String getSenderStreetNr() {
		return _senderStreetNr;
	}
	
	public IBasketItem senderZip(String zip) {
		_senderZip = zip;
		return this;
	}
	
	public String getSenderZip() {
		return _senderZip;
	}
	
	public IBasketItem senderCity(String city) {
		_senderCity = city;
		return this;
	}
	
	public String getSenderCity() {
		return _senderCity;
	}
	
	public IBasketItem senderCountry(Country country) {
		_senderCountry = country;
		return this;
	}
	
	public Country getSenderCountry() {
		return _senderCountry;
	}
	
	public IBasketItem senderEMail(String email) {
		_senderEMail = email;
		return this;
	}
	
	public String getSenderEMail() {
		return _senderEMail;
	}
	
	/**
	 * Overwrites content from update but keeps this item's id and basket. Example: this item has
	 * id 7 in basket B, and the update has id 0, quantity 2 and a new greeting. Afterwards this
	 * item has id 7, basket B, quantity 2 and that greeting. Returns this for chaining.
	 */
	public IBasketItem copyFrom(IBasketItem update) {
		_receiverName = update.getReceiverName();
		_receiverFirstname = update.getReceiverFirstname();
		_receiverStreetNr = update.getReceiverStreetNr();
		_receiverZip = update.getReceiverZip();
		_receiverCity = update.getReceiverCity();
		_receiverCountry = update.getReceiverCountry();
		
		_senderFirstname = update.getSenderFirstname();
		_senderName = update.getSenderName();
		_senderStreetNr = update.getSenderStreetNr();
		_senderZip = update.getSenderZip();
		_senderCity = update.getSenderCity();
		_senderCountry = update.getSenderCountry();
		_senderEMail = update.getSenderEMail();
		
		_greeting = update.getGreeting();
		_photoPath = update.getGreetingPhoto();
		_snapPath = update.getGreetingPhotoSnapshot();
		
		_matrix = update.getMatrix();
		_itemPrice = update.getItemPrice();
		_quantity = update.getQuantity();
		// The product id is taken over too, so an update can move the item to a different product.
		_productExtId = update.getProductExtId();
		
		return this;
	}
	
}
