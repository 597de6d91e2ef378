/*
 * Shows the terms text fetched from DataManager under a title in the asset font, with a back
 * button that finishes the screen using a slide-right animation.
 */
package com.bralebex.proj.mscgreet;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.data.DataManager;
import com.bralebex.proj.mscgreet.util.Utils;

public class GtcActivity extends BxActivity {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, while window features can still change.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gtc);	
		Typeface font = Typeface.createFromAsset(getAssets(), "FinkHeavy.otf");
		ImageView backButton = (ImageView)findViewById(R.id.gtc_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_right);
			}
		});
		TextView title = (TextView)findViewById(R.id.gtc_title);
		title.setTypeface(font);
		TextView text = (TextView)findViewById(R.id.gtc_text);
		
		// The layout's own text stays in place when the fetched terms are null or empty; only a
		// non-empty result replaces it.
		String wsText = DataManager.getInstance().getTerms(this, false);
		if(Utils.isNullOrEmpty(wsText) == false)
		{
			text.setText(wsText);
		}
	}
	
	
	
}
