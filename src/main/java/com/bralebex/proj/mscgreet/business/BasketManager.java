/*
 * Keeps the basket and the basket item being edited in static fields shared by all callers, keeps
 * them in step with the local database, and checks the order with the server. Each database method
 * opens a DBManager, works through its DBUtils and closes it again. Most write methods then reload
 * the last used basket, which replaces the in-memory basket with a new Basket copy. validateOrder
 * returns the server's Order on success. On failure it posts an error dialog to the activity's UI
 * thread and cancels the progress dialog it was given.
 */
package com.bralebex.proj.mscgreet.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;

import com.bralebex.proj.mscgreet.R;
import com.bralebex.proj.mscgreet.data.DataManager;
import com.bralebex.proj.mscgreet.db.DBManager;
import com.bralebex.proj.mscgreet.db.DBUtils;
import com.bralebex.proj.mscgreet.persistence.dto.Basket;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItem;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;
import com.bralebex.proj.mscgreet.util.Utils;

import java.util.ArrayList;
import java.util.List;

import models.msc.thrift.InternalServerException;
import models.msc.thrift.InvalidOrderException;
import models.msc.thrift.Order;

import org.apache.thrift.TException;

public class BasketManager {
	/**
	 * Null until a basket is loaded or set, and reset to null by clearBasket.
	 */
	private static IBasket _currentBasket = null;
	private static IBasketItem _currentBasketItem = null;

	public static void setCurrentBasketItem(IBasketItem currentBasketItem) {
		BasketManager._currentBasketItem = currentBasketItem;
	}

	public static IBasketItem getCurrentBasketItem() {
		return _currentBasketItem;
	}

	/**
	 * Replaces only the in-memory basket; nothing is written to the database.
	 */
	public static void updateInMemoryBasket(IBasket basket) {
		BasketManager._currentBasket = basket;
	}

	/**
	 * Stores the basket, then reloads it so memory matches what was saved. The payment method is
	 * then taken from the argument rather than from the reloaded copy.
	 */
	public static void setCurrentBasket(IBasket currentBasket, boolean updateOnlyBasket, Context context) {
		DBManager db = new DBManager(context);
		DBUtils dbUtils = db.getUtils();
		dbUtils.updateBasket(currentBasket, updateOnlyBasket);
		_currentBasket = getLastUsedBasket(context, db);
		_currentBasket.paymentMethod(currentBasket.getPaymentMethod());
		// getLastUsedBasket has already closed this manager, so the check avoids closing it a
		// second time.
		if (!db.isClosed()) {
			db.close();
		}
	}

	public static IBasket getCurrentBasket() {
		return _currentBasket;
	}

	/**
	 * Uses the given manager or opens a new one, and closes it in either case, so a manager passed
	 * in is closed on return. Always returns a non-null basket: an empty Basket when nothing is
	 * stored. The result also becomes the current basket.
	 */
	public static IBasket getLastUsedBasket(Context context, DBManager dbmanager) {
		DBManager db;
		if (dbmanager != null) {
			db = dbmanager;
		} else {
			db = new DBManager(context);
		}
		DBUtils dbutils = db.getUtils();
		IBasket storedBasket = dbutils.getLastUsedBasket();

		db.close();
		if (storedBasket != null) {
			_currentBasket = new Basket(storedBasket);
		}
		else {
			_currentBasket = new Basket();
		}
		return _currentBasket;
	}

	public static void updateBasketItem(IBasketItem ibi, Context context, boolean setToCurrent) {
		DBManager db = new DBManager(context);
		DBUtils dbutils = db.getUtils();
		dbutils.updateBasketItem(ibi);
		db.close();
		if (setToCurrent) {
			setCurrentBasketItem(ibi);
		}
		// Refreshes the in-memory basket after the write.
		getLastUsedBasket(context, null);
	}

	public static IBasketItem getLastCreatedItem(IBasket basket, Context context) {
		DBManager db = new DBManager(context);
		try {
			DBUtils dbutils = db.getUtils();
			IBasketItem ibi = dbutils.getLastCreatedItem();
			if (ibi == null) {
				return null;
			}
			// Links the loaded item to the caller's basket before copying it into a new
			// BasketItem.
			ibi.basket(basket);
			return new BasketItem(ibi);
		} finally {
			db.close();
		}
	}

	public static IBasketItem getItemById(int id, Context context) {
		// This call closes its own manager, so a second one is opened for the item lookup.
		IBasket basket = getLastUsedBasket(context, null);
		IBasketItem ibi;
		DBManager db = new DBManager(context);
		try {
			DBUtils dbu = db.getUtils();
			ibi = dbu.getItemById(id, basket);
			// An unknown id gives an empty BasketItem, which still becomes the current item.
			if (ibi == null) {
				ibi = new BasketItem();
			}
			_currentBasketItem = ibi;
		} finally {
			db.close();
		}
		return ibi;
	}

