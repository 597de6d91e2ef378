/*
 * Wraps a basket item for display, pairing it with a preformatted price text and the product found
 * by the item's external id. The product is looked up once when the entry is built. The greeting
 * image is decoded when it is first asked for and cached after that.
 */
package com.bralebex.proj.mscgreet.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bralebex.proj.mscgreet.img.DecodeUtils;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;

import models.msc.thrift.Product;

public class BasketEntry {
	private Product _product;
	private String _priceText;
	private IBasketItem _basketItem;
	private Bitmap _bitmap;

	public BasketEntry(IBasketItem ibi, String priceText, Context context) {
		_basketItem = ibi;
		_priceText = priceText;
		// getProductName and getProductCode both read this product, which is resolved only here.
		_product = DataManager.getInstance().getProductByExtId(_basketItem.getProductExtId(), context);
	}

	public IBasketItem getBasketItem() {
		return _basketItem;
	}

	public String getGreetingText() {
		return _basketItem.getGreeting();
	}

	public String getProductName() {
		return _product.getShortDesc();
	}

	public Bitmap getGreetImage(Context context) {
		
		// A decoded bitmap is cached for later calls. When the item has no snapshot URI, null is
		// returned and nothing is cached, so the next call checks again.
		if (_bitmap == null) {
			String suri = _basketItem.getGreetingPhotoSnapshot();
			if (suri == null) {
				return null;
			}
			Uri uri = Uri.parse(suri);
			_bitmap = DecodeUtils.decode(context, uri, -1, -1);
		}
		return _bitmap;
	}

	public String getRecieverText() {
		return _basketItem.getReceiverFirstname();
	}

	public String getPriceText() {
		
		return _priceText;
	}
	public String getProductCode() {
		return _product.getCode();
	}
}
