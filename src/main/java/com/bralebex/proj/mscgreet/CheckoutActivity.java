/*
 * Shows the checkout screen for the current basket, has the server validate the order, and takes
 * the user through payment and order submission. onCreate shows a progress dialog and starts
 * ValidateOrder. renderView then fills the price views and sets _validOrder, _orderTotal and
 * _orderCurrency, which the pay button reads. The pay button needs the terms box ticked and a
 * validated order. A positive total goes through startPayment and the payment library, whose
 * COMPLETED callback starts SendOrder; a total of zero or below starts SendOrder at once. The
 * MSCChocogreets preferences file holds the chosen payment method and, keyed by order id, the
 * charged amount and whether payment completed, so a paid order can be resent without a second
 * charge.
 */
package com.bralebex.proj.mscgreet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ch.datatrans.payment.BusinessException;
import ch.datatrans.payment.Payment;
import ch.datatrans.payment.PaymentMethodCreditCard;
import ch.datatrans.payment.PaymentMethodType;
import ch.datatrans.payment.android.IPaymentProcessStateListener;
import ch.datatrans.payment.android.PaymentProcessAndroid;
import ch.datatrans.payment.android.ResourceProvider;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.data.DataManager;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;
import com.bralebex.proj.mscgreet.util.AppProperty;
import com.bralebex.proj.mscgreet.util.Utils;
import com.flurry.android.FlurryAgent;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import models.msc.thrift.Order;
import models.msc.thrift.Vat;

/**
 * Implements the payment library's state listener so that startPayment can register this activity
 * and receive each state change in paymentProcessStateChanged.
 */
