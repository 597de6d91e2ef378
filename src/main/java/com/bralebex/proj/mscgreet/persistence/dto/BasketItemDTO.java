/*
 * Holds one basket line: a product reference, unit price and quantity, the greeting content, and
 * full receiver and sender addresses. Every setter stores its argument unchanged and returns this,
 * so calls can be chained, e.g. new BasketItemDTO().productExtId(3).quantity(2).itemPrice(price);
 * each getter returns what was last set. No field is validated or derived, so unset ints read as 0
 * and unset references as null. The link to the owning basket goes one way only: setting it here
 * does not add the item to that basket's list.
 */
package com.bralebex.proj.mscgreet.persistence.dto;

import java.math.BigDecimal;

import models.msc.thrift.Country;

public class BasketItemDTO implements IBasketItem {
	/**
	 * Local identifier; it stays 0 until id() is called, so 0 here cannot be told apart from an
	 * unset id.
	 */
	private int _id;
	private int _productExtId;
	/**
	 * Price kept as BigDecimal so money amounts avoid binary rounding; the reference is stored as
	 * given, and sharing it is harmless because BigDecimal is immutable.
	 */
	private BigDecimal _itemPrice;
	/**
	 * Accepted as given, including zero or negative counts; no total is computed from this and
	 * _itemPrice here.
	 */
	private int _quantity;
	private String _greeting;
	private String _photoPath;
	private String _snapPath;
	/**
	 * String set through matrix(); this class never parses it.
	 */
	private String _matrix;
	private String _receiverName;
	private String _receiverFirstname;
	private String _receiverStreetNr;
	private String _receiverZip;
	private String _receiverCity;
	/**
	 * Country objects come from the thrift model package, the same type GetCountries fetches from
	 * the service.
	 */
	private Country _receiverCountry;
	private String _senderName;
	private String _senderFirstname;
	private String _senderStreetNr;
	private String _senderZip;
	private String _senderCity;
	private Country _senderCountry;
	private String _senderEmail;
	/**
	 * Back reference to the owning basket; only basket() writes it.
	 */
	private IBasket _basket;
	
	@Override
	public IBasketItem id(int id) {
		_id = id;
		return this;
	}
	@Override
	public int getID() {
		return _id;
	}
	
	@Override
	public IBasketItem basket(IBasket basket) {
		this._basket = basket;
		return this;
	}
	@Override
	public IBasket getBasket() {
		return _basket;
	}
	
	@Override
	public IBasketItem productExtId(int id) {
		_productExtId = id;
		return this;
	}
	@Override
	public int getProductExtId() {
		return _productExtId;
	}
	
	@Override
	public IBasketItem itemPrice(BigDecimal price) {
		this._itemPrice = price;
		return this;
	}
	@Override
	public BigDecimal getItemPrice() {
		return _itemPrice;
	}
	
	@Override
	public IBasketItem quantity(int quantity) {
		this._quantity = quantity;
		return this;
	}
	@Override
	public int getQuantity() {
		return _quantity;
	}
	
	@Override
	public IBasketItem greeting(String greeting) {
		this._greeting = greeting;
		return this;
	}
	@Override
	public String getGreeting() {
		return _greeting;
	}
	
	@Override
	public IBasketItem greetingPhoto(String photoPath) {
		this._photoPath = photoPath;
		return this;
	}
	@Override
	public String getGreetingPhoto() {
		return _photoPath;
	}
	
	@Override
	public IBasketItem greetingPhotoSnapshot(String photoPath) {
		this._snapPath = photoPath;
		return this;
	}
	@Override
	public String getGreetingPhotoSnapshot() {
		return _snapPath;
	}
	
	@Override
	public IBasketItem matrix(String json) {
		this._matrix = json;
		return this;
	}
	@Override
	public String getMatrix() {
		return _matrix;
	}

	@Override
	public IBasketItem receiverName(String name) {
		this._receiverName = name;
		return this;
	}
	@Override
	public String getReceiverName() {
		return _receiverName;
	}
	
	@Override
	public IBasketItem receiverFirstname(String firstname) {
		this._receiverFirstname = firstname;
		return this;
	}
	@Override
	public String getReceiverFirstname() {
		return _receiverFirstname;
	}
	
	@Override
	public IBasketItem receiverStreetNr(String streetNr) {
		this._receiverStreetNr = streetNr;
		return this;
	}
	@Override
	public String getReceiverStreetNr() {
		return _receiverStreetNr;
	}
	
	@Override
	public IBasketItem receiverZip(String zip) {
		this._receiverZip = zip;
		return this;
	}
	@Override
	public String getReceiverZip() {
		return _receiverZip;
	}
	
	@Override
	public IBasketItem receiverCity(String city) {
		this._receiverCity = city;
		return this;
	}
	@Override
	public String getReceiverCity() {
		return _receiverCity;
	}
	
	@Override
	public IBasketItem receiverCountry(Country country) {
		this._receiverCountry = country;
		return this;
	}
	@Override
	public Country getReceiverCountry() {
		return _receiverCountry;
	}
	
	@Override
	public IBasketItem senderName(String name) {
		this._senderName = name;
		return this;
	}
	@Override
	public String getSenderName() {
		return _senderName;
	}
	
	@Override
	public IBasketItem senderFirstname(String firstname) {
		this._senderFirstname = firstname;
		return this;
	}
	@Override
	public String getSenderFirstname() {
		return _senderFirstname;
	}
	
	@Override
	public IBasketItem senderStreetNr(String streetNr) {
		this._senderStreetNr = streetNr;
		return this;
	}
	@Override
	public String getSenderStreetNr() {
		return _senderStreetNr;
	}
	
	@Override
	public IBasketItem senderZip(String zip) {
		this._senderZip = zip;
		return this;
	}
	@Override
	public String getSenderZip() {
		return _senderZip;
	}
	
	@Override
	public IBasketItem senderCity(String city) {
		this._senderCity = city;
		return this;
	}
	@Override
	public String getSenderCity() {
		return _senderCity;
	}
	
	@Override
	public IBasketItem senderCountry(Country country) {
		this._senderCountry = country;
		return this;
	}
	@Override
	public Country getSenderCountry() {
		return _senderCountry;
	}

	@Override
	public IBasketItem senderEMail(String email) {
		this._senderEmail = email;
		return this;
	}
	
	@Override
	public String getSenderEMail() {
		return _senderEmail;
	}
}
