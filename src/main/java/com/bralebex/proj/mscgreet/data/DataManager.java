/*
 * Serves products, countries, terms and properties to the app from an in-memory cache. Each one is
 * refreshed from the web service when the server's version number for it is newer than the one
 * stored in the local database. When offline, or when the server gives nothing, it falls back to
 * the database. Each getter starts GetVersions and the matching fetch task and blocks on their
 * results, then hands fresh data to a private AsyncTask that writes it to the database in the
 * background. The current basket is also turned into a thrift Order, first for server validation,
 * which stores the returned order id if the basket had none, and then for submission with
 * base64-encoded photos.
 */
package com.bralebex.proj.mscgreet.data;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.db.DBManager;
import com.bralebex.proj.mscgreet.db.DBUtils;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;
import com.bralebex.proj.mscgreet.tasks.GetCountries;
import com.bralebex.proj.mscgreet.tasks.GetProducts;
import com.bralebex.proj.mscgreet.tasks.GetProperties;
import com.bralebex.proj.mscgreet.tasks.GetTerms;
import com.bralebex.proj.mscgreet.tasks.GetVersions;
import com.bralebex.proj.mscgreet.util.Utils;
import com.bralebex.proj.mscgreet.ws.ServiceManager;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import models.msc.thrift.Address;
import models.msc.thrift.Country;
import models.msc.thrift.InternalServerException;
import models.msc.thrift.InvalidOrderException;
import models.msc.thrift.Order;
import models.msc.thrift.OrderItem;
import models.msc.thrift.Product;
import models.msc.thrift.Promo;
import models.msc.thrift.Property;
import models.msc.thrift.Value;
import models.msc.thrift.Version;
import models.msc.thrift.VersionKey;

import org.apache.thrift.TException;

/**
 * One shared instance holds the caches. Each cache field starts null and is filled on first
 * request, so null means the data has not been loaded yet or neither source returned any.
 */
public class DataManager {

	private static final String TAG = "DataManager";

	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static DataManager _manager = null;

	private List<Product> _products = null;
	private List<Country> _countries = null;
	private String _terms = null;

    private List<Property> _properties = null;

	/**
	 * Read and cleared by isFirstStart.
	 */
	private boolean _firstStart = true;

	/**
	 * Gets the singleton
	 */
	public static DataManager getInstance() {

		if (_manager == null) {
			_manager = new DataManager();
		}

		return _manager;
	}

	/**
	 * Returns true on the first call for this instance and false on every later call, because the
	 * flag is cleared before the true is returned.
	 */
	public boolean isFirstStart() {

		if (_firstStart) {

			_firstStart = false;
			return true;
		}

		return _firstStart;
	}

