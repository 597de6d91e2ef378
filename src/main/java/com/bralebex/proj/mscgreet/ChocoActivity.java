/*
 * Shows the product list as the main screen, reports its lifecycle to Flurry and an app install to
 * Facebook, and links to the info and basket screens. onCreate takes products from the DataManager
 * singleton, binds them through ProductListAdapter and, on first start with stored basket items,
 * asks whether to open BasketActivity. onStart and onStop bracket one Flurry session per visible
 * period.
 */
package com.bralebex.proj.mscgreet;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.bralebex.proj.mscgreet.adapter.ProductListAdapter;
import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.data.DataManager;
import com.bralebex.proj.mscgreet.gui.listitems.ProductListItemFix;
import com.facebook.Settings;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

import models.msc.thrift.Product;

public class ChocoActivity extends ListActivity {

	private static final String FLURRY_AGENT_KEY = "YOUR_FLURRY_API_KEY";
	private static final String FACEBOOK_PUBLISH_APP_KEY = "YOUR_FACEBOOK_APP_ID";

	/**
	 * Logs an event named by the class's full name, here com.bralebex.proj.mscgreet.ChocoActivity,
	 * each time the screen becomes visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, FLURRY_AGENT_KEY);
		FlurryAgent.logEvent(this.getClass().getName());
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the back press, so the screen leaves by sliding right, mirroring the left
		// slide used when opening InfoActivity.
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		com.facebook.Settings.publishInstallAsync(getApplicationContext(), FACEBOOK_PUBLISH_APP_KEY);
		this.setContentView(R.layout.activity_main);

		// Inside the anonymous listeners `this` is the listener, so this reference supplies the
		// activity as the Intent context.
		final ChocoActivity activity = this;
		this.findViewById(R.id.infoImage).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent infoIntent = new Intent(activity, InfoActivity.class);
				startActivity(infoIntent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		
		List<Product> products = DataManager.getInstance().getProducts(this, false);
		// A null result becomes an empty list, so the adapter always gets a list and the screen
		// shows no rows.
		if (products == null) {
			products = new ArrayList<Product>();
		}
		ProductListAdapter productListAdapter = new ProductListAdapter(this, products, R.layout.product_list_view_item,
				new ProductListItemFix(this));
		this.setListAdapter(productListAdapter);

		// On first start, offer to open a basket left over from a previous session
		if(DataManager.getInstance().isFirstStart() && BasketManager.hasBasketItems(this)) {
			// Cancel only dismisses the dialog; OK starts BasketActivity and then dismisses it.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(this.getResources().getText(R.string.chocos_dialog_title));
			alertDialog.setMessage(this.getResources().getText(R.string.chocos_dialog_msg));
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
					this.getResources().getText(R.string.chocos_dialog_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
					this.getResources().getText(R.string.chocos_dialog_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent myIntent = new Intent(activity, BasketActivity.class);
							startActivity(myIntent);
							dialog.dismiss();
						}
					});
			alertDialog.show();
		}
	}
}
