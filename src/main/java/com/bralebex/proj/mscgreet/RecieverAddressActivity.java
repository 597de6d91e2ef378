/*
 * Collects a recipient's postal address in a form, checks that every text field is filled and a
 * country is selected, then writes the values onto the current basket item through BasketManager
 * and opens SenderAddressActivity. The form can be prefilled in three ways: from the current
 * basket item on creation, from a contact picked from the device contacts, or from an Address
 * returned by AddressSearchActivity. The basket item's id is kept in the "MSCChocogreets" shared
 * preferences under "BasketItemId" so the item can be found again when BasketManager has no
 * current item. That id is written on creation, pause and stop, and read back on Next, where 0
 * means no stored item.
 */
package com.bralebex.proj.mscgreet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.adapter.CountrySpinnerAdapter;
import com.bralebex.proj.mscgreet.addressselection.Address;
import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.data.DataManager;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItem;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;
import com.bralebex.proj.mscgreet.util.Utils;

import java.util.ArrayList;
import java.util.List;

import models.msc.thrift.Country;

/**
 * Activity for creating address of the reciever
 */
public class RecieverAddressActivity extends AddressCreationAbstractActivity {

	private TextView _tvFirstname;
	private TextView _tvName;
	private TextView _tvStreet;
	private TextView _tvZip;
	private TextView _tvTown;
	private Spinner _spCountry;
	

	/**
	 * Backs the country spinner in the same order, so a spinner position is also an index into
	 * this list; after onCreate it is never null.
	 */
	private List<Country> _countries;
	/**
	 * Request codes that tell onActivityResult which launched screen is answering.
	 */
	private final static int CONTACT_PICKER_RESULT = 1001;  
	private static final int ADDRESS_SEARCH = 901;