	/**
	 * With check4updates false and a cached list, returns the cache without touching the network
	 * or the database. Otherwise it asks the server for versions, fetches products if the server's
	 * products version is newer, and then falls back to the stored products. The result is
	 * whatever the chosen source gives, so it can still be empty.
	 */
	public List<Product> getProducts(Context context, boolean check4updates) {

		if (_products == null || check4updates == true) {

			// Opened for the whole refresh and closed in the finally block on every path,
			// including the early returns.
			DBManager db = new DBManager(context);
			DBUtils utils = db.getUtils();

			try {

				if (Utils.isConnectionAvailable(context)) {

					if (check4updates == true
							|| _products == null
							|| (_products != null && _products.isEmpty() == true)) {

						// get() blocks the calling thread until the background task finishes, so
						// each server round trip here is effectively synchronous.
						AsyncTask<Void, Long, List<Version>> gv = new GetVersions()
								.execute();

						try {

							List<Version> versions = gv.get();
							

							// check for updates, only the first matching version is used
							for (Version v : versions) {

								// Only the PRODUCTS entry matters here. The break at the end of
								// the loop body means a second PRODUCTS entry would be ignored.
								if (v.getKey() != VersionKey.PRODUCTS)
									continue;

								boolean update = false;

								// -1 means no version row is stored yet for this key. Example:
								// stored 5 and server 7 triggers a fetch. Stored 7 and server 7,
								// or a lower server number, fetches nothing, so the existing cache
								// stays and the database fallback below fills it if it is null or
								// empty.
								long dbvers = utils.getVersionByKey(v.getKey());
								if (dbvers != -1 && dbvers < v.getVersion()) {

									// update
									utils.updateVersion(v);
									// The new version is written before the products are fetched.
									// The else branch below writes the old number back if the
									// fetch comes back empty.
									update = true;

								} else if (dbvers == -1) {

									// insert
									utils.insertVersion(v);
									update = true;
								}

								if (update) {

									AsyncTask<Void, Long, List<Product>> ptask = new GetProducts()
											.execute();

									_products = ptask.get();
									
									// Only a non-empty list is persisted. The save gets a fresh
									// DBManager because db is closed in the finally block,
									// possibly before the background save runs.
									if(_products != null && _products.isEmpty() == false) {
										// save them
										new SaveProductsTask(_products)
											.execute(new DBManager(context));
									} else {
										// restore the version that was updated
										v.setVersion(dbvers);
										// Example: stored 5, server 7. The row is set to 7, the
										// fetch returns nothing, and the row is written back to 5,
										// so the next check sees the server as newer and fetches
										// again.
										utils.updateVersion(v);
									}
								}
								break;
							}

						} catch (Exception e) {
							// Any failure from the version or product tasks, including an
							// interruption or execution exception thrown by get(), is logged and
							// swallowed. The database fallback below still runs.
							Log.e("DataManager.getProducts",
									"Error while getting the versions data", e);
						}
					}

					// in the end, if there are no products and we couldn't get
					// them from the server, get them from the DB
					if (_products == null
							|| (_products != null && _products.isEmpty() == true)) {

						// Reached when the server had nothing newer, the fetch was empty, or the
						// request failed.
						_products = utils.getProducts();
					}

					return _products;

				} else {

					// TODO show some connection error
					// try to get the cached products
					_products = utils.getProducts();

					// Offline, the stored products just read replace any cached list, even one
					// fetched earlier.
					return _products;
				}

			} finally {

				db.close();
			}
		}

		// Reached only when a list is cached and no update was asked for.
		return _products;
	}

	public Product getProductByExtId(int id, Context context) {			

		// Uses the cache when present, so no network call is made once products are loaded.
		List<Product> products = getProducts(context, false);

		// Linear scan: returns the first product whose id equals the given id, or null when none
		// matches.
		for (Product p : products) {
			if (p.getId() != id)
				continue;

			return p;
		}

		return null;
	}

	/**
	 * Follows the same version check, fetch and fallback order as getProducts, keyed on COUNTRIES.
	 */
	public List<Country> getCountries(Context context, boolean check4updates) {

		if (_countries == null || check4updates == true) {

			DBManager db = new DBManager(context);
			DBUtils utils = db.getUtils();

			try {

				if (Utils.isConnectionAvailable(context)) {

					if (check4updates == true
							|| _countries == null
							|| (_countries != null && _countries.size() == 0)) {

						AsyncTask<Void, Long, List<Version>> gv = new GetVersions().execute();

						try {

							List<Version> versions = gv.get();

							// check for updates, only the first matching version is used
							for (Version v : versions) {

								if (v.getKey() != VersionKey.COUNTRIES)
									continue;

								boolean update = false;

								long dbvers = utils.getVersionByKey(v.getKey());
								if (dbvers != -1 && dbvers < v.getVersion()) {

									update = true;
									// update
									utils.updateVersion(v);

								} else if (dbvers == -1) {

									update = true;
									// insert
									utils.insertVersion(v);
								}

								if (update) {

									AsyncTask<Void, Long, List<Country>> ctask = new GetCountries().execute();

									// Unlike products, the fetched list is handed to the save task
									// and the new version kept whatever the list holds. The task
									// opens its own database connection from the context.
									_countries = ctask.get();

									// asynchronously update the countries in
									// the db
									new SaveCountriesTask(context, _countries)
											.execute();
								}
								// Only the first COUNTRIES entry is checked.
								break;
							}

						} catch (Exception e) {
							Log.e("DataManager.getProducts",
									"Error while getting the versions data", e);
						}
					}

					// in the end, if there are no countries and we couldn't get
					// them from the server, get them from the DB
					if (_countries == null
							|| (_countries != null && _countries.isEmpty() == true)) {

						// Database fallback when no countries came from the server.
						_countries = utils.getCountries();
					}

					return _countries;

				} else {

					// TODO show some connection error
					_countries = utils.getCountries();
					return _countries;
				}

			} finally {

				db.close();
			}
		}

		return _countries;
	}

