/*
 * Lets the user pick one of four payment methods and stores the choice on the current basket
 * before opening CheckoutActivity. The four method buttons behave like a radio group: each click
 * paints its own button active and the other three inactive, and records the method in
 * choosenPaymentMethod, which the Next handler reads. On creation a method already set on the
 * in-memory basket is shown and preselected, so returning to this screen keeps the earlier choice.
 */
package com.bralebex.proj.mscgreet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;
import com.bralebex.proj.mscgreet.util.Utils;

public class PaymentActivity extends BxActivity{

	/**
	 * Null until a method button is clicked or a saved method is restored; Next refuses to
	 * continue while it is null.
	 */
	private Utils.PaymentMethod choosenPaymentMethod;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		
		// Set fonts
		Typeface font = Typeface.createFromAsset(getAssets(), "FinkHeavy.otf");
		
		final Button visaBtn = (Button) findViewById(R.id.payment_visaBtn);
		final Button masterBtn = (Button) findViewById(R.id.payment_masterBtn);
		final Button postBtn = (Button) findViewById(R.id.payment_postBtn);
		final Button paypalBtn = (Button) findViewById(R.id.payment_paypalBtn);
		final Button nextBtn = (Button) findViewById(R.id.payment_nextBtn);
		Button backBtn = (Button) findViewById(R.id.payment_backbutton);
		Button infoBtn = (Button) findViewById(R.id.payment_infobutton);
		nextBtn.setTypeface(font);
		
		// Final local reference so the anonymous listeners can use this activity as the Intent
		// context.
		final Activity activity = this;
		nextBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Nothing chosen yet: show an alert and stay on this screen.
				if(choosenPaymentMethod == null)
				{
					AlertDialog dialog = new AlertDialog.Builder(PaymentActivity.this).create();
					dialog.setTitle(getResources().getText(R.string.payment_dialogtitle));
					dialog.setMessage(getResources().getText(R.string.payment_dialogtext));
					dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.address_dialog_ok), new DialogInterface.OnClickListener()
					{
					    @Override
					    public void onClick(DialogInterface dialog, int which)
					    {
					        dialog.dismiss();
					    }
					});
					dialog.show();
				}
				else
				{
					// When no basket is held in memory, the last used one is loaded so the method
					// can still be set on it.
					IBasket basket = BasketManager.getCurrentBasket();
					if(basket == null)
					{
						basket = BasketManager.getLastUsedBasket(PaymentActivity.this, null);
					}
					// The method is set on the basket and handed to BasketManager before
					// CheckoutActivity is started.
					basket.paymentMethod(choosenPaymentMethod);
					BasketManager.updateInMemoryBasket(basket);
					
					Intent intent = new Intent(activity, CheckoutActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}
		});
		visaBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each method button resets the other three to their inactive drawables before
				// activating itself, so after any click exactly one looks selected; tapping this
				// after PayPal turns PayPal inactive and this one active.
				masterBtn.setBackgroundResource(R.drawable.master_inaktiv);
				postBtn.setBackgroundResource(R.drawable.post_inaktiv);
				paypalBtn.setBackgroundResource(R.drawable.paypal_inaktiv);
				visaBtn.setBackgroundResource(R.drawable.visa_aktiv);
				choosenPaymentMethod = Utils.PaymentMethod.VISA;
			}
		});
		masterBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				visaBtn.setBackgroundResource(R.drawable.visa_inaktiv);
				postBtn.setBackgroundResource(R.drawable.post_inaktiv);
				paypalBtn.setBackgroundResource(R.drawable.paypal_inaktiv);
				masterBtn.setBackgroundResource(R.drawable.master_aktiv);
				choosenPaymentMethod = Utils.PaymentMethod.MASTERCARD;
			}
		});
		postBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				masterBtn.setBackgroundResource(R.drawable.master_inaktiv);
				visaBtn.setBackgroundResource(R.drawable.visa_inaktiv);
				paypalBtn.setBackgroundResource(R.drawable.paypal_inaktiv);
				postBtn.setBackgroundResource(R.drawable.post_aktiv);
				choosenPaymentMethod = Utils.PaymentMethod.POSTCARD;
			}
		});
		paypalBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				masterBtn.setBackgroundResource(R.drawable.master_inaktiv);
				postBtn.setBackgroundResource(R.drawable.post_inaktiv);
				visaBtn.setBackgroundResource(R.drawable.visa_inaktiv);
				paypalBtn.setBackgroundResource(R.drawable.paypal_aktiv);
				choosenPaymentMethod = Utils.PaymentMethod.PAYPAL;
			}
		});
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish plus the slide-right animation matches the system back key handling in
				// onBackPressed.
				finish();
				overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_right);
				
			}
		});
		infoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, InfoActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
		
		// Restoring only paints the saved method active and leaves the other buttons at their
		// layout backgrounds.
		IBasket basket = BasketManager.getCurrentBasket();
		if((basket != null)&&(basket.getPaymentMethod() != null))
		{
			// Each case both highlights the button and sets choosenPaymentMethod, so Next works
			// without another tap; any other value leaves nothing selected.
			switch (basket.getPaymentMethod()) {
			case VISA:
				visaBtn.setBackgroundResource(R.drawable.visa_aktiv);
				choosenPaymentMethod = Utils.PaymentMethod.VISA;
				break;
				
			case MASTERCARD:
				masterBtn.setBackgroundResource(R.drawable.master_aktiv);
				choosenPaymentMethod = Utils.PaymentMethod.MASTERCARD;
				break;
				
			case PAYPAL:
				paypalBtn.setBackgroundResource(R.drawable.paypal_aktiv);
				choosenPaymentMethod = Utils.PaymentMethod.PAYPAL;
				break;
				
			case POSTCARD:
				postBtn.setBackgroundResource(R.drawable.post_aktiv);
				choosenPaymentMethod = Utils.PaymentMethod.POSTCARD;
				break;
				
			default:
				break;
			}
		}
	}

}