	/**
	 * used for back button animation.
	 */
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reciever);
		Typeface font = Typeface.createFromAsset(getAssets(), "FinkHeavy.otf");
		_tvFirstname = (TextView) findViewById(R.id.form_reciever_firstname);
		_tvName = (TextView) findViewById(R.id.form_reciever_lastname);
		_tvStreet = (TextView) findViewById(R.id.form_reciever_street_nr);
		_tvZip = (TextView) findViewById(R.id.form_reciever_zip);
		_tvTown = (TextView) findViewById(R.id.form_reciever_place);
		_spCountry = (Spinner) findViewById(R.id.form_reciever_country);

		_countries = DataManager.getInstance().getCountries(getApplicationContext(), false);
		// With an empty list the spinner has no selected item, so the Next check below always
		// shows the fill-in dialog.
		if(_countries == null) _countries = new ArrayList<Country>();
		CountrySpinnerAdapter countryAdapter = new CountrySpinnerAdapter(this, android.R.layout.simple_spinner_item, _countries);
		countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_spCountry.setAdapter(countryAdapter);

		ImageButton next = (ImageButton) findViewById(R.id.next);

		final Activity activity = this;

		next.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Any empty text field or a missing country only shows a dialog, and nothing is
				// saved.
				if(Utils.isNullOrEmpty(_tvFirstname.getText().toString()) ||
						Utils.isNullOrEmpty(_tvName.getText().toString()) || 
						Utils.isNullOrEmpty(_tvStreet.getText().toString()) || 
						Utils.isNullOrEmpty(_tvZip.getText().toString()) ||
						Utils.isNullOrEmpty(_tvTown.getText().toString()) ||
						_spCountry.getSelectedItem() == null)
				{


					AlertDialog dialog = new AlertDialog.Builder(RecieverAddressActivity.this).create();
					dialog.setTitle(getResources().getText(R.string.address_please_note));
					dialog.setMessage(getResources().getText(R.string.address_set_all_fields));
					dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.address_dialog_ok), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.show();



				}
				else
				{

					// Resolves the item in three steps: current item, else the stored id, else a
					// new one; e.g. stored id 0 gives a new BasketItem, and stored id 7 with no
					// matching item also gives a new BasketItem.
					IBasketItem item = BasketManager.getCurrentBasketItem();
					if(item == null){					
						Log.d("npe", "item == null");
						int id = getSharedPreferences("MSCChocogreets", MODE_PRIVATE).getInt("BasketItemId", 0);
						Log.d("npe", "id = " + id);
						if(id == 0){
							item = new BasketItem();
						}else{
							item = BasketManager.getItemById(id, activity);
							Log.d("npe", "item = " + item);
							if(item == null) item = new BasketItem();
						}
					}
					// The country comes from the selected position, which indexes _countries
					// because the adapter was built from that same list.
					item.receiverName(_tvName.getText().toString())
					.receiverFirstname(_tvFirstname.getText().toString())
					.receiverStreetNr(_tvStreet.getText().toString())
					.receiverZip(_tvZip.getText().toString())
					.receiverCity(_tvTown.getText().toString())
					.receiverCountry(_countries.get(_spCountry.getSelectedItemPosition()));

					// Saves before moving on, so the sender screen sees the updated item; this
					// activity stays on the back stack.
					BasketManager.updateBasketItem(item, getApplicationContext(), true);

					Intent intent = new Intent(activity, SenderAddressActivity.class);
					activity.startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}
		});

		View backButton = findViewById(R.id.backButtonReciever);
		backButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);

			}
		});

		View infoButton = findViewById(R.id.receiverInfo);
		infoButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity, InfoActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});

		Button telegateSearch = (Button) findViewById(R.id.addressSearchEngage);
		telegateSearch.setTypeface(font);
		telegateSearch.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity, AddressSearchActivity.class);
				// The "impl" extra tells AddressSearchActivity which search to use; both search
				// buttons share ADDRESS_SEARCH, so their results are handled alike.
				intent.putExtra("impl", "telegate");
				activity.startActivityForResult(intent, ADDRESS_SEARCH);
				
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
		
		
		
		View searchbutton = findViewById(R.id.searchContactsButton);
		searchbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_PICK on the contacts URI returns the chosen contact's URI in the result
				// intent's data.
				Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				activity.startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
		
		
		
		
		Button telsearch = (Button) findViewById(R.id.telsearchSearch);
		telsearch.setTypeface(font);
		telsearch.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity, AddressSearchActivity.class);
				intent.putExtra("impl", "telsearch");
				activity.startActivityForResult(intent, ADDRESS_SEARCH);
				
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
		
		// Prefills from the item already in progress and records its id at once.
		if(BasketManager.getCurrentBasketItem() != null)
		{
			IBasketItem item = BasketManager.getCurrentBasketItem();
			_tvFirstname.setText(item.getReceiverFirstname());
			_tvName.setText(item.getReceiverName());
			_tvStreet.setText(item.getReceiverStreetNr());
			_tvZip.setText(item.getReceiverZip());
			_tvTown.setText(item.getReceiverCity());
			if(item.getReceiverCountry() != null)
			{
				// Matches on country id rather than object identity; if no id matches, the spinner
				// keeps its default selection.
				for(int i = 0; i < _countries.size(); i++){
					if(item.getReceiverCountry().id == _countries.get(i).id){
						_spCountry.setSelection(i);
						break;
					}
				}
			}
			savePreferences(item);
		}


	}
	

	/**
	 * Fills in the address object in the address form in case it was chosen by address search
	 * @param address object from which the values need to be extracted
	 */
	private void fillInAddressObjectInForm(final Address address)
	{
		_tvFirstname.setText(address.getFirstname());
		_tvName.setText(address.getName());
		_tvStreet.setText(address.getStreet());
		_tvZip.setText(address.getPlz());
		_tvTown.setText(address.getTown());
		
		// Matches the address's country code case-insensitively against each Country code, e.g.
		// "de" selects an entry with code "DE"; with no match the selection is left unchanged.
		for(int i = 0; i < _countries.size(); i++)
		{
			if(address.getCountry().equalsIgnoreCase(_countries.get(i).getCode())){
				_spCountry.setSelection(i);
				break;
			}
		}
		
	}
	
	/**
	 * Procedure when result from address search or contact picker is returned
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK is processed; a cancelled pick or search leaves the form untouched.
		switch(resultCode) {
		case (RESULT_OK): 
			switch (requestCode)
			{
			case CONTACT_PICKER_RESULT :
				  // Stays empty when the contact query returns no row.
				  String name = "";  
	                ContentResolver cr = getContentResolver();  
	                Cursor nameCursor = cr.query(data.getData(), null, null, null, null);  
	                if (nameCursor.moveToFirst()) {  
	                    name = nameCursor.getString(nameCursor.getColumnIndex(  
	                            ContactsContract.Data.DISPLAY_NAME));  
	                }
	                nameCursor.close();
	                
	                // A second query on the same contact URI reads its _ID, which links the
	                // contact to its postal-address rows.
	                Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
	                cursor.moveToFirst();
	                
	              
	                Long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
	                cursor.close();
	               
	                Uri postal_uri = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI;    
	                // Selects every structured postal row whose CONTACT_ID equals the picked
	                // contact's id.
	                Cursor postal_cursor = getContentResolver().query(postal_uri,null,  ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=" + id.toString(), null, null); 

	                // Each postal row overwrites the fields, so the last address wins; the display
	                // name goes into the last-name field and the first name is not touched, and
	                // with no postal rows nothing is changed, not even the name.
	                while (postal_cursor.moveToNext()) {
	                    
	                    _tvName.setText(name);
	                    _tvStreet.setText(postal_cursor.getString(postal_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)));
	                    _tvZip.setText(postal_cursor.getString(postal_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)));  
	                    _tvTown.setText(postal_cursor.getString(postal_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY))); 
	                    
	                } 
	                postal_cursor.close();
	                break;
			case ADDRESS_SEARCH :
				System.out.println("back!");
				// The search screen may return without an address, in which case the form is kept
				// as it is.
				if(data.getParcelableExtra("address") != null)
				{
					Address addr = (Address) data.getParcelableExtra("address");
					fillInAddressObjectInForm(addr);

				}
				break;
			}
			break;
		default:
			System.out.println("error");
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		// Stores the current item's id when the screen loses focus, so a later Next can reload the
		// item by id.
		savePreferences(BasketManager.getCurrentBasketItem());
	}

	@Override
	public void onStop(){
		super.onStop();
		savePreferences(BasketManager.getCurrentBasketItem());
	}

	/**
	 * Does nothing for a null item; commit writes the id synchronously before returning.
	 */
	private void savePreferences(IBasketItem item){
		if(item != null){
			SharedPreferences prefs = getSharedPreferences("MSCChocogreets", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("BasketItemId", item.getID());
			editor.commit();
		}
	}
}
