/*
 * Fluent contract for one basket line, implemented by BasketItemDTO: every property has a setter
 * that returns the item for chaining and a matching getter. The properties group into product and
 * pricing, greeting content, and parallel receiver and sender address blocks.
 */
package com.bralebex.proj.mscgreet.persistence.dto;

import java.math.BigDecimal;

import models.msc.thrift.Country;

public interface IBasketItem {
	IBasketItem id(int id);
	int getID();
	
	/**
	 * Links the item back to its basket; BasketItemDTO only stores the reference and leaves the
	 * basket's item list untouched.
	 */
	IBasketItem basket(IBasket basket);
	IBasket getBasket();
	
	IBasketItem productExtId(int id);
	int getProductExtId();
	
	IBasketItem itemPrice(BigDecimal price);
	BigDecimal getItemPrice();
	
	IBasketItem quantity(int quantity);
	int getQuantity();
	
	IBasketItem greeting(String greeting);
	String getGreeting();
	
	IBasketItem greetingPhoto(String photoPath);
	String getGreetingPhoto();
	
	/**
	 * Kept apart from greetingPhoto, so an item can hold two image paths at once.
	 */
	IBasketItem greetingPhotoSnapshot(String photoPath);
	String getGreetingPhotoSnapshot();
	
	IBasketItem matrix(String matrix);
	String getMatrix();
	
	IBasketItem receiverName(String name);
	String getReceiverName();
	
	IBasketItem receiverFirstname(String firstname);
	String getReceiverFirstname();
	
	IBasketItem receiverStreetNr(String streetNr);
	String getReceiverStreetNr();
	
	IBasketItem receiverZip(String zip);
	String getReceiverZip();
	
	IBasketItem receiverCity(String city);
	String getReceiverCity();
	
	IBasketItem receiverCountry(Country country);
	Country getReceiverCountry();
	
	IBasketItem senderName(String name);
	String getSenderName();
	
	IBasketItem senderFirstname(String firstname);
	String getSenderFirstname();
	
	IBasketItem senderStreetNr(String streetNr);
	String getSenderStreetNr();
	
	IBasketItem senderZip(String zip);
	String getSenderZip();
	
	IBasketItem senderCity(String city);
	String getSenderCity();
	
	IBasketItem senderCountry(Country country);
	Country getSenderCountry();

    IBasketItem senderEMail(String email);
    String getSenderEMail();
}
