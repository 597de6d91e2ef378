/*
 * Static screen showing the layout's content with its title in the asset font; the back button and
 * the system back key both leave with the same slide-right animation.
 */
package com.bralebex.proj.mscgreet;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

public class ImprintActivity extends BxActivity {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_imprint);
		
		// The font is applied only to the title; the rest of the layout keeps its own styling.
		Typeface font = Typeface.createFromAsset(getAssets(), "FinkHeavy.otf");
		
		View backButton = findViewById(R.id.imprint_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_right);
			}
		});
		TextView title = (TextView)findViewById(R.id.imprint_title);
		title.setTypeface(font);
	}
	
	
	
}
