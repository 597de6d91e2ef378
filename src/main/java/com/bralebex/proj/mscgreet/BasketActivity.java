/*
 * Shows the current basket (or, when none is set, the last used one) as a list of chocolate
 * greetings. The user can expand a row to change its product, photo or greeting text, delete rows
 * through a context menu, and go on to checkout. onCreate first deletes items that lack a street
 * number, photo or greeting, then wraps each remaining item in a BasketEntry and binds the list
 * through BasketListAdapter, which shares _basketEntries with the activity. The initial load and
 * every adapter data change show a blocking progress dialog and start ValidateOrder, whose result
 * renderView writes into the total-price label before closing the dialog.
 */
package com.bralebex.proj.mscgreet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.data.BasketEntry;
import com.bralebex.proj.mscgreet.data.DataManager;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;
import com.bralebex.proj.mscgreet.util.AppProperty;
import com.bralebex.proj.mscgreet.util.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import models.msc.thrift.Order;

/**
 * _openPositionIndex marks the single expanded row; tapping a row toggles it, and the bottom
 * controls are hidden while a row is open.
 */
public class BasketActivity extends BxActivity {
	/**
	 * These ids double as the order values passed to menu.add, so Delete is listed above Cancel.
	 */
	private static final int DELETE_MENU_ITEM = 0;
	private static final int CANCEL_MENU_ITEM = 1;

	/**
	 * Backing list owned by the activity and handed directly to the ArrayAdapter, so removing from
	 * it and calling notifyDataSetChanged is how rows disappear.
	 */
	private List<BasketEntry> _basketEntries;
	private ArrayAdapter<BasketEntry> _basketListAdapter;

	/**
	 * Static default that onCreate overwrites with the basket_greet_for resource; being static,
	 * the value is shared by every instance.
	 */
	private static String PRODUCTPREFIX = "Schokogruss für ";

	private Typeface _font;
	/**
	 * Position of the expanded row, or null when every row is collapsed; compared against each
	 * row's Integer tag.
	 */
	private Integer _openPositionIndex = null;
	private TextView _totalPrice;

	/**
	 * Replaced with a new dialog on every validation run, so it always refers to the dialog of the
	 * latest ValidateOrder.
	 */
	private ProgressDialog _progressDialog;

	/**
	 * Creating the list here guarantees populateBasketEntries and the adapter constructor never
	 * see a null list.
	 */
	public BasketActivity() {
		_basketEntries = new ArrayList<BasketEntry>();
	}
	
