/*
 * Info menu screen that applies the FinkHeavy.otf asset font to its title and four buttons. Each
 * button opens its own screen with a slide-in-from-the-left transition; the back view and the
 * system back key leave with the reverse slide.
 */
package com.bralebex.proj.mscgreet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class InfoActivity extends BxActivity {
	/**
	 * After the default back handling finishes this screen, the exit animation is replaced with a
	 * slide to the right, matching the back view below.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws; here it even
		// comes before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_additionalinfos);

		// The font is loaded once per onCreate and shared by the title and all four buttons.
		Typeface font = Typeface.createFromAsset(getAssets(),
				"FinkHeavy.otf");
		TextView tv = (TextView) findViewById(R.id.additionalinfos_title);
		tv.setTypeface(font);

		Button btn_gtc = (Button) findViewById(R.id.additionalinfos_gtc);

		Button btn_credits = (Button) findViewById(R.id.additionalinfos_credits);
		Button btn_imprint = (Button) findViewById(R.id.additionalinfos_imprint);
		Button btn_decl = (Button) findViewById(R.id.additionalinfos_declaration);

		btn_gtc.setTypeface(font);
		btn_credits.setTypeface(font);
		btn_imprint.setTypeface(font);
		btn_decl.setTypeface(font);

		// Captured so the anonymous listeners can pass the activity as the Intent context instead
		// of their own this.
		final Activity activity = this;

		// set onclick listeners for all buttons
		btn_credits.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent b = new Intent(activity, CreditsActivity.class);
				startActivity(b);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		
		btn_decl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, DeklarationenActivity.class);
		        startActivity(i);
		        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		btn_imprint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent b = new Intent(activity, ImprintActivity.class);
				startActivity(b);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		btn_gtc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent b = new Intent(activity, GtcActivity.class);
				startActivity(b);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});

		// finish() closes this screen directly, and the following call applies the same
		// right-slide exit as onBackPressed.
		View backButton = findViewById(R.id.additionalinfos_back);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
			}
		});
	}
}