public class CheckoutActivity extends BxActivity implements
		IPaymentProcessStateListener {
	/**
	 * Each loading step replaces this with a new dialog; orderBasket, showErrorMessage and
	 * renderView cancel whichever instance is current.
	 */
	private ProgressDialog _progressDialog;
	private TextView _productCount;
	private TextView _chocogreetsA;
	private TextView _totalProductPrice;
	private TextView _totalOrderPrice;
	private TextView _vat;
	private TextView _coolpadPrice;
	private TextView _coolpadPriceTotal;
	private TextView _facebookPrice;
	private TextView _twitterPrice;
	private TextView _promoPrice;
	/**
	 * Flipped by the terms image; while false the pay button only shows the terms dialog.
	 */
	private boolean _termsChecked = false;
	/**
	 * -1 until renderView stores the validated total, in currency units; callers of startPayment
	 * pass it times 100, rounded.
	 */
	private double _orderTotal = -1;
	private String _orderCurrency = null;
	/**
	 * Null until renderView receives a non-null validation result; while null the pay button shows
	 * the basket error dialog instead of paying.
	 */
	private Order _validOrder = null;
	/**
	 * Kept as a field so that onBackPressed, onKeyDown and the popup's cancel button can dismiss
	 * it.
	 */
	private PopupWindow _popupWindow;
	/**
	 * Expiry field of the card popup; updateDate writes the picked month and year into it.
	 */
	private EditText _etPickADate;

	/**
	 * Passed to showDialog and matched in onCreateDialog to build the month and year picker.
	 */
	static final int DATE_DIALOG_ID = 1;
	/**
	 * Date the picker opens at; the card popup sets all three fields to today before the picker
	 * can be shown.
	 */
	private int mDay = 10;
	private int mMonth;
	private int mYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Activity activity = this;
		// Must run before setContentView, because the window feature request is rejected once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_checkout);

		// Loaded from the app's assets and applied only to the terms button further down.
		final Typeface font = Typeface.createFromAsset(getAssets(),
				"FinkHeavy.otf");
		_productCount = (TextView) findViewById(R.id.checkout_product_count);
		_chocogreetsA = (TextView) findViewById(R.id.checkout_greets_a);
		_totalProductPrice = (TextView) findViewById(R.id.checkout_total_product_price);
		_totalOrderPrice = (TextView) findViewById(R.id.checkout_total_order_price);
		_vat = (TextView) findViewById(R.id.checkout_vat);
		_coolpadPrice = (TextView) findViewById(R.id.checkout_coolpad_price);
		_facebookPrice = (TextView) findViewById(R.id.checkout_fb_price);
		_twitterPrice = (TextView) findViewById(R.id.checkout_tw_price);
		_promoPrice = (TextView) findViewById(R.id.checkout_promo_price);
		_coolpadPriceTotal = (TextView) findViewById(R.id.checkout_total_coolpad_price);

		View backButton = findViewById(R.id.checkout_back);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish comes first, and the transition override then applies to the closing
				// animation.
				finish();
				overridePendingTransition(R.anim.slide_out_right,
						R.anim.slide_in_right);
			}
		});

		View infoButton = findViewById(R.id.checkout_info);
		infoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, InfoActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		// Display density used to turn dp sizes into pixels for the terms checkbox.
		float scale = getResources().getDisplayMetrics().density;
		final ImageView termsCheck = (ImageView) findViewById(R.id.checkout_check_terms);
		termsCheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!_termsChecked) {
					_termsChecked = true;
					termsCheck.setImageResource(R.drawable.checkbox_checked);
					ViewGroup.LayoutParams params = termsCheck
							.getLayoutParams();
					// 24 by 25 dp converted to pixels with rounding: at density 2.0, 24 * 2.0 +
					// 0.5 = 48.5, which the cast truncates to 48. The size is set again after each
					// image swap so that both drawables show at the same size.
					params.height = (int) (24 * scale + 0.5f);
					params.width = (int) (25 * scale + 0.5f);
					termsCheck.setLayoutParams(params);
				} else {
					_termsChecked = false;
					termsCheck.setImageResource(R.drawable.a7_checkbox);
					ViewGroup.LayoutParams params = termsCheck
							.getLayoutParams();
					params.height = (int) (24 * scale + 0.5f);
					params.width = (int) (25 * scale + 0.5f);
					termsCheck.setLayoutParams(params);
				}
			}
		});

		final ImageView paymentMethod = (ImageView) findViewById(R.id.checkout_payment_method);
		Button modifyOrder = (Button) findViewById(R.id.checkout_btn_add_product);
		modifyOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, BasketActivity.class);
				activity.startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_right);
			}
		});

		final Button doPayment = (Button) findViewById(R.id.checkout_do_payment);
		doPayment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without ticked terms the else branch only shows a dialog, and no validation or
				// payment step runs.
				if (_termsChecked) {
					// No validated order: the dialog's OK button opens the basket so the user can
					// fix it.
					if (_validOrder == null) {
						AlertDialog errorDialog = new AlertDialog.Builder(
								activity).create();
						errorDialog.setTitle(getResources().getText(
								R.string.basket_error_dialog_title));
						errorDialog.setMessage(getResources().getText(
								R.string.basket_dialog_basket_error_msg));
						errorDialog
								.setButton(
										DialogInterface.BUTTON_NEUTRAL,
										getResources()
												.getText(
														R.string.basket_error_dialog_ok),
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent(
														activity,
														BasketActivity.class);
												activity.startActivity(intent);
												overridePendingTransition(
														R.anim.slide_in_right,
														R.anim.slide_out_right);
												dialog.dismiss();
											}
										});
						errorDialog.show();
					} else {
						// Only a positive total goes through payment; a total of zero or below
						// sends the order directly in the else branch.
						if (_orderTotal != -1 && _orderTotal > 0) {
							// Falls back to the last used basket, as onCreate does, when no basket
							// is current.
							IBasket basket = BasketManager.getCurrentBasket();
							if (basket == null) {
								basket = BasketManager.getLastUsedBasket(
										activity, null);
							}
							String id = basket.getOrderId();
							SharedPreferences prefs = getSharedPreferences(
									"MSCChocogreets", MODE_PRIVATE);
							String paymentState = prefs.getString(
									"PaymentState", "");
							String paymentAmount = prefs.getString(
									"PaymentAmount", "");
							boolean doneOrder = false;
							// Resume check: if an earlier payment for this order id completed for
							// the same amount in cents, the order is resent rather than charged
							// again. For id ORD1 and total 12.5, price is 1250, so the stored
							// values must start with ORD1 and end with =true and =1250.
							if (!Utils.isNullOrEmpty(paymentState)
									&& !Utils.isNullOrEmpty(paymentAmount)) {
								int price = (int) Math.round(_orderTotal * 100);
								if (paymentState.startsWith(id)
										&& paymentState.endsWith("=true")
										&& paymentAmount.startsWith(id)
										&& paymentAmount.endsWith("=" + price)) {
									_progressDialog = new ProgressDialog(
											CheckoutActivity.this);
									_progressDialog
											.setMessage(getResources()
													.getText(
															R.string.basket_loading));
									_progressDialog.setCancelable(false);
									_progressDialog.show();
									new SendOrder().execute();
									doneOrder = true;
								}
							}

							// PayPal and PostCard need no card data, so the process starts with
							// zero expiry and CVV and a null card number; Visa and Mastercard open
							// a card popup first.
							if (!doneOrder) {
								int price = (int) Math.round(_orderTotal * 100);
								if (basket.getPaymentMethod() == Utils.PaymentMethod.PAYPAL
										|| basket.getPaymentMethod() == Utils.PaymentMethod.POSTCARD) {
									startPayment(basket.getOrderId(),
											_orderCurrency, price,
											basket.getPaymentMethod(), 0, 0, 0,
											null);
								} else if (basket.getPaymentMethod() == Utils.PaymentMethod.MASTERCARD
										|| basket.getPaymentMethod() == Utils.PaymentMethod.VISA) {

									// Picks the popup layout for the card type; both layouts are
									// read through the same view ids below.
									boolean isVisa = false;
									if (basket.getPaymentMethod() == Utils.PaymentMethod.VISA) {
										isVisa = true;
									}

									LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
											.getSystemService(LAYOUT_INFLATER_SERVICE);
									View popupview;
									if (isVisa) {
										popupview = layoutInflater.inflate(
												R.layout.popup_visa, null,
												false);
									} else {
										popupview = layoutInflater.inflate(
												R.layout.popup_mastercard,
												null, false);
									}
									// A background drawable is set so that, with outside touch
									// enabled, a tap outside closes the popup; focusable lets its
									// text fields take input.
									_popupWindow = new PopupWindow(popupview,
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT);
									_popupWindow
											.setBackgroundDrawable(new BitmapDrawable());
									_popupWindow.setFocusable(true);
									_popupWindow.setOutsideTouchable(true);
									_popupWindow
											.showAtLocation(
													(View) findViewById(R.id.main),
													Gravity.CENTER, 0, 0);

									Button payButton = (Button) popupview
											.findViewById(R.id.payNow);
									payButton
											.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View arg0) {
													// Collects one message line for each empty field;
													// validTo counts as missing when it holds no slash.
													// If any line was added, an error dialog lists them
													// and payment does not start.
													String errormsg = "";
													EditText creditcardNumber = ((EditText) popupview
															.findViewById(R.id.creditCardNumber));
													EditText cvvCode = ((EditText) popupview
															.findViewById(R.id.cvvCode));
													EditText validTo = ((EditText) popupview
															.findViewById(R.id.validTo));

													if (creditcardNumber != null
															&& ((creditcardNumber
																	.getText()
																	.toString() == null) || creditcardNumber
																	.getText()
																	.toString()
																	.equals(""))) {
														errormsg += "Bitte gib Deine Kreditkartennummer ein.\n";
													}
													if (cvvCode != null
															&& ((cvvCode
																	.getText()
																	.toString() == null) || cvvCode
																	.getText()
																	.toString()
																	.equals(""))) {
														errormsg += "Bitte gib Deinen CVV Code ein. Du findest Diesen auf der R\u00fcckseite deiner Kreditkarte. (Die letzten 3 Ziffern)\n";
													}
													if (validTo != null
															&& ((validTo
																	.getText()
																	.toString() == null) || validTo
																	.getText()
																	.toString()
																	.indexOf("/") == -1)) {
														errormsg += "Bitte erfasse ein g\u00fcltiges Ablauf-Datum.\n";
													}
													if (!"".equals(errormsg)) {
														AlertDialog errorDialog = new AlertDialog.Builder(
																activity)
																.create();
														errorDialog
																.setTitle(getResources()
																		.getText(
																				R.string.basket_error_dialog_title));
														errorDialog
																.setMessage(errormsg);
														errorDialog
																.setButton(
																		DialogInterface.BUTTON_NEUTRAL,
																		getResources()
																				.getText(
																						R.string.basket_error_dialog_ok),
																		new DialogInterface.OnClickListener() {

																			public void onClick(
																					DialogInterface dialog,
																					int which) {
																				dialog.dismiss();
																			}
																		});
														errorDialog.show();
													} else {
														String ccn = creditcardNumber
																.getText()
																.toString();
														String cvv = cvvCode
																.getText()
																.toString();
														String validdate = validTo
																.getText()
																.toString();
														// The picker writes MM/YY followed by a space.
														// Spaces are removed before splitting, so 03/27
														// gives month 3 and year 27, which is passed as 27 +
														// 2000. Any split other than two parts leaves both
														// values at 0.
														validdate = validdate
																.replace(" ", "");
														String[] splitted = validdate
																.split("/");
														int year = 0;
														int month = 0;
														if (splitted.length == 2) {
															month = Integer
																	.parseInt(splitted[0]);
															year = Integer
																	.parseInt(splitted[1]);
														}

														// The basket is read again here at tap time, not
														// taken from the outer click handler.
														IBasket basket = BasketManager
																.getCurrentBasket();

														int price = (int) Math.round(_orderTotal * 100);
														// start the payment and
														// go out
														startPayment(
																basket.getOrderId(),
																_orderCurrency,
																price,
																basket.getPaymentMethod(),
																year + 2000,
																month,
																Integer.parseInt(cvv),
																ccn);

													}

												}
											});
									Button closeButton = (Button) popupview
											.findViewById(R.id.cancel);
									closeButton
											.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View arg0) {
													_popupWindow.dismiss();
												}
											});

									// Focusing the expiry field opens the month and year picker
									// instead of relying on typed input.
									_etPickADate = ((EditText) popupview
											.findViewById(R.id.validTo));

									_etPickADate
											.setOnFocusChangeListener(new OnFocusChangeListener() {

												@Override
												public void onFocusChange(
														View arg0, boolean arg1) {
													// Only gaining focus opens the picker; losing focus
													// does nothing.
													if (arg1) {
														showDialog(DATE_DIALOG_ID);
													}
												}
											});
									// Seeds the picker with today's date. A managed dialog built
									// by onCreateDialog is reused by later showDialog calls, so
									// these values only matter for its first creation.
									Calendar c = Calendar.getInstance();
									mYear = c.get(Calendar.YEAR);
									mMonth = c.get(Calendar.MONTH);
									mDay = c.get(Calendar.DAY_OF_MONTH);
								}
							}
						} else {
							// A total of zero or below skips payment and sends the validated order
							// at once.
							_progressDialog = new ProgressDialog(
									CheckoutActivity.this);
							_progressDialog.setMessage(getResources().getText(
									R.string.basket_loading));
							_progressDialog.setCancelable(false);
							_progressDialog.show();
							new SendOrder().execute();
						}
					}
				} else {
					AlertDialog errorDialog = new AlertDialog.Builder(activity)
							.create();
					errorDialog.setTitle(getResources().getText(
							R.string.basket_error_dialog_title));
					errorDialog.setMessage(getResources().getText(
							R.string.basket_dialog_checkout_msg));
					errorDialog
							.setButton(
									DialogInterface.BUTTON_NEUTRAL,
									getResources().getText(
											R.string.basket_error_dialog_ok),
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
					errorDialog.show();
				}

			}
		});

		Button terms = (Button) findViewById(R.id.checkout_btn_terms);
		terms.setTypeface(font);
		terms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GtcActivity.class);
				activity.startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		// Stays visible until renderView cancels it after validation.
		_progressDialog = new ProgressDialog(CheckoutActivity.this);
		_progressDialog.setMessage(getResources().getText(
				R.string.basket_loading));
		_progressDialog.setCancelable(false);
		_progressDialog.show();

		// get basket
		IBasket basket = BasketManager.getCurrentBasket();
		// With no current basket, the last used basket is loaded. If it has no payment method, the
		// method saved by savePreferences is restored from its enum name.
		if (basket == null) {
			basket = BasketManager.getLastUsedBasket(activity, null);
			if (basket.getPaymentMethod() == null) {
				SharedPreferences prefs = getSharedPreferences("MSCChocogreets",
						MODE_PRIVATE);
				String method = prefs.getString("PaymentMethod",
						"");
				if (!Utils.isNullOrEmpty(method)) {
					Utils.PaymentMethod pm = Utils.PaymentMethod.valueOf(method);
					if (pm != null) {
						basket.paymentMethod(pm);
					}
				}
			}
		}
		// Validation runs in the background; the payment method image is set below without waiting
		// for it.
		new ValidateOrder().execute();

		// Shows the icon for the basket's method and saves that method so it can be restored on a
		// later visit.
		if (basket != null && basket.getPaymentMethod() != null) {
			switch (basket.getPaymentMethod()) {
			case VISA:
				paymentMethod.setImageResource(R.drawable.visa);
				break;
			case MASTERCARD:
				paymentMethod.setImageResource(R.drawable.mastercard);
				break;
			case PAYPAL:
				paymentMethod.setImageResource(R.drawable.paypal);
				break;
			case POSTCARD:
				paymentMethod.setImageResource(R.drawable.post);
				break;
			default:
				break;
			}
			savePreferences(basket.getPaymentMethod());
		}
	}

	/**
	 * Runs after SendOrder succeeds. Basket clearing errors are only logged, so the user still
	 * reaches GoagainActivity. CLEAR_TOP closes the activities above an existing instance of that
	 * screen.
	 */
	private void orderBasket() {
		// clear basket
		try {
			BasketManager.clearBasket(this);
		} catch (Exception e) {
			Log.e("CHECKOUT", "error while checkout", e);
		}
		_progressDialog.cancel();
		Intent intent = new Intent(getApplicationContext(),
				GoagainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Runs after SendOrder fails. It cancels the loading dialog and shows a generic server error;
	 * the basket is left untouched.
	 */
	private void showErrorMessage() {
		_progressDialog.cancel();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog errorDialog = new AlertDialog.Builder(
						CheckoutActivity.this).create();
				errorDialog.setTitle(getResources().getText(
						R.string.basket_error_dialog_title));
				errorDialog.setMessage(getResources().getText(
						R.string.internal_server_error));
				errorDialog
						.setButton(
								DialogInterface.BUTTON_NEUTRAL,
								getResources().getText(
										R.string.basket_error_dialog_ok),
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
				errorDialog.show();
			}
		});
	}

	/**
	 * Calls BasketManager.validateOrder off the UI thread, passing the progress dialog and this
	 * activity. Whatever it returns, including null, goes to renderView.
	 */
	private class ValidateOrder extends AsyncTask<Void, Long, Order> {
		@Override
		protected Order doInBackground(Void... params) {
			return BasketManager.validateOrder(_progressDialog,
					CheckoutActivity.this.getResources(),
					CheckoutActivity.this.getApplicationContext(),
					CheckoutActivity.this);
		}

		@Override
		protected void onPostExecute(Order result) {
			super.onPostExecute(result);
			renderView(result);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The popup is dismissed after super has started finishing, so it does not stay attached
		// to a closing window.
		if (_popupWindow != null && _popupWindow.isShowing()) {
			_popupWindow.dismiss();
		}
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}

	/**
	 * Copies the validated order into the fields the pay button depends on and fills the price
	 * views. A null order only clears _validOrder; any exception is logged and closes the loading
	 * dialog.
	 */
	private void renderView(final Order retOrder) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Assigned before the null check, so a failed validation also clears any
					// earlier order.
					_validOrder = retOrder;
					if (retOrder != null) {
						_validOrder = retOrder;
						Locale locale = Locale.getDefault();
						double total = retOrder.getTotal();
						_orderTotal = total;
						_orderCurrency = retOrder.getCurrency().toUpperCase(
								locale);

						// One shared price format for every amount on the screen; the currency
						// code is only prefixed to the total and the unit price.
						NumberFormat format = Utils.getPriceFormat();
						String totalPrice = format.format(total);

						_totalOrderPrice
								.setText(retOrder.getCurrency().toUpperCase(
										locale)
										+ " " + totalPrice);

						double productsTotalPrice = retOrder
								.getProductsTotalPrice();
						_totalProductPrice.setText(format
								.format(productsTotalPrice));

						// productPrice
						double productPrice = retOrder.getProductPrice();
						_chocogreetsA.setText(getResources().getText(
								R.string.checkout_greets_a)
								+ " "
								+ retOrder.getCurrency().toUpperCase(locale)
								+ " " + format.format(productPrice));
						_productCount.setText(retOrder.getItemsSize() + "");

						// vat...
						List<Vat> vats = retOrder.getVat();
						StringBuilder vatText = new StringBuilder();
						for (Vat v : vats) {
							if (vatText.toString().length() > 0) {
								vatText.append(" / ");
							}
							vatText.append(v.getSVat() + "% " + v.getCountryCode());
						}
						_vat.setText(TextUtils.expandTemplate(
								getResources().getText(R.string.checkout_vat),
								vatText.toString()));

						// coolpad price
						if (retOrder.coolpads) {
							_coolpadPriceTotal.setText(format
									.format(retOrder.getCoolpadsTotalPrice()));
							_coolpadPrice
									.setText(TextUtils
											.expandTemplate(
													getResources()
															.getText(
																	R.string.checkout_coolpad_price),
													format.format(retOrder
															.getCoolpadPrice())));
						} else {
							try {
								// Without coolpads, only the unit price line is set, read from the
								// stored app property; an empty value falls back to 0.50. Failures
								// are logged and leave the line as it was.
								String cPrice = DataManager
										.getInstance()
										.getPropertyValue(
												CheckoutActivity.this
														.getApplicationContext(),
												AppProperty.COOLPADS.toString(),
												AppProperty.COOLPADS_VALUE
														.toString(), false);
								if (Utils.isNullOrEmpty(cPrice)) {
									cPrice = "0.50";
								}
								_coolpadPrice
										.setText(TextUtils
												.expandTemplate(
														getResources()
																.getText(
																		R.string.checkout_coolpad_price),
														cPrice));
							} catch (Exception e) {
								Log.e("CHECKOUT", "error while getting coolpads", e);
							}
						}

						// discount
						double socPrice = retOrder.getSocialPrice();
						if (retOrder.isFacebookDiscount()
								&& retOrder.isTwitterDiscount()) {
							double singlePrice = socPrice / 2;
							_facebookPrice.setText("-"
									+ format.format(singlePrice));
							_twitterPrice.setText("-"
									+ format.format(singlePrice));
						} else if (retOrder.isFacebookDiscount()
								&& !retOrder.isTwitterDiscount()) {
							_facebookPrice.setText("-" + format.format(socPrice));
						} else if (!retOrder.isFacebookDiscount()
								&& retOrder.isTwitterDiscount()) {
							_twitterPrice.setText("-" + format.format(socPrice));
						}
						// promo price
						if (retOrder.isSetPromo()
								&& !Utils.isNullOrEmpty(retOrder
										.getPromo().getPromoCode())
								&& retOrder.getPromo().getPromoPrice() > 0) {
							_promoPrice.setText("-"
									+ format.format(retOrder
											.getPromo().getPromoPrice()));
						}
						_progressDialog.cancel();
					}
				} catch (Exception e) {
					Log.e("BASKET", "error while executing a task", e);
					_progressDialog.cancel();
				}
			}
		});
	}

	/**
	 * Starts the payment library's process for the amount in cents. PaymentAmount is stored as
	 * orderId=amount before starting, so the pay button's resume check can match it on a later
	 * tap. The card methods get number, expiry and CVV; POSTCARD maps to PFCARD; any other method
	 * leaves method null.
	 */
	private void startPayment(String orderId, String currency, int amount,
			Utils.PaymentMethod paymentMethod, int year, int month, int cvv,
			String cardno) {
		Payment payment = new Payment("YOUR_DATATRANS_MERCHANT_ID", orderId, currency,
				amount, null, null);
		SharedPreferences prefs = getSharedPreferences("MSCChocogreets",
				MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("PaymentAmount", orderId + "=" + amount);
		editor.commit();

		ch.datatrans.payment.PaymentMethod method = null;
		switch (paymentMethod) {
		case VISA:
			method = new PaymentMethodCreditCard(PaymentMethodType.VISA, cardno,
					year, month, cvv, "");
			break;
		case MASTERCARD:
			method = new PaymentMethodCreditCard(PaymentMethodType.MASTERCARD,
					cardno, year, month, cvv, "");
			break;
		case PAYPAL:
			method = new ch.datatrans.payment.PaymentMethod(
					PaymentMethodType.PAYPAL);
			break;
		case POSTCARD:
			method = new ch.datatrans.payment.PaymentMethod(
					PaymentMethodType.PFCARD);
			break;
		default:
			break;
		}
		PaymentProcessAndroid ppa = new PaymentProcessAndroid(
				new ResourceProvider(), CheckoutActivity.this, payment, method);
		// Turns off the library's test mode for this process.
		ppa.setTestingEnabled(false);
		// The listener is registered before start, so state changes from the start onward reach
		// paymentProcessStateChanged.
		ppa.addStateListener(CheckoutActivity.this);
		ppa.start();
	}

	@Override
	public void paymentProcessStateChanged(PaymentProcessAndroid process) {
		// Stays empty when no validated order exists, both in the analytics event and in the
		// stored PaymentState.
		String id = "";
		if (_validOrder != null) {
			id = _validOrder.getId();
		}

		// Logs every state change as an analytics event with the order id and state name.
		if (process != null) {
			Map<String, String> values = new HashMap<String, String>();
			values.put("id", id);

			if (process.getState() != null) {
				values.put("state", process.getState().name());
			}

			FlurryAgent.logEvent("PAYMENT_STATE", values);
		}

		switch (process.getState()) {
		case ERROR:
			// Only a BusinessException produces a dialog, showing its code and message; other
			// errors end the process silently here.
			Exception e = process.getException();
			// e is
			// ch.datatrans.payment.BusinessException
			if (e instanceof BusinessException) {
				BusinessException be = (BusinessException) e;
				final int errorCode = be.getErrorCode();
				final String msg = be.getLocalizedMessage();

				this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AlertDialog errorDialog = new AlertDialog.Builder(
								CheckoutActivity.this).create();
						errorDialog.setTitle(getResources().getText(
								R.string.basket_error_dialog_title));
						errorDialog.setMessage(errorCode + ": " + msg);
						errorDialog.setButton(DialogInterface.BUTTON_POSITIVE,
								getResources().getText(
										R.string.basket_error_dialog_ok),
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						errorDialog.show();
					}
				});
			}
			break;
		case COMPLETED:
			// Records id=true before sending, so a failed send can later be retried through the
			// resume check without paying again. runOnUiThread posts the dialog and the AsyncTask
			// to the UI thread, whatever thread delivered the callback.
			SharedPreferences prefs = getSharedPreferences("MSCChocogreets",
					MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putString("PaymentState", id + "=true");
			editor.commit();

			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_progressDialog = new ProgressDialog(CheckoutActivity.this);
					_progressDialog.setMessage(getResources().getText(
							R.string.checkout_dialog_sending_order));
					_progressDialog.setCancelable(false);
					_progressDialog.show();
					new SendOrder().execute();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Any id other than DATE_DIALOG_ID returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = customDatePicker();
			break;
		}
		return dialog;
	}

	/**
	 * Stores the picked date and writes it into the expiry field through updateDate.
	 */
	DatePickerDialog.OnDateSetListener mDateSetListner = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDate();
		}
	};

	/**
	 * Formats the picked date as zero-padded month, slash, last two year digits and a trailing
	 * space. For mMonth 2 and a year ending in 27, this gives 03/27 followed by a space.
	 */
	protected void updateDate() {

		int localMonth = (mMonth + 1);
		String monthString = localMonth < 10 ? "0" + localMonth : Integer
				.toString(localMonth);
		String localYear = Integer.toString(mYear).substring(2);
		_etPickADate.setText(new StringBuilder().append(monthString)
				.append("/").append(localYear).append(" "));
	}

	/**
	 * Finds the DatePicker inside the dialog by field name through reflection and hides its day
	 * picker or day spinner, leaving only month and year. If any lookup fails, the exception is
	 * swallowed and the dialog keeps its day column.
	 */
	private DatePickerDialog customDatePicker() {
		DatePickerDialog dpd = new DatePickerDialog(this, mDateSetListner,
				this.mYear, this.mMonth, this.mDay);
		try {
			Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
			for (Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField
							.get(dpd);
					Field[] datePickerFields = datePickerDialogField.getType()
							.getDeclaredFields();
					for (Field datePickerField : datePickerFields) {
						if ("mDayPicker".equals(datePickerField.getName())
								|| "mDaySpinner".equals(datePickerField
										.getName())) {
							datePickerField.setAccessible(true);
							Object dayPicker = datePickerField.get(datePicker);
							((View) dayPicker).setVisibility(View.GONE);
						}
					}
				}

			}
		} catch (Exception ex) {
		}
		return dpd;
	}

	/**
	 * Sends the validated order off the UI thread. True leads to orderBasket and false to
	 * showErrorMessage.
	 */
	private class SendOrder extends AsyncTask<Void, Long, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// On failure the error is logged locally and reported to analytics with the order
				// id, then false is returned.
				DataManager.getInstance().orderBasket(
						CheckoutActivity.this,
						_validOrder);
				return true;
			} catch (Exception e) {
				Log.e("CHECKOUT", "error while sending an order", e);
				String id = "";
				if (_validOrder != null) {
					id = _validOrder.getId();
				}
				FlurryAgent.onError("CHECKOUT", "error while sending an order: " + id, e);
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				orderBasket();
			} else {
				showErrorMessage();
			}

		}
	}

	/**
	 * onStop and onPause both save the current basket's method, so it can be restored when no
	 * basket is current.
	 */
	@Override
	public void onStop() {
		super.onStop();
		IBasket basket = BasketManager.getCurrentBasket();
		if (basket != null) {
			savePreferences(basket.getPaymentMethod());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		IBasket basket = BasketManager.getCurrentBasket();
		if (basket != null) {
			savePreferences(basket.getPaymentMethod());
		}
	}

	/**
	 * Stores the enum name that onCreate later reads back with valueOf; a null method writes
	 * nothing.
	 */
	private void savePreferences(Utils.PaymentMethod method) {
		if (method != null) {
			SharedPreferences prefs = getSharedPreferences("MSCChocogreets",
					MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putString("PaymentMethod", method.name());
			editor.commit();
		}
	}

	/**
	 * While the popup is showing, Back only dismisses it and does not pass the key to
	 * super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (_popupWindow != null && _popupWindow.isShowing())) {
			_popupWindow.dismiss();
			return false;
		}

		return super.onKeyDown(keyCode, event);

	}
}