	/**
	 * After the default back handling, replaces the exit animation with a slide to the right, the
	 * same one the back view uses.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature is requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_basket);
		
		_font = Typeface.createFromAsset(getAssets(),
				"FinkHeavy.otf");

		_totalPrice = (TextView) findViewById(R.id.basket_total_price);
		
		Resources resources = getResources();
		// Reloaded on each onCreate so row titles and the context menu header use the localized
		// prefix.
		PRODUCTPREFIX = resources.getText(R.string.basket_greet_for).toString();
		
		// info button
		ImageView infoIV = (ImageView) findViewById(R.id.basket_info);
		final Activity activity = this;

		infoIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, InfoActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		Button chocoBTN = (Button) findViewById(R.id.basketAddProduct);
		chocoBTN.setTypeface(_font);
		chocoBTN.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the selected basket item before opening ChocoActivity, whereas the
				// per-row change buttons set it to that row's item first.
				BasketManager.setCurrentBasketItem(null);
				Intent i = new Intent(activity, ChocoActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
			}
		});

		Button nextBTN = (Button) findViewById(R.id.nextWK);
		nextBTN.setTypeface(_font);
		nextBTN.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same fallback as in cleanupCorruptEntries and populateBasketEntries: the last
				// used basket is read when no current basket is set.
				IBasket basket = BasketManager.getCurrentBasket();

				// fall back to the last used basket
				if (basket == null) {
					basket = BasketManager.getLastUsedBasket(getApplicationContext(), null);
				}

				List<IBasketItem> entries = basket.getItems();

				// An empty or null item list shows an error dialog; otherwise a connection check
				// decides between going to CoolpadsAndDiscountActivity and showing an offline
				// dialog.
				if (entries == null || entries.isEmpty()) {
					AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
					alertDialog.setTitle(getResources().getText(R.string.basket_error_dialog_title));
					alertDialog.setMessage(getResources().getText(R.string.basket_dialog_no_entries_msg));
					alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getText(R.string.basket_error_dialog_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});

					alertDialog.show();
				} else

				if (Utils.isConnectionAvailable(activity)) {
					Intent i = new Intent(activity, CoolpadsAndDiscountActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
					alertDialog.setTitle(getResources().getText(R.string.basket_dialog_title));
					alertDialog.setMessage(getResources().getText(R.string.basket_dialog_msg));
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.basket_dialog_ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					alertDialog.show();
				}
			}
		});

		View backButton = findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
			}
		});
		
		
		// The order matters: corrupt items are deleted first so populateBasketEntries never wraps
		// them, and the entries must exist before populateListView hands the list to the adapter.
		cleanupCorruptEntries();
		
		populateBasketEntries();
	
		populateListView();

		ListView listView = (ListView) findViewById(R.id.basketScrollListView);
		// The ListView is registered here as well, and each row also registers itself briefly on
		// long click.
		registerForContextMenu(listView);

		// The dialog is not cancelable, so the screen stays blocked until renderView calls cancel.
		_progressDialog = new ProgressDialog(this);
		_progressDialog.setMessage(getResources().getText(R.string.basket_loading));
		_progressDialog.setCancelable(false);
		_progressDialog.show();
		
		new ValidateOrder().execute();

	}
	
	/**
	 * Writes the validated order total into the label and dismisses the progress dialog. For
	 * example, a currency of "chf" is shown upper-cased as "CHF", followed by the total formatted
	 * with Utils.getPriceFormat. A null order shows the basket_total text followed by " 0.00".
	 */
	private void renderView(final Order retOrder) {

		try {
			// Called from onPostExecute, which already runs on the UI thread, so runOnUiThread
			// runs the Runnable immediately.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (retOrder != null) {
						double sum = retOrder.getTotal();
						
						// assure format
						NumberFormat format = Utils.getPriceFormat();
						
						String price_s = format.format(sum);
						
						// The default locale is used to upper-case the currency code returned by
						// the order.
						Locale locale = Locale.getDefault();
						_totalPrice.setText(getResources().getText(R.string.basket_total) + " " + retOrder.getCurrency().toUpperCase(locale) + " " + price_s);
						_progressDialog.cancel();
						
					} else {
						_totalPrice.setText(getResources().getText(R.string.basket_total) + " 0.00");
						_progressDialog.cancel();
					}

				}
			});
		} catch (Exception e) {
			// If scheduling the Runnable throws, the dialog is still cancelled so the screen does
			// not stay blocked.
			Log.e("BASKET", "error while executing a task", e);
			_progressDialog.cancel();
		}

	}
	
	/**
	 * Deletes every basket item whose receiver street number, sender street number, greeting photo
	 * or greeting is null or empty; any one of these four is enough.
	 */
	private void cleanupCorruptEntries() {
		IBasket basket = BasketManager.getCurrentBasket();

		// fall back to the last used basket
		if (basket == null) {
			basket = BasketManager.getLastUsedBasket(getApplicationContext(), null);
		}

		List<IBasketItem> entries = basket.getItems();
	
		for (IBasketItem item : entries) {
			boolean cleanup= false;
			
			if ("".equals(item.getReceiverStreetNr()) || item.getReceiverStreetNr() == null) {
				cleanup= true;
			}
			
			if ("".equals(item.getSenderStreetNr()) || item.getSenderStreetNr() == null) {
				cleanup= true;
			}
			
			if ("".equals(item.getGreetingPhoto()) || item.getGreetingPhoto() == null) {
				cleanup= true;
			}
			
			if ("".equals(item.getGreeting()) || item.getGreeting() == null) {
				cleanup= true;
			}
			
			// Deletion goes through BasketManager; _basketEntries is not touched here because
			// onCreate fills it afterwards.
			if (cleanup) {
				BasketManager.deleteItem(item, getApplicationContext());
			}
		}
		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {

		// For a menu opened from a row, the header reads "<prefix> <receiver>"; if there is no
		// menu info or no entry at that position, the generic basket_menu_options title is used.
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;

		if (menuInfo != null) {
			BasketEntry entry = _basketEntries.get(info.position);

			if (entry != null) {
				menu.setHeaderTitle(PRODUCTPREFIX + " " + entry.getRecieverText());
			} else {
				menu.setHeaderTitle(getResources().getText(R.string.basket_menu_options));
			}
		} else {
			menu.setHeaderTitle(getResources().getText(R.string.basket_menu_options));
		}

		// Removing both ids before adding them ensures each item appears only once in the menu.
		menu.removeItem(DELETE_MENU_ITEM);
		menu.removeItem(CANCEL_MENU_ITEM);

		menu.add(Menu.NONE, DELETE_MENU_ITEM, 0, getResources().getText(R.string.basket_delete_item));
		menu.add(Menu.NONE, CANCEL_MENU_ITEM, 1, getResources().getText(R.string.basket_cancel));

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Returns true for every item, including Cancel, which only closes the menu.
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		int menuItemIndex = item.getItemId();

		switch (menuItemIndex) {
		case DELETE_MENU_ITEM:
			// The entry is read before its index is removed, because after the removal
			// info.position would point to the next row.
			BasketEntry entry = _basketEntries.get(info.position);
			IBasketItem bItem = entry.getBasketItem();
			_basketEntries.remove(info.position);

			BasketManager.deleteItem(bItem, getApplicationContext());
			
			// This calls the adapter override, so besides redrawing it shows the progress dialog
			// again and re-validates the order to refresh the total.
			_basketListAdapter.notifyDataSetChanged();
			

			break;
		case CANCEL_MENU_ITEM:

			break;
		}

		return true;
	}

	/**
	 * Wraps each basket item in a BasketEntry using a price read from the PRICE/PRICE_VALUE
	 * property. When Utils.isNullOrEmpty reports that value as empty, "5.00" is used instead. The
	 * property is read again for every item, but with the same arguments each time.
	 */
	private void populateBasketEntries() {
		IBasket basket = BasketManager.getCurrentBasket();

		// fall back to the last used basket
		if (basket == null) {
			basket = BasketManager.getLastUsedBasket(getApplicationContext(), null);
		}

		List<IBasketItem> entries = basket.getItems();

		for (IBasketItem basketItem : entries) {
			String priceAsString = DataManager.getInstance().getPropertyValue(getApplicationContext(),
					AppProperty.PRICE.toString(), AppProperty.PRICE_VALUE.toString(), false);
			if (Utils.isNullOrEmpty(priceAsString)) {
				priceAsString = "5.00";
			}

			_basketEntries.add(new BasketEntry(basketItem, priceAsString, getApplicationContext()));
		}
	}

	/**
	 * The adapter is attached to the same ListView that onCreate later registers for the context
	 * menu.
	 */
	private void populateListView() {
		_basketListAdapter = new BasketListAdapter();
		ListView list = (ListView) findViewById(R.id.basketScrollListView);
		list.setAdapter(_basketListAdapter);
	}

	private class BasketListAdapter extends ArrayAdapter<BasketEntry> {
		public BasketListAdapter() {
			super(BasketActivity.this, R.layout.basketentryitemview, _basketEntries);

		}

		/**
		 * Every data change triggers a new validation run: a fresh blocking dialog is shown and a
		 * new ValidateOrder task is started.
		 */
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			
			_progressDialog = new ProgressDialog(BasketActivity.this);
			_progressDialog.setMessage(getResources().getText(R.string.basket_loading));
			_progressDialog.setCancelable(false);
			_progressDialog.show();
			
			new ValidateOrder().execute();
		}

		/**
		 * Each call inflates the collapsed row layout; if position equals _openPositionIndex, the
		 * expandable layout is inflated instead and its edit buttons are wired. Both variants then
		 * get the position tag, the tap listener, the long-click menu, the title and the price.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View basketView = getLayoutInflater().inflate(R.layout.basketentryitemview, parent, false);

			final BasketEntry currentBasketEntry = _basketEntries.get(position);
			final String code = currentBasketEntry.getProductCode();

			// NON expandable
			if (_openPositionIndex == null || (position != _openPositionIndex)) {

				// In the collapsed row, only the small product icon and the optional greeting
				// photo are set.
				ImageView productTypeView = (ImageView) basketView.findViewById(R.id.productType_small);
				
				// product type
				setResourceByCode(code, productTypeView);

				// Greeting image - optional
				if (currentBasketEntry.getGreetImage(getApplicationContext()) != null) {
					ImageView basketImageView = (ImageView) basketView.findViewById(R.id.basketImage);
					basketImageView.setImageBitmap(currentBasketEntry.getGreetImage(getApplicationContext())); 
				}

			} else {
				basketView = getLayoutInflater().inflate(R.layout.basketentryitemview_expandable, parent, false);

				// set font of textviews
				((TextView) basketView.findViewById(R.id.basketEntryFotoAnpassenTxt)).setTypeface(_font);
				((TextView) basketView.findViewById(R.id.basketEntrySchoggiAnpassenTxt)).setTypeface(_font);
				TextView productNameView = ((TextView) basketView.findViewById(R.id.basketProductName));
				productNameView.setTypeface(_font);
				productNameView.setText(currentBasketEntry.getProductName());
				
				//greeting text
				TextView greetingTextTV = (TextView) basketView.findViewById(R.id.basketGreetingText);
				greetingTextTV.setText(currentBasketEntry.getGreetingText());

				// img source from drawable
				ImageView productTypeBigView = (ImageView) basketView.findViewById(R.id.product_type_big);
				setResourceByCode(code, productTypeBigView);

				// change product
				ImageButton changeChocoBTN = (ImageButton) basketView.findViewById(R.id.btn_basket_change_choco);
				changeChocoBTN.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each edit button stores this row's basket item as the current one before
						// opening its editor screen.
						BasketManager.setCurrentBasketItem(currentBasketEntry.getBasketItem());
						Intent chocoactivity = new Intent(BasketActivity.this, ChocoActivity.class);
						startActivity(chocoactivity);
						overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);						
					}
				});

				// change image
				ImageButton changeGreetImageBTN = (ImageButton) basketView.findViewById(R.id.btn_basket_change_greet_foto);
				changeGreetImageBTN.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						BasketManager.setCurrentBasketItem(currentBasketEntry.getBasketItem());
						Intent fotoactivity = new Intent(BasketActivity.this, FotoActivity.class);
						startActivity(fotoactivity);
						overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
					}
				});
				
				Button changeGreetTextBTN= (Button) basketView.findViewById(R.id.btn_basket_change_greet_text);
				changeGreetTextBTN.setTypeface(_font);
				changeGreetTextBTN.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						BasketManager.setCurrentBasketItem(currentBasketEntry.getBasketItem());
						Intent greetingactivity = new Intent(BasketActivity.this, GreetingActivity.class);
						startActivity(greetingactivity);
						overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
					}
				});
				
				
				// Expanded Image type ImageView
				ImageView productTypeExtendedView = (ImageView) basketView.findViewById(R.id.productType_ext);
				setResourceByCode(code, productTypeExtendedView);

				
				// Expanded Image ImageView - optional
				if (currentBasketEntry.getGreetImage(getApplicationContext()) != null) {
					ImageView basketImageBigView = (ImageView) basketView.findViewById(R.id.basket_image_big);
					basketImageBigView.setImageBitmap(currentBasketEntry.getGreetImage(getApplicationContext())); 
					
					ImageView basketImageView = (ImageView) basketView.findViewById(R.id.basketImage);
					basketImageView.setImageBitmap(currentBasketEntry.getGreetImage(getApplicationContext())); 
				}

			}

			// The tag holds the row position as an Integer, which basketClickViewListener compares
			// with _openPositionIndex.
			basketView.setTag(position);

			basketView.setOnClickListener(basketClickViewListener);

			// context menu
			basketView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Registering, opening and then unregistering lets this single row view show
					// the context menu without staying registered.
					BasketActivity.this.registerForContextMenu(v);
					BasketActivity.this.openContextMenu(v);
					BasketActivity.this.unregisterForContextMenu(v);
					return true;
				}
			});

			TextView titleTextView = (TextView) basketView.findViewById(R.id.baskeTitle);
			TextView priceTextView = (TextView) basketView.findViewById(R.id.basketPrice);
			titleTextView.setText(PRODUCTPREFIX + " " + currentBasketEntry.getRecieverText());
			priceTextView.setText(currentBasketEntry.getPriceText());

			return basketView;
		}

		/**
		 * The first product code that the code contains wins, checked in the order milk, white,
		 * dark. If none matches, the view keeps whatever image its layout gives it.
		 */
		private void setResourceByCode(final String code, ImageView productTypeView) {
			if (code.contains(Utils.ProductCode.VOLLMILCH.getValue())) {
				productTypeView.setImageResource(R.drawable.milchschoggi);
			} else if (code.contains(Utils.ProductCode.WEISS.getValue())) {
				productTypeView.setImageResource(R.drawable.weissschoggi);
			} else if (code.contains(Utils.ProductCode.ZARTBITTER.getValue())) {
				productTypeView.setImageResource(R.drawable.schwarzschoggi);
			}
		}

	}

	/**
	 * Tapping a row toggles expansion. For example, with row 2 open, tapping row 2 sets the index
	 * to null and restores the bottom controls, while tapping row 3 opens row 3 instead.
	 * invalidateViews redraws the rows so getView picks the new layout.
	 */
	public OnClickListener basketClickViewListener = new OnClickListener() {

		@Override
		public void onClick(final View v) {

			if (!v.getTag().equals(_openPositionIndex)) {
				_openPositionIndex = (Integer) v.getTag();

				hideBottomParts();
			} else {
				_openPositionIndex = null;

				showBottomParts();

			}

			((ListView) findViewById(R.id.basketScrollListView)).invalidateViews();
		}
	};

	/**
	 * Hides the total, the double line and both buttons, and gives the list a fixed height of 2000
	 * pixels while a row is expanded.
	 */
	private void hideBottomParts() {
		View doubleLine = findViewById(R.id.basketDoppelStrich);
		View addProductButton = findViewById(R.id.basketAddProduct);
		View nextButton = findViewById(R.id.nextWK);
		ListView scroller = (ListView) findViewById(R.id.basketScrollListView);

		LayoutParams layoutParams = scroller.getLayoutParams();

		layoutParams.height = 2000;
		scroller.setLayoutParams(layoutParams);
		scroller.invalidate();

		_totalPrice.setVisibility(View.GONE);
		doubleLine.setVisibility(View.GONE);
		addProductButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
	}

	/**
	 * Reverses hideBottomParts: the list gets a fixed height of 730 pixels and the hidden controls
	 * become visible again.
	 */
	private void showBottomParts() {
		View doubleLine = findViewById(R.id.basketDoppelStrich);
		View addProductButton = findViewById(R.id.basketAddProduct);
		View nextButton = findViewById(R.id.nextWK);
		ListView scroller = (ListView) findViewById(R.id.basketScrollListView);

		LayoutParams layoutParams = scroller.getLayoutParams();

		layoutParams.height = 730;
		scroller.setLayoutParams(layoutParams);
		scroller.invalidate();

		_totalPrice.setVisibility(View.VISIBLE);
		doubleLine.setVisibility(View.VISIBLE);
		addProductButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
	}
	

	/**
	 * Runs BasketManager.validateOrder off the UI thread, passing it the current progress dialog
	 * and this activity. On the UI thread, it then hands the possibly null Order to renderView.
	 */
	private class ValidateOrder extends AsyncTask<Void, Long, Order> {

		@Override
		protected void onPostExecute(Order result) {
			super.onPostExecute(result);
			
			renderView(result);
			
		}

		@Override
		protected Order doInBackground(Void... params) {
			return BasketManager.validateOrder(_progressDialog, getResources(), getApplicationContext(), BasketActivity.this);
		}
		
	}
}
