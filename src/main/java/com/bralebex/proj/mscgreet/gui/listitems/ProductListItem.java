/*
 * Shows one Product as a list row with a picture and two texts. A click writes that product into
 * the current basket item through BasketManager and opens FotoActivity. onFinishInflate looks up
 * the child views, so setItemValue must run only after inflation. setItemValue stores the product
 * that onClick later reads.
 */
package com.bralebex.proj.mscgreet.gui.listitems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.FotoActivity;
import com.bralebex.proj.mscgreet.R;
import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.persistence.dto.Basket;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItem;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;
import com.bralebex.proj.mscgreet.util.Utils;

import models.msc.thrift.Product;

public class ProductListItem extends ListItem implements View.OnClickListener {

	private ImageView _image;
	private TextView _shortText;
	private TextView _longText;

	/**
	 * Set by setItemValue; onClick reads its id, and the click listener is registered only once
	 * this is set.
	 */
	private Product _choco;


	public ProductListItem(Context context) {
		super(context);
	}

	public ProductListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_image = (ImageView) findViewById(R.id.chocoImg);
		_shortText = (TextView) findViewById(R.id.shortDesc);
		_longText = (TextView) findViewById(R.id.longDesc);
	}


	public void setItemValue(Object item) {
		if (item instanceof Product) { 
			_choco = (Product) item;
			// A failed picture load is printed and swallowed, so the two texts below are still
			// set.
			try {
				_image.setImageBitmap(Utils.getBitmapFromURL(_choco.getPicturePath()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			_shortText.setText(_choco.getShortDesc());
			_longText.setText(_choco.getLongDesc());
			this.setOnClickListener(this);
		} 
	}

	@Override
	public void onClick(View v) {
		if (v instanceof ListItem) {
			IBasketItem basketItem = BasketManager.getCurrentBasketItem();
			IBasket basket = BasketManager.getCurrentBasket();
			if (basket == null) basket = BasketManager.getLastUsedBasket(getContext(), null);
			
			boolean isNew = false;
			
			// With no current item, a new BasketItem is made; it gets quantity 1 and is added to
			// the basket below.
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
				// The cast requires the basket to be a Basket. updateItem returns a new copy, and
				// that copy, not the list entry, becomes the current item.
				basketItem = ((Basket)basket).updateItem(basketItem);
			}
			
			BasketManager.setCurrentBasketItem((BasketItem) basketItem);
			BasketManager.setCurrentBasket((Basket) basket, false, getContext());
		
			Intent next = new Intent(getContext(), FotoActivity.class);
			// The context must be an Activity for the cast below. The slide animation is set right
			// after startActivity so it applies to this transition.
			getContext().startActivity(next);
			((Activity)getContext()).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}
	}
}
