/*
 * Shows one Product as an image button whose drawable is chosen from the product code. The button
 * gets an _aktiv drawable when this product is the current basket item's product. A tap puts the
 * product into the current basket item and opens FotoActivity. setItemValue needs onFinishInflate
 * to have found the button, and it registers the click listener that onClick relies on for the
 * stored product.
 */
package com.bralebex.proj.mscgreet.gui.listitems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.bralebex.proj.mscgreet.FotoActivity;
import com.bralebex.proj.mscgreet.R;
import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.persistence.dto.Basket;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItem;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;
import com.bralebex.proj.mscgreet.util.Utils;

import models.msc.thrift.Product;

/**
 * List item that will display a chocolate
 */
public class ProductListItemFix extends ListItem implements View.OnClickListener {

	private ImageButton _imageButton;
	private Product _choco;

	public ProductListItemFix(Context context) {
		super(context);
	}

	public ProductListItemFix(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_imageButton = (ImageButton) findViewById(R.id.productItem);
	}


	public void setItemValue(Object item) {
		if (item instanceof Product) { 
			IBasketItem basketItem = BasketManager.getCurrentBasketItem();
			_choco = (Product) item;

			// The checks run in order and the first code found in the product code wins; a code
			// matching none leaves the button's image unchanged.
			if (_choco.getCode().contains(Utils.ProductCode.VOLLMILCH.getValue()))
				_imageButton.setImageResource(R.drawable.vollmilch);
			else if (_choco.getCode().contains(Utils.ProductCode.WEISS.getValue()))
				_imageButton.setImageResource(R.drawable.weiss);
			else if (_choco.getCode().contains(Utils.ProductCode.ZARTBITTER.getValue()))
				_imageButton.setImageResource(R.drawable.zartbitter);

			_imageButton.setOnClickListener(this);
			
			if (basketItem != null) {
				int itemId = basketItem.getProductExtId();

				// Only the product whose id equals the current item's productExtId is switched to
				// its active drawable.
				if (itemId == _choco.getId()) {
					if (_choco.getCode().contains(Utils.ProductCode.VOLLMILCH.getValue()))
						_imageButton.setImageResource(R.drawable.vollmilch_aktiv);
					else if (_choco.getCode().contains(Utils.ProductCode.WEISS.getValue()))
						_imageButton.setImageResource(R.drawable.weiss_aktiv);
					else if (_choco.getCode().contains(Utils.ProductCode.ZARTBITTER.getValue()))
						_imageButton.setImageResource(R.drawable.zartbitter_aktiv);
				}
			}
		} 
	}

	@Override
	public void onClick(View v) {
		// The listener is registered on the button, so clicks arrive here with the ImageButton as
		// v.
		if (v instanceof ListItem || v instanceof ImageButton) {
			IBasketItem basketItem = BasketManager.getCurrentBasketItem();
			IBasket basket = BasketManager.getCurrentBasket();

			if (basket == null) basket = BasketManager.getLastUsedBasket(getContext(), null);

			boolean isNew = false;

			if (basketItem == null) {
				isNew = true;
				basketItem = new BasketItem();
			}

			basketItem.basket(basket);
			basketItem.productExtId(_choco.getId());
			
			if (isNew) {
				basketItem.quantity(1);
				basket.addBusketItem(basketItem);
			} else {
				basketItem = ((Basket)basket).updateItem(basketItem);
			}
			
			// The basket is made current before a new item is looked up, so getLastCreatedItem
			// works on the basket as this call left it.
			BasketManager.setCurrentBasket(basket, false, getContext());
			
			if (isNew) {
				// An id of 0 is what the Basket() constructor starts with, so a basket never given
				// an id is fetched again before the lookup.
				if (basket.getID() == 0) {
					basket = BasketManager.getLastUsedBasket(getContext(), null);
				}

				basketItem = BasketManager.getLastCreatedItem(basket, getContext());
			}

			// For an existing item this is the copy returned by updateItem; for a new one it is
			// what getLastCreatedItem returned.
			BasketManager.setCurrentBasketItem(basketItem);

			Intent next = new Intent(getContext(), FotoActivity.class);
			getContext().startActivity(next);
			((Activity)getContext()).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}
	}
}
