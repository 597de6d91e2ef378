/*
 * Shows the order overview before payment: product subtotal, coolpads add-on, social-share
 * discounts, promo code and total. Each user action (coolpads toggle, return from a share app,
 * promo entry) writes to the current basket through BasketManager and then runs RenderOverview.
 * RenderOverview validates the order on a background thread and passes the result to
 * renderActivity, which fills the views. The fields _ignoreChanges, _listenToKeyboard,
 * _changedPromo and _keyboardCounter are shared by the text watcher, the layout listener and
 * renderActivity to decide when a typed code is submitted and which text changes to ignore.
 * _processDialog is shown before validations and cancelled by renderActivity.
 */
package com.bralebex.proj.mscgreet;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;
import com.bralebex.proj.mscgreet.util.Utils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import models.msc.thrift.Order;
import models.msc.thrift.Promo;

public class CoolpadsAndDiscountActivity extends BxActivity {
	/**
	 * Set only by the share click handlers, each of which clears the other flag; onResume reads
	 * them to mark the basket as posted and re-validate.
	 */
	private boolean _hasActiveFBShareSession = false;
	private boolean _hasActiveTwitterShareSession = false;
	/**
	 * Armed by a user edit of the promo field; the layout listener only counts keyboard passes
	 * while this is true, and it is cleared once the count reaches 2.
	 */
	private boolean _listenToKeyboard = false;
	/**
	 * Reset to 0 on each user edit and incremented on each layout pass with the keyboard shown;
	 * reaching exactly 2 submits the promo code.
	 */
	private int _keyboardCounter = 0;
	/**
	 * True while code writes the promo field itself, so the text watcher does not treat that write
	 * as user input.
	 */
	private boolean _ignoreChanges = false;
	private ProgressDialog _processDialog;
	private Order _order;
	/**
	 * Marks that the promo field changed since the last validation; renderActivity uses it to
	 * clear a code that produced no order.
	 */
	private boolean _changedPromo = false;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}

	/**
	 * Each refresh creates a new instance because an AsyncTask can be executed only once; the
	 * Order it yields may be null.
	 */
	class RenderOverview extends AsyncTask<Void, Long, Order>
	{
		@Override
		protected void onPostExecute(Order result) 
		{				
			// This already runs on the UI thread; renderActivity's runOnUiThread then runs its
			// block immediately.
			renderActivity(getApplicationContext(), result);			
		}
		
		@Override
		protected Order doInBackground(Void... params) 
		{			
			return BasketManager.validateOrder(_processDialog, getResources(), getApplicationContext(), CoolpadsAndDiscountActivity.this);
		}
	}
	
	/**
	 * A null order skips all view updates, so only the promo-reset branches can run for it.
	 */
	protected void renderActivity(final Context context, final Order order)
	{
		runOnUiThread(new Runnable() {
  	     public void run() {		
			 final NumberFormat priceFormat = Utils.getPriceFormat();

			 // Falls back to the last used basket; the code needs one of the two calls to return a
			 // basket, as getPromoCode is called on it next.
			 IBasket basket = BasketManager.getCurrentBasket();
			 if (basket == null)
			 {
					basket = BasketManager.getLastUsedBasket(context,null);
			 }		
			
			 // A code already marked as used is cleared from the field and the basket and saved,
			 // and nothing else is rendered. The setText("") here runs without _ignoreChanges, so
			 // the text watcher rearms keyboard listening and resets the counter.
			 if (BasketManager.isPromoUsed(context, basket.getPromoCode()))
			 {
				 final TextView promoCodeTextView = (TextView)findViewById(R.id.promoCodeTextView);
				 promoCodeTextView.setText("");
				 _processDialog.cancel();
				
				 Toast.makeText(getApplicationContext(), "Du hast diesen Promocode bereits benutzt. Bitte gib einen anderen ein.", Toast.LENGTH_LONG).show();
				
				 final TextView promoMinus = (TextView) findViewById(R.id.promoCodeMinus);
				 promoMinus.setText("- " + priceFormat.format(0));
				
				 basket.promoCode("");
				 BasketManager.setCurrentBasket(basket, true, getApplicationContext());
			 }
			 else
			 {
				 // No order after a promo edit: the code is treated as rejected and cleared with
				 // _ignoreChanges set, so the watcher does not rearm listening.
				 if (order == null && _changedPromo)
				 {
					 _changedPromo = false;
					 _ignoreChanges = true;
					 final TextView promoCodeTextView = (TextView)findViewById(R.id.promoCodeTextView);
					 promoCodeTextView.setText("");
					
					 basket.promoCode("");
					 BasketManager.setCurrentBasket(basket, true, getApplicationContext());
					 // When the keyboard path submitted the code (counter at 2), validation is
					 // rerun with the empty code; _changedPromo is already false, so that rerun
					 // cannot enter this branch again.
					 if (_keyboardCounter == 2) {
						 new RenderOverview().execute();
						
						 _listenToKeyboard = false;
					 }
					
					 _ignoreChanges = false;
				 }
				 
				 if (_changedPromo && BasketManager.isPromoUsed(context, basket.getPromoCode()))
				 {
					 _changedPromo = false;
					 _ignoreChanges = true;
					 final TextView promoCodeTextView = (TextView)findViewById(R.id.promoCodeTextView);
					 promoCodeTextView.setText("");
					
					 basket.promoCode("");
					 BasketManager.setCurrentBasket(basket, true, getApplicationContext());
					 if (_keyboardCounter == 2) {
						 new RenderOverview().execute();
						
						 _listenToKeyboard = false;
					 }
					
				 	Toast.makeText(getApplicationContext(), "Du hast diesen Promocode bereits benutzt. Bitte gib einen anderen ein.", Toast.LENGTH_LONG).show();
				 	_ignoreChanges = false;
				 }
				
				 if (order != null)
				 {	
					 _order = order;
					
					 order.getCoolpadPrice();
					
					 final boolean coolpads = order.coolpads;
					
					 Locale loc = Locale.getDefault();
					
					 final TextView allPrice = (TextView)findViewById(R.id.overview_priceAllProducts);
					 // Subtotal is unit price times item count, e.g. 3 items at 4.50 show 13.50.
					 allPrice.setText(priceFormat.format(order.getProductPrice() * order.getItems().size()));
					
					 final TextView coolpadPriceText = (TextView)findViewById(R.id.overviewCoolpadsPrice);
					 coolpadPriceText.setText(priceFormat.format(order.getCoolpadsTotalPrice()));
					
					 final TextView totalPriceTextView = (TextView)findViewById(R.id.overview_totalPrice);
					 // The currency code is upper-cased in the default locale, e.g. "eur" and
					 // 13.50 show "EUR 13.50".
					 totalPriceTextView.setText(order.getCurrency().toUpperCase(loc) + " " + priceFormat.format(order.getTotal()));
					
					 final TextView promoMinus = (TextView) findViewById(R.id.promoCodeMinus);
					
					 order.getSocialPrice();
					 final boolean facebookDiscount = order.facebookDiscount;
					 final boolean twitterDiscount = order.twitterDiscount;
					 final TextView facebookMinusTextView = (TextView)findViewById(R.id.facebookMinus);
					 final TextView twitterMinusTextView = (TextView)findViewById(R.id.twitterMinus);
					
					 TextView basketTitle = (TextView)findViewById(R.id.baskeTitle);
					 // Title joins item count, the checkout_greets_a text, currency and unit
					 // price.
					 basketTitle.setText(order.getItemsSize() + " " + getResources().getText(R.string.checkout_greets_a) + " " + order.getCurrency().toUpperCase(loc) + " " + priceFormat.format(order.getProductPrice()));
					
					 // Visibility is posted to the view's queue, so it is applied on a later UI
					 // pass; INVISIBLE keeps the checkmark's space in the layout.
					 if (coolpads) {		
						 final View cool = findViewById(R.id.checked);		
								
						 cool.post(new Runnable() {
							     @Override
							     public void run() {
							    	 cool.setVisibility(View.VISIBLE);
							     }
							 });
					 }
					 else
					 {
						 final View cool = findViewById(R.id.checked);
						
						 cool.post(new Runnable() {
							 public void run() {
							    	 cool.setVisibility(View.INVISIBLE);
							     }
						 });
					 }
					
					 // with both discounts active, each one is half of the social price
					 if (facebookDiscount) {					
						 // Example: a social price of 2.00 shows 1.00 on each line when both
						 // shares are active, 2.00 when only Facebook is; a line whose discount is
						 // off keeps its current text.
						 if (twitterDiscount) {
							 facebookMinusTextView.setText("- " + priceFormat.format(order.getSocialPrice()/2.0));
						 }
						 else {
							 facebookMinusTextView.setText("- " + priceFormat.format(order.getSocialPrice()));
						 }
					 }							
					
					 if (twitterDiscount) {	
						 if (facebookDiscount) {							
							 twitterMinusTextView.setText("- " + priceFormat.format(order.getSocialPrice()/2.0));
						 }
						 else {							
							 twitterMinusTextView.setText("- " + priceFormat.format(order.getSocialPrice()));
						 }
					 }
					
					 // The promo from the validated order is written back into the field under
					 // _ignoreChanges, so the watcher ignores it; without a promo the minus line
					 // shows 0.
					 Promo p = order.getPromo();
					
					 if (p != null)
					 {					
						 final String promocode = p.promoCode;
						 _ignoreChanges = true;
						 final TextView promoCodeTextView = (TextView)findViewById(R.id.promoCodeTextView);
						 promoCodeTextView.setText(promocode);	
						 _ignoreChanges = false;
						
						 promoMinus.setText("- " + priceFormat.format(p.getPromoPrice()));
					 }
					 else
					 {
						 promoMinus.setText("- " + priceFormat.format(0));
					 }
					
					 // Reveals the content that onCreate hid until the first rendered order.
					 for (int i=0; i<((RelativeLayout) findViewById(R.id.overview_main)).getChildCount();i++)
					 {
						 ((RelativeLayout) findViewById(R.id.overview_main)).getChildAt(i).setVisibility(View.VISIBLE);
					 }
						
					 _processDialog.cancel();
	             }
			 }
  	     }
		});
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    if (_hasActiveFBShareSession)
	    {
	    	IBasket basket = BasketManager.getCurrentBasket();
	    	if (basket == null)
	    	{
	    		basket = BasketManager.getLastUsedBasket(getApplicationContext(),null);
	    	}
	    	basket.facebookPost(true);
	    	BasketManager.setCurrentBasket(basket, true, getApplicationContext());	    	
	    	new RenderOverview().execute();
	    }
	    
	    if (_hasActiveTwitterShareSession)
	    {
	    	IBasket basket = BasketManager.getCurrentBasket();
	    	if (basket == null)
	    	{
	    		basket = BasketManager.getLastUsedBasket(getApplicationContext(),null);
	    	}
	    	basket.twitterPost(true);
			BasketManager.setCurrentBasket(basket, true, getApplicationContext());
			new RenderOverview().execute();
	    }
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, as window features must be set before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_overview);		
		
		final Application application = this.getApplication();
		
		final EditText promoCodeEditText = (EditText) findViewById(R.id.promoCodeTextView);
		
		// After a user edit the counter starts at 0; each layout pass with the keyboard shown
		// saves the field text into the basket and increments it, and the second pass submits.
		final View activityRootView = findViewById(R.id.overview_main);
		// a large height difference means the soft keyboard is shown
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener()
		{
		    @Override
		    public void onGlobalLayout()
		    {
		     // The threshold is 40 dp, above the status bar's height on every density.
		     int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
		     if (heightDiff > 40 * getResources().getDisplayMetrics().density && _listenToKeyboard) { 
		    	 _keyboardCounter++;
		    	 
		    	 IBasket basket = BasketManager.getCurrentBasket();
		    	 if (basket == null)
		    	 {
		    		 basket = BasketManager.getLastUsedBasket(getApplicationContext(),null);
		    	 }
		    	 basket.promoCode(promoCodeEditText.getText().toString());
			     BasketManager.setCurrentBasket(basket, true, getApplicationContext());
		    	 
		    	 // _changedPromo lets renderActivity clear the code if validation returns no
		    	 // order; listening stops until the next user edit.
		    	 if (_keyboardCounter == 2) {
			    	 new RenderOverview().execute();
		    	 	 
			    	 _processDialog.show();
			    	 _changedPromo = true;
			    	
			    	 _listenToKeyboard = false;
		    	 }
		     }
		    }
		});
						
		final View infoButton = findViewById(R.id.imageView3);
		infoButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(application, InfoActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
			}
		});
				
		final View backButton = findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
			}
		});

		// FinkHeavy font from assets is applied to the two share labels.
		Typeface font = Typeface.createFromAsset(getAssets(), "FinkHeavy.otf");
		TextView fbtext = (TextView) findViewById(R.id.fbText);
		TextView twtext = (TextView) findViewById(R.id.twText);
		twtext.setTypeface(font);
		fbtext.setTypeface(font);

		promoCodeEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Only user edits arm keyboard listening and restart the count; programmatic
				// writes under _ignoreChanges are skipped.
				if (!_ignoreChanges) {
					_listenToKeyboard = true;					
					_changedPromo = true;
					
					_keyboardCounter = 0;					
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});

		promoCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    	// The Done key submits at once: save the code, validate, hide the keyboard and
		    	// show the dialog. Returning true consumes the action; other actions return false
		    	// for default handling.
		    	if (actionId == EditorInfo.IME_ACTION_DONE ) {
		    		
		    		 IBasket basket = BasketManager.getCurrentBasket();
		    		 if (basket == null)
		    		 {
		    				basket = BasketManager.getLastUsedBasket(getApplicationContext(),null);
		    		 }
		    		 basket.promoCode(promoCodeEditText.getText().toString());
		    		 BasketManager.setCurrentBasket(basket, true, getApplicationContext());
		    		
					 new RenderOverview().execute();
								    			
	    			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    			imm.hideSoftInputFromWindow(promoCodeEditText.getWindowToken(), 0);
		    			
		    			_processDialog.show();
		    			
	    			return true;
	    		}
		    	return false;
		    }
		}); 				
	
		// Content stays hidden until renderActivity shows it for the first validated order.
		for (int i=0; i<((RelativeLayout) findViewById(R.id.overview_main)).getChildCount();i++)
		{
			((RelativeLayout) findViewById(R.id.overview_main)).getChildAt(i).setVisibility(View.GONE);
		}
		
		if (_processDialog != null)
		{		
			_processDialog.cancel();
		}
		
		// Not cancelable, so the screen is blocked until renderActivity cancels the dialog.
		_processDialog = new ProgressDialog(this);
		_processDialog.setMessage(getResources().getText(R.string.telsearch_data_loading));
		_processDialog.setCancelable(false);
		_processDialog.show();
		
		IBasket basket = BasketManager.getCurrentBasket();
		if (basket == null)
		{
				basket = BasketManager.getLastUsedBasket(this,null);
		}		
		
		// Initial validation that fills the overview.
		new RenderOverview().execute();
				
		final View nextButton = findViewById(R.id.nextCP);
		nextButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(application, PaymentActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
			}
		});
					
		String[] packageNames = { "com.facebook.android", "com.facebook.katana" };
		
		final View fbshare = findViewById(R.id.fbShare);
		// Lists the activities that accept plain-text sends and starts each one whose package
		// contains com.facebook.katana, setting the Facebook flag so onResume credits the
		// discount.
		fbshare.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Only used to query which activities handle a plain-text ACTION_SEND.
				Intent actionSendIntentDummy = new Intent(Intent.ACTION_SEND);
				actionSendIntentDummy.setType("text/plain");
				actionSendIntentDummy.putExtra(Intent.EXTRA_SUBJECT, "Chocogreets");
				actionSendIntentDummy.putExtra(Intent.EXTRA_TEXT, "http://www.shop.example");
				boolean hasFacebook = false;
				
				List<ResolveInfo> resInfos = application.getPackageManager().queryIntentActivities(actionSendIntentDummy, 0);
				for (ResolveInfo r : resInfos) {
					String p = r.activityInfo.packageName;
					if (p != null) {
						if (p.contains("com.facebook.katana")) {
							ComponentName comp = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
								
							Intent actionSendIntent = new Intent(Intent.ACTION_SEND);
							actionSendIntent.setType("text/plain");
							actionSendIntent.putExtra(Intent.EXTRA_SUBJECT, "Chocogreets");
							actionSendIntent.putExtra(Intent.EXTRA_TEXT,"Ich habe gerade Chocogreets von SampleShop für mich entdeckt. Probiers auch mal aus. http://www.shop.example");
							// FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from
							// the application context, not from an activity.
							actionSendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				
							actionSendIntent.setComponent(comp);
							
							_hasActiveFBShareSession = true;
							_hasActiveTwitterShareSession = false;
							
							hasFacebook = true;				    				
							
							application.startActivity(actionSendIntent);
						}
					}
				}
			    
			    // Without a matching activity only a toast is shown and no share flag changes.
			    if (hasFacebook) {			    	
			    	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			    }
			    else {
			    	Toast.makeText(getApplicationContext(), "Du musst die Facebook-App installiert haben um dieses Feature nutzten zu können.", Toast.LENGTH_LONG).show();
			    }
			}
		});
		
		final View coolpadsoverlay = findViewById(R.id.overview_coolpadsoverlay);
		
		// Toggles the coolpads flag in the basket, saves it and re-validates so prices and the
		// checkmark update.
		coolpadsoverlay.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				IBasket basket = BasketManager.getCurrentBasket();
				if (basket == null)
				{
						basket = BasketManager.getLastUsedBasket(getApplicationContext(),null);
				}
				if (basket.hasCoolPads())
				{
					basket.coolPads(false);
				}
				else
				{
					basket.coolPads(true);
				}
				BasketManager.setCurrentBasket(basket, true, getApplicationContext());
								
				new RenderOverview().execute();
				_processDialog.show();
			}
		});
		
		final View twtshare = findViewById(R.id.twtShare);
		// Same flow as the Facebook share, but matches any package name containing "twitter" and
		// sets the Twitter flag.
		twtshare.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent actionSendIntentDummy = new Intent(Intent.ACTION_SEND);
				actionSendIntentDummy.setType("text/plain");
				actionSendIntentDummy.putExtra(Intent.EXTRA_SUBJECT, "Chocogreets");
				actionSendIntentDummy.putExtra(Intent.EXTRA_TEXT, "http://www.shop.example");
				boolean hasTwitter = false;
				
				List<ResolveInfo> resInfos = application.getPackageManager().queryIntentActivities(actionSendIntentDummy, 0);
				for (ResolveInfo r : resInfos) {
					String p = r.activityInfo.packageName;
					if (p != null) {
						if (p.contains("twitter")) {
							ComponentName comp = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
								
							Intent actionSendIntent = new Intent(Intent.ACTION_SEND);
							actionSendIntent.setType("text/plain");
							actionSendIntent.putExtra(Intent.EXTRA_SUBJECT, "Chocogreets");
							actionSendIntent.putExtra(Intent.EXTRA_TEXT,"Ich habe gerade Chocogreets von SampleShop für mich entdeckt. Probiers auch mal aus. http://www.shop.example");
							actionSendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				
							actionSendIntent.setComponent(comp);							
							
							_hasActiveFBShareSession = false;										
							hasTwitter = true;
							
							_hasActiveTwitterShareSession = true;
							
							application.startActivity(actionSendIntent);
						}
					}
				}
			    
			    if (hasTwitter) {			    	
			    	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			    }
			    else {
			    	Toast.makeText(getApplicationContext(), "Du musst die Twitter-App installiert haben um dieses Feature nutzten zu können.", Toast.LENGTH_LONG).show();
			    }
			}
		});
			
	}
}