	/**
	 * Follows the same version check, fetch and fallback order as getProducts, keyed on TERMS. An
	 * empty string counts as missing, like null.
	 */
	public String getTerms(Context context, boolean check4updates) {

		if (_terms == null || check4updates == true) {

			DBManager db = new DBManager(context);
			DBUtils utils = db.getUtils();

			try {

				if (Utils.isConnectionAvailable(context)) {

					if (check4updates == true || _terms == null
							|| "".equals(_terms)) {

						AsyncTask<Void, Long, List<Version>> gv = new GetVersions().execute();

						try {

							List<Version> versions = gv.get();

							// check for updates, only the first matching version is used
							for (Version v : versions) {

								if (v.getKey() != VersionKey.TERMS)
									continue;

								boolean update = false;

								long dbvers = utils.getVersionByKey(v.getKey());
								if (dbvers != -1 && dbvers < v.getVersion()) {

									// update
									utils.updateVersion(v);
									update = true;

								} else if (dbvers == -1) {

									// insert
									utils.insertVersion(v);
									update = true;
								}

								if (update) {

									AsyncTask<Void, Long, String> termsTask = new GetTerms().execute();

									// A single string is fetched. The save below runs in the
									// background and stores it under the language current when
									// that task runs.
									_terms = termsTask.get();

									// asynchronously update the terms in
									// the db
									new SaveTermsTask(context, _terms).execute();
								}
								break;
							}

						} catch (Exception e) {
							Log.e("DataManager.getTerms",
									"Error while getting the versions data", e);
						}
					}

					// in the end, if there are no terms and we couldn't get
					// them from the server, get them from
					// the DB
					if (_terms == null || Utils.isNullOrEmpty(_terms) == true) {

						// Terms are stored per language, so the fallback reads the entry for
						// Utils.getLanguage().
						_terms = utils.getTerms(Utils.getLanguage());
					}

					return _terms;

				} else {

					// TODO show some connection error
					_terms = utils.getTerms(Utils.getLanguage());
					// Offline, the stored terms for the current language replace the cache.
					return _terms;
				}

			} finally {

				db.close();
			}
		}

		return _terms;
	}

