/*
 * Lets the user enter a greeting of at most 11 lines of 28 characters and stores it on the current
 * basket item before opening the receiver-address screen. A TextWatcher checks every edit and
 * rolls back a rejected one to the text captured just before it, while showing the remaining
 * character budget. The basket item comes from BasketManager's memory, else from an item ID kept
 * in shared preferences, else is created new; savePreferences writes that ID on create, pause and
 * stop so a recreated screen finds the same item.
 */
package com.bralebex.proj.mscgreet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItem;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;
import com.bralebex.proj.mscgreet.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GreetingActivity extends BxActivity {
	/**
	 * Counts non-overlapping matches by resuming each search just past the previous hit; for
	 * example "aaaa" with needle "aa" matches at 0 and 2 and returns 2, not 3.
	 */
	public static int countOccurrences(String haystack, String needle) {
		int lastIndex = 0;
		int count = 0;
		while (lastIndex != -1) {
			lastIndex = haystack.indexOf(needle, lastIndex);

			if (lastIndex != -1) {
				count++;
				lastIndex += needle.length();
			}
		}
		return count;
	}
	
	/**
	 * Held in a field so onTextChanged can reattach the same watcher after detaching it.
	 */
	private TextWatcher _txtwt = null;
	/**
	 * Text as it stood before the current edit, captured in beforeTextChanged and used to roll
	 * back a rejected edit.
	 */
	private String _beforeString = "";

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_greeting);
		final EditText greetText = (EditText)findViewById(R.id.greetText);
		
		_txtwt = new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				_beforeString = greetText.getText().toString();
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				boolean changeIsOkay = true;
				boolean addNewLine = false;
				//This is to prevent multiple recursive changes 
				//while we do something on text modification we have to dereference this TextWatch then later reattach it 
				greetText.removeTextChangedListener(this);
				
				List<String> updatedLines = new ArrayList<String>();
				String text = greetText.getText().toString();
				// split drops trailing empty strings, so a final line break adds no entry; empty
				// lines in the middle still count toward the 11-line limit but skip the length
				// check.
				String[] lines = text.split("\n");
				// Eleven line breaks mean twelve lines, one more than allowed.
				if(countOccurrences(text, "\n") >= 11)
				{
					changeIsOkay = false;
				}
				int countLines = 0;
				for(String line : lines)
				{
					if (countLines < 11) {
						countLines++;
						if ((line == null)||("".equals(line))) {
							continue;
						}
						if(line.length() > 28)
						{
							changeIsOkay = false;
							// An overlong line counts as typing past the edge only when the cursor
							// is at the very end of the text, which wraps to a new line instead of
							// just being refused.
							if(greetText.getSelectionStart() == greetText.getText().toString().length())
							{
								addNewLine = true;
							}
						}
						updatedLines.add(line);
					}
					else 
					{
						// Lines beyond the eleventh also clear addNewLine, so too many lines
						// always ends in a plain rollback.
						changeIsOkay = false;
						addNewLine = false;
						continue;
					}
				}
				if(changeIsOkay == true)//change accepted: update the remaining character count
				{
					greetText.append(s, start, start);
					TextView remainingCharacters = (TextView) findViewById(R.id.remainingCharacters);
					// The 308-character budget equals 11 lines × 28 characters; for example 50
					// characters typed shows 258 left.
					remainingCharacters.setText(getResources().getText(R.string.greeting_characters_left_no_number).toString()+" "+(308-text.length()));
				}
				else if ((changeIsOkay == false)&&(addNewLine)) 
				{
					// Wrap case: the typed character is dropped, the previous text gets a line
					// break and the cursor moves to its end so typing continues on the new line.
					greetText.setText(_beforeString + ("\n"));
					greetText.setSelection(greetText.getText().length());
				}
				else 
				{
					// Any other rejection restores the previous text and puts the cursor back at
					// the edit position.
					greetText.setText(_beforeString);
					greetText.setSelection(start);
				}
				String ulines = "";
				for(String ul : updatedLines)
				{
					ulines += ul + "\r\n";
				}
				//Reattach listener
				greetText.addTextChangedListener(_txtwt);
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		
		greetText.addTextChangedListener(_txtwt);
		final Context appContext = this.getApplicationContext();
		ImageView next = (ImageView) findViewById(R.id.btn_greet_next);
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Utils.isNullOrEmpty(greetText.getText().toString()) == true ){
					AlertDialog dialog = new AlertDialog.Builder(GreetingActivity.this).create();
					dialog.setTitle(getResources().getText(R.string.greeting_please_note));
					dialog.setMessage(getResources().getText(R.string.greeting_set_greeting));
					dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.greeting_dialog_ok), new DialogInterface.OnClickListener()
					{
					    @Override
					    public void onClick(DialogInterface dialog, int which)
					    {
					        dialog.dismiss();
					    }
					});
					dialog.show();
				}
				else{
					IBasketItem item = BasketManager.getCurrentBasketItem();
					if(item == null)
					{
						Log.d("npe","item == null");
						// 0 is the default when no ID was saved, so a fresh item is made; a saved
						// ID that no longer loads also falls back to a fresh item.
						int id = getSharedPreferences("MSCChocogreets", MODE_PRIVATE).getInt("BasketItemId", 0);
						Log.d("npe","id = " + id);
						if(id == 0)
						{
							item = new BasketItem();
						}
						else 
						{
							item = BasketManager.getItemById(id,appContext);
							Log.d("npe","item = " + item);
							if(item == null)
							{
								item = new BasketItem();
							}
						}
					}
					item.greeting(greetText.getText().toString());
					BasketManager.updateBasketItem(item, getApplicationContext(), true);
					Intent intent = new Intent(appContext, RecieverAddressActivity.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
				
			}
		});

		View infoButton = findViewById(R.id.greet_info);
		infoButton.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		Intent intent = new Intent(appContext, InfoActivity.class);
        		startActivity(intent);
        		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
        	}
        });
		
		View backButton = findViewById(R.id.backButtonGruesse);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_right);
			}
		});
		
		//handle preferences
		if(BasketManager.getCurrentBasketItem() != null)
		{
			IBasketItem item = BasketManager.getCurrentBasketItem();
			
			// The watcher is already attached, so this setText also passes through onTextChanged.
			greetText.setText(item.getGreeting());
			savePreferences(item);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		savePreferences(BasketManager.getCurrentBasketItem());
	}
	@Override
    public void onStop() {
        super.onStop();
        savePreferences(BasketManager.getCurrentBasketItem());
    }
	
	private void savePreferences(IBasketItem item){
		if(item != null)
		{
			SharedPreferences prefs = getSharedPreferences("MSCChocogreets", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
		    // Only the item's ID is written; the Next handler reads it back from the same file and
		    // key when no item is in memory.
		    editor.putInt("BasketItemId", item.getID());
	
		    editor.commit();
		}
	}
	
	
}