	public static void deleteItem(IBasketItem basketItem, Context context) {
		DBManager db = new DBManager(context);
		DBUtils dbu = db.getUtils();
		dbu.deleteBasketItem(basketItem);
		db.close();
		getLastUsedBasket(context, null);
	}

	public static boolean hasBasketItems(Context context) {
		DBManager db = new DBManager(context);
		try {
			DBUtils dbu = db.getUtils();
			return dbu.hasBasketItems();
		} finally {
			db.close();
		}
	}

	public static void clearBasket(Context context) {
		DBManager db = new DBManager(context);
		DBUtils dbutils = db.getUtils();
		dbutils.clearBasket();
		db.close();
		// After clearing, getCurrentBasket returns null until a basket is set or reloaded.
		_currentBasket = null;
		_currentBasketItem = null;
	}

	public static boolean isPromoUsed(Context context, String promo) {
		DBManager dbm = new DBManager(context);
		DBUtils dbu = dbm.getUtils();
		boolean value = dbu.promoCodeIsUsed(promo);
		dbm.close();
		return value;
	}

	/**
	 * Returns null when there is no connection or when validation fails for any reason.
	 */
	public static Order validateOrder(final ProgressDialog progressDialog, final Resources resources, final Context context, final Activity activity) {
		Order order = null;
		if (Utils.isConnectionAvailable(context)) {
			final List<String> errors = new ArrayList<String>();
			boolean success = false;
			try {
				order = DataManager.getInstance().validate(context);
				success = true;
			} catch (InvalidOrderException e1) {
				List<String> messages = e1.getMessages();
				// Collects each non-empty server message. A known tag is cut off the front, e.g.
				// "[social]Too long" becomes "Too long"; untagged messages are kept as they are.
				for (String message : messages) {
					
					if (!Utils.isNullOrEmpty(message)) {
						// strip the tag prefix from tagged server messages
						if (message.contains("[coolpads]")) {
							 String repMsg = message.substring("[coolpads]".length(), message.length());
							 errors.add(repMsg);
							
						} else {
							
							if (message.contains("[social]")) {
								
								String repMsg = message.substring("[social]".length(), message.length());
								errors.add(repMsg);
							} else {
								
								if (message.contains("[promocode]")) {
									
									String repMsg;
									// The combined prefix is removed, e.g.
									// "[promocode][err1]Expired" gives "Expired".
									if (message.contains("[err1]")) {
										repMsg = message.substring("[promocode][err1]".length(), message.length());
									} else if (message.contains("[err2]")) {
										repMsg = message.substring("[promocode][err2]".length(), message.length());
									} else {
										repMsg = message.substring("[promocode]".length(), message.length());
									}
									// an invalid promo code is removed from the basket
									IBasket clientBasket = BasketManager.getCurrentBasket();
									// Falls back to the stored basket when none is held in memory.
									if (clientBasket == null) {
										clientBasket = BasketManager.getLastUsedBasket(context, null);
									}
									// The cleared promo code is persisted as well as held in
									// memory.
									BasketManager.setCurrentBasket(clientBasket.promoCode(null), true, context);
									
									errors.add(repMsg);
								} else {
									errors.add(message);
								}
							}
						}
					}
				}
				
			} catch (InternalServerException e) {
				// Server and transport failures all show the same generic message; the details go
				// only to the log.
				errors.add(resources.getText(R.string.internal_server_error).toString());
				Log.e("BASKET", "error [internalserverexception] while validate", e);
			} catch (TException e) {
				errors.add(resources.getText(R.string.internal_server_error).toString());
				Log.e("BASKET", "error [texception] while validate", e);
			} catch (Exception e) {
				// Any other exception is handled the same way, so validation never throws to the
				// caller.
				errors.add(resources.getText(R.string.internal_server_error).toString());
				Log.e("BASKET", "error [exception] while validate", e);
			}
			if (!success) {
				final StringBuilder errorMsg = new StringBuilder();
				if (!errors.isEmpty()) {
					for (String error : errors) {
						// Each error becomes its own "- " line in the dialog text.
						errorMsg.append("- " + error + "\n");
					}
				}
				// Dialogs must be built on the UI thread. The progress dialog is cancelled only
				// after the error dialog is shown.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
						alertDialog.setTitle(resources.getText(R.string.basket_error_dialog_title));
						alertDialog.setMessage(errorMsg.toString());
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getText(R.string.basket_error_dialog_ok),
								
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						
						alertDialog.show();
						progressDialog.cancel();
					}
				});
			}
		} else {
			// Without a connection the server is never called, and a separate connection dialog is
			// shown instead.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
					alertDialog.setTitle(resources.getText(R.string.basket_dialog_title));
					alertDialog.setMessage(resources.getText(R.string.basket_dialog_msg));
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getText(R.string.basket_dialog_ok),
							
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					
					alertDialog.show();
					progressDialog.cancel();
				}
			});
		}
		return order;
	}
}