    /**
     * Follows the same version check, fetch and fallback order as getProducts, keyed on
     * PROPERTIES.
     */
    public List<Property> getProperties(Context ctx, boolean check4updates) {

        if (_properties == null || check4updates) {

            DBManager db = new DBManager(ctx);
            DBUtils utils = db.getUtils();

            try {

                if (Utils.isConnectionAvailable(ctx)) {

                    if (check4updates || _properties == null
                            || (_properties != null && _properties.isEmpty())) {

                        AsyncTask<Void, Long, List<Version>> gv = new GetVersions().execute();

                        try {

                            List<Version> versions = gv.get();

                            // check for updates, only the first matching version is used
                            for (Version v : versions) {

                                if (v.getKey() != VersionKey.PROPERTIES) {
                                    continue;
                                }

                                boolean update = false;

                                long dbvers = utils.getVersionByKey(v.getKey());
                                if (dbvers != -1 && dbvers < v.getVersion()) {

                                    // update
                                    utils.updateVersion(v);
                                    update = true;

                                } else if (dbvers == -1) {

                                    // insert
                                    utils.insertVersion(v);
                                    update = true;
                                }

                                if (update) {

                                    AsyncTask<Void, Long, List<Property>> ptask = new GetProperties().execute();
                                    // Blocks until the properties task finishes. The list is then
                                    // saved in the background, however many entries it holds.
                                    _properties = ptask.get();

                                    new SavePropertiesTask(ctx, _properties).execute();
                                }
                                break;
                            }

                        } catch (Exception e) {
                            Log.e("DataManager.getProperties",
                                    "Error while getting the versions data", e);
                        }
                    }

                    // in the end, if there are no properties and we couldn't get
                    // them from the server, get them from
                    // the DB
                    if (_properties == null
                            || (_properties != null && _properties.isEmpty())) {

                        // Database fallback when no properties came from the server.
                        _properties = utils.getProperties();
                    }

                    return _properties;

                } else {

                    // TODO show some connection error
                    _properties = utils.getProperties();
                    return _properties;
                }

            } finally {

                db.close();
            }
        }

        return _properties;
    }

    /**
     * Two-level lookup: finds a property whose key equals property, then a value inside it whose
     * key equals key, and returns that value's string. Returns null when nothing matches or when
     * no property list is available.
     */
    public String getPropertyValue(Context ctx, String property, String key,
                                   boolean check4updates) {

        // With check4updates true, this triggers a full version check and possible fetch before
        // the lookup.
        List<Property> props = getProperties(ctx, check4updates);
        if (props != null) {
            for (Property p : props) {

                // If a property with this key lacks the wanted value, the search goes on through
                // later properties with the same key.
                if (p.getKey().equals(property)) {
                    // property found, now get its value
                    for (Value v : p.getValues()) {
                        if (v.getKey().equals(key)) {

                            return v.getValue();
                        }

                    }
                }
            }
        }

        return null;
    }

    /**
     * Validates the local basket against the server
     */
    public Order validate(Context context) throws InvalidOrderException, InternalServerException, TException {

        // get the current basket
        IBasket localBasket = BasketManager.getCurrentBasket();

        // Built fresh from the current basket on each call. Nothing from an earlier validation is
        // reused except the order id.
        Order cOrder = new Order();
		// A basket not yet validated has no order id, so the id field is left unset for the server
		// to fill.
		if (!Utils.isNullOrEmpty(localBasket.getOrderId())) {
			cOrder.setId(localBasket.getOrderId());
		}

        cOrder.setCoolpads(localBasket.hasCoolPads());
        cOrder.setFacebookDiscount(localBasket.hasFacebookPost());
        cOrder.setTwitterDiscount(localBasket.hasTwitterPost());
		if (!Utils.isNullOrEmpty(localBasket.getPromoCode())) {

			Promo promo = new Promo();
			promo.setPromoCode(localBasket.getPromoCode());
			cOrder.setPromo(promo);
		}

        // Each basket item becomes one OrderItem with quantity fixed at 1. A basket holding the
        // same product twice yields two separate items.
        List<OrderItem> itemsOrder = new ArrayList<OrderItem>();
        for (IBasketItem item : localBasket.getItems()) {

            OrderItem oItem = new OrderItem();
            // The full product is looked up by the item's external id. The field is set to null
            // when the cache has no match.
            oItem.setProduct(getInstance().getProductByExtId(item.getProductExtId(), context));
            oItem.setQuantity(1);
            // The receiver address gets null for its last two arguments. The sender address passes
            // its e-mail as the last argument.
            Address reciever = new Address(item.getReceiverFirstname(),
                    item.getReceiverName(), item.getReceiverStreetNr(),
                    item.getReceiverZip(), item.getReceiverCity(),
                    item.getReceiverCountry(), null, null);
            oItem.setReciever(reciever);

            Address sender = new Address(item.getSenderFirstname(),
                    item.getSenderName(), item.getSenderStreetNr(),
                    item.getSenderZip(), item.getSenderCity(),
                    item.getSenderCountry(), null, item.getSenderEMail());
            oItem.setSender(sender);
            oItem.setText(item.getGreeting());

            itemsOrder.add(oItem);
        }

        cOrder.setItems(itemsOrder);

		// Declared thrift exceptions from the service reach the caller directly, and the basket is
		// left unchanged in that case.
		Order validOrder = ServiceManager.getInstance()
				.validate(cOrder);
		
		// The id is stored only when the basket had none. The basket is then saved through
		// setCurrentBasket, so later validate and orderBasket calls send this same order id.
		if (Utils.isNullOrEmpty(localBasket.getOrderId()) == true) {
			// store the order id in the basket
			localBasket.orderId(validOrder.getId());
			BasketManager.setCurrentBasket(localBasket, true, context);
		}
		
		return validOrder;
    }

