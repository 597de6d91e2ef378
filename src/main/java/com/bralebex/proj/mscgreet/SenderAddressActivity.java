/*
 * Collects the sender's address and e-mail, checks that every field is filled and the e-mail
 * passes Utils.isEMailValid, then writes the values onto the current basket item and opens
 * BasketActivity. A button can copy the recipient's address into the form after a yes/no
 * confirmation. The basket item is resolved and its id kept in the "MSCChocogreets" shared
 * preferences in the same way as on the recipient screen: current item first, then the stored
 * "BasketItemId", then a new item.
 */
package com.bralebex.proj.mscgreet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.adapter.CountrySpinnerAdapter;
import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.data.DataManager;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItem;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;
import com.bralebex.proj.mscgreet.util.Utils;

import java.util.ArrayList;
import java.util.List;

import models.msc.thrift.Country;

/**
 * Activity for setting the sender address details
 *
 */
public class SenderAddressActivity extends AddressCreationAbstractActivity {
	
	private TextView _tvFirstname;
	private TextView _tvName;
	private TextView _tvStreet;
	private TextView _tvZip;
	private TextView _tvTown;
	private Spinner _spCountry;
	private EditText _tvEMail;
	

	/**
	 * Backs the country spinner in the same order, so the selected position indexes this list.
	 */
	private List<Country> _countries;
	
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sender);
		
		
		_countries = DataManager.getInstance().getCountries(getApplicationContext(), false);

		// With an empty list no country can be selected, so Next always shows the fill-in dialog.
		if(_countries == null) _countries = new ArrayList<Country>();
		_spCountry = (Spinner) findViewById(R.id.form_sender_country);
		CountrySpinnerAdapter countryAdapter = new CountrySpinnerAdapter(this, android.R.layout.simple_spinner_item, _countries);
		countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_spCountry.setAdapter(countryAdapter);
		
		_tvFirstname = (TextView) findViewById(R.id.form_sender_firstname);
		_tvName = (TextView) findViewById(R.id.form_sender_lastname);
		_tvStreet = (TextView) findViewById(R.id.form_sender_street_nr);
		_tvZip = (TextView) findViewById(R.id.form_sender_zip);
		_tvTown = (TextView) findViewById(R.id.form_sender_place);
		_tvEMail = (EditText) findViewById(R.id.form_sender_email);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "FinkHeavy.otf");

		Button copyFromReceiver = (Button) findViewById(R.id.copyFromReciever);
		copyFromReceiver.setTypeface(font);

		final Activity activity = this;

		// The copy only changes the form fields; nothing reaches the basket item until Next
		// succeeds.
		copyFromReceiver.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {


				AlertDialog dialog = new AlertDialog.Builder(SenderAddressActivity.this).create();
				dialog.setTitle(getResources().getText(R.string.address_please_note));
				dialog.setMessage(getResources().getText(R.string.address_rewrite_fields));
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.address_yes), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Resolves the item as Next does, so copying also works after the item was
						// reloaded from its stored id.
						IBasketItem item = BasketManager.getCurrentBasketItem();
						if(item == null){
							int id = getSharedPreferences("MSCChocogreets", MODE_PRIVATE).getInt("BasketItemId", 0);
							if(id == 0){
								item = new BasketItem();
							}else{
								item = BasketManager.getItemById(id, activity);
								if(item == null) item = new BasketItem();
							}
						}

						// Passing false takes the recipient values and clears the e-mail field,
						// because the recipient has no e-mail.
						fillInTheFields(item, false);
						dialog.dismiss();
					}
				});
				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(R.string.address_cancel), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();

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

		ImageButton next = (ImageButton) findViewById(R.id.btn_sender_next);

		

		next.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// First stage: any empty field, a missing country or an empty e-mail shows the
				// fill-in dialog.
				if(Utils.isNullOrEmpty(_tvFirstname.getText().toString()) ||
						Utils.isNullOrEmpty(_tvName.getText().toString()) || 
						Utils.isNullOrEmpty(_tvStreet.getText().toString()) || 
						Utils.isNullOrEmpty(_tvZip.getText().toString()) ||
						Utils.isNullOrEmpty(_tvTown.getText().toString()) ||
						_spCountry.getSelectedItem() == null ||
						Utils.isNullOrEmpty(_tvEMail.getText().toString()))
				{


					AlertDialog dialog = new AlertDialog.Builder(SenderAddressActivity.this).create();
					dialog.setTitle(getResources().getText(R.string.address_please_note));
					dialog.setMessage(getResources().getText(R.string.address_set_all_fields));
					dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.address_dialog_ok), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.show();



				}else
				{
					// Second stage, reached only when all fields are filled: a malformed e-mail
					// gets its own dialog, and nothing is saved.
					if(!Utils.isEMailValid(_tvEMail.getText().toString())){

						AlertDialog dialog = new AlertDialog.Builder(SenderAddressActivity.this).create();
						dialog.setTitle(getResources().getText(R.string.address_please_note));
						dialog.setMessage(getResources().getText(R.string.address_set_valid_email));
						dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.address_dialog_ok), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						dialog.show();

					}
					else{
						// Current item, else the stored id, else a new item; e.g. stored id 0
						// gives a new BasketItem.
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
						// Sender fields are set by fluent calls on the item; the country is picked
						// by spinner position from _countries.
						item.senderName(_tvName.getText().toString())
						.senderFirstname(_tvFirstname.getText().toString())
						.senderStreetNr(_tvStreet.getText().toString())
						.senderZip(_tvZip.getText().toString())
						.senderCity(_tvTown.getText().toString())
						.senderCountry(_countries.get(_spCountry.getSelectedItemPosition()))
						.senderEMail(_tvEMail.getText().toString());
	
						// Saves before opening the basket, so the basket screen sees the sender
						// data.
						BasketManager.updateBasketItem(item, getApplicationContext(), true);
	
	
						Intent intent = new Intent(activity, BasketActivity.class);
						activity.startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
				}
			}
		});
		
		// Prefills with the sender values already on the item and records its id.
		if(BasketManager.getCurrentBasketItem() != null)
		{
			IBasketItem item = BasketManager.getCurrentBasketItem();
			fillInTheFields(item, true);
			savePreferences(item);
			
		}

	}
	
	/**
	 * Fill in the fields with already previously set values
	 * @param basketItem object from which the values are extracted
	 * @param sender true if sender address values should be taken, false if reciever address values should be taken
	 */
	private void fillInTheFields(final IBasketItem basketItem, boolean sender) {
		// Each ternary picks the sender getter when sender is true and the receiver getter
		// otherwise.
		_tvFirstname.setText((sender)? basketItem.getSenderFirstname() : basketItem.getReceiverFirstname());
		_tvName.setText((sender)? basketItem.getSenderName() : basketItem.getReceiverName());
		_tvStreet.setText((sender)? basketItem.getSenderStreetNr() : basketItem.getReceiverStreetNr());
		_tvZip.setText((sender)? basketItem.getSenderZip() : basketItem.getReceiverZip());
		_tvTown.setText((sender)? basketItem.getSenderCity() : basketItem.getReceiverCity());
		_tvEMail.setText((sender)? basketItem.getSenderEMail() : "");

		// Only one of the two country loops runs, chosen by sender; with a null country or no id
		// match the spinner keeps its current selection.
		if(!sender && basketItem.getReceiverCountry() != null)
		{
			for(int i = 0; i < _countries.size(); i++){
				if(basketItem.getReceiverCountry().id == _countries.get(i).id){
					_spCountry.setSelection(i);
					break;
				}
			}
		}
		
		if(sender && basketItem.getSenderCountry() != null)
		{
			for(int i = 0; i < _countries.size(); i++){
				if(basketItem.getSenderCountry().id == _countries.get(i).id){
					_spCountry.setSelection(i);
					break;
				}
			}
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		// Stores the current item's id when the screen loses focus, so it can be reloaded if
		// BasketManager loses the item.
		savePreferences(BasketManager.getCurrentBasketItem());
	}

	@Override
	public void onStop(){
		super.onStop();
		savePreferences(BasketManager.getCurrentBasketItem());
	}

	/**
	 * Does nothing for a null item; commit writes synchronously.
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