	public void orderBasket(Context context, Order validOrder) 
			throws InvalidOrderException, InternalServerException, TException {

        List<File> oldPics = new ArrayList<File>();

        // get the current basket
        IBasket localBasket = BasketManager.getCurrentBasket();
		Order cOrder = new Order();
		// Sent with the basket's order id as it stands, which validate sets on its first
		// successful call.
		cOrder.setId(localBasket.getOrderId());

        cOrder.setCoolpads(localBasket.hasCoolPads());
        cOrder.setFacebookDiscount(localBasket.hasFacebookPost());
        cOrder.setTwitterDiscount(localBasket.hasTwitterPost());

		// set here all validation order data
		if (validOrder != null) {

			// Prices are copied only from a validated order. With validOrder null, the order goes
			// out without them.
			cOrder.setCurrency(validOrder.getCurrency());
			cOrder.setTotal(validOrder.getTotal());
			cOrder.setVat(validOrder.getVat());
			cOrder.setCoolpadPrice(validOrder.getCoolpadPrice());
			cOrder.setSocialPrice(validOrder.getSocialPrice());			
			cOrder.setProductsTotalPrice(validOrder.getProductsTotalPrice());
		}

		// Kept outside the promo block so the code can be recorded in the database after a
		// successful send.
		String promoCode = null;

		if (!Utils.isNullOrEmpty(localBasket.getPromoCode())) {

			Promo promo = new Promo();
			promoCode = localBasket.getPromoCode();

			promo.setPromoCode(localBasket.getPromoCode());
			// The promo price is taken only when the validated order carried a promo.
			if (validOrder != null && validOrder.isSetPromo()) {

				promo.setPromoPrice(validOrder.getPromo().getPromoPrice());
			}

			cOrder.setPromo(promo);
		}

        List<OrderItem> itemsOrder = new ArrayList<OrderItem>();
        for (IBasketItem item : localBasket.getItems()) {

            OrderItem oItem = new OrderItem();
            oItem.setProduct(getInstance().getProductByExtId(item.getProductExtId(), context));
            oItem.setQuantity(1);
            Address reciever = new Address(item.getReceiverFirstname(),
                    item.getReceiverName(), item.getReceiverStreetNr(),
                    item.getReceiverZip(), item.getReceiverCity(),
                    item.getReceiverCountry(), null, null);
            oItem.setReciever(reciever);

            Address sender = new Address(item.getSenderFirstname(),
                    item.getSenderName(), item.getSenderStreetNr(),
                    item.getSenderZip(), item.getSenderCity(),
                    item.getSenderCountry(), null, item.getSenderEMail());
            oItem.setSender(sender);
            oItem.setText(item.getGreeting());

            // add the picture encoded in base64
            String suri = item.getGreetingPhotoSnapshot();
            // The snapshot is held as a URI string; only its path part is used to open the file.
            if (suri != null) {
                try {
                    Uri uri = Uri.parse(suri);
                    File f = new File(uri.getPath());
                    // The file is queued for deletion only once it is encoded, so a snapshot that
                    // could not be sent is kept. If sendOrder throws, nothing is deleted.
                    InputStream is = new FileInputStream(f);
                    // The buffer is sized to the file length in bytes, cast to int.
                    byte[] data = new byte[(int) f.length()];
                    is.read(data);
                    is.close();

                    // Base64.DEFAULT breaks the output into lines of 76
                    // characters.
                    String base64 = Base64.encodeToString(data, Base64.DEFAULT);

                    oItem.setPictureBase64(base64);
                    oldPics.add(f);
                } catch (Exception e) {
                    // A snapshot that cannot be read or encoded is logged and reported to Flurry.
                    // The item is still sent, without a picture.
                    Log.e("DataManager", "error while creating an base64 string", e);
                    FlurryAgent.onError("SEND_ORDER", "error while creating an base64 string", e);
                }
            }

            itemsOrder.add(oItem);
        }

        // The promo code insert below is skipped as well if sendOrder throws.
        cOrder.setItems(itemsOrder);

		// call the service
		ServiceManager.getInstance().sendOrder(cOrder);

        // delete the screenshots
        for (File f : oldPics) {

            if (f != null && f.exists() == true) {
                f.delete();
            }
        }
		// update the promo code table
		if (!Utils.isNullOrEmpty(promoCode)) {

			// Runs only after sendOrder returned without an exception. A connection is opened just
			// for this insert and then closed.
			DBManager db = new DBManager(context);
			DBUtils utils = db.getUtils();
			utils.insertPromoCode(promoCode);

			db.close();
		}
	}

	/**
	 * Saves the products in a background thread
	 */
	private class SaveProductsTask extends AsyncTask<DBManager, Void, Void> {

		private List<Product> _products;

		public SaveProductsTask(List<Product> products) {
			_products = products;
		}

		@Override
		protected Void doInBackground(DBManager... arg) {

			// The DBManager passed to execute is used and closed here, so the caller must hand
			// over one it does not use again.
			DBManager db = arg[0];
			try {

				DBUtils utils = db.getUtils();
				utils.updateProducts(_products);

			} finally {

				db.close();
			}

			return null;
		}
	}

	/**
	 * Saves the countries in a background thread
	 */
	private class SaveCountriesTask extends AsyncTask<Void, Void, Void> {

		private Context _context;
		private List<Country> _countries;

		public SaveCountriesTask(Context context, List<Country> countries) {
			_context = context;
			_countries = countries;
		}

		@Override
		protected Void doInBackground(Void... arg) {

			// Opens its own connection from the stored context on the background thread and closes
			// it in finally, even if the update throws.
			DBManager db = new DBManager(_context);
			try {

				DBUtils utils = db.getUtils();
				utils.updateCountries(_countries);

			} finally {

				db.close();
			}

			return null;
		}
	}

	/**
	 * Saves the terms in a background thread
	 */
	private class SaveTermsTask extends AsyncTask<Void, Void, Void> {

		private Context _context;
		private String _terms;

		public SaveTermsTask(Context context, String terms) {

			_context = context;
			_terms = terms;
		}

		@Override
		protected Void doInBackground(Void... arg) {

			DBManager db = new DBManager(_context);
			try {

				DBUtils utils = db.getUtils();
				// The language is read when the task runs, not when the task was created.
				utils.updateTerms(_terms, Utils.getLanguage());

			} finally {

				db.close();
			}

			return null;
		}
	}

    /**
     * Saves the properties in a background thread
     */
    private class SavePropertiesTask extends AsyncTask<Void, Void, Void> {

        private Context _context;
        private List<Property> _props;

        public SavePropertiesTask(Context context, List<Property> props) {

            _context = context;
            _props = props;
        }

        @Override
        protected Void doInBackground(Void... arg) {

            // Opens its own connection from the stored context on the background thread and closes
            // it in finally, even if the update throws.
            DBManager db = new DBManager(_context);
            try {

                DBUtils utils = db.getUtils();
                utils.updateProperties(_props);

            } finally {

                db.close();
            }

            return null;
        }
    }

}
