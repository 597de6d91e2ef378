/*
 * Final screen of the flow: shows headline text in an asset font and wires a row of buttons, each
 * of which fires an Intent. One button returns to ChocoActivity with the activities above it
 * cleared, one opens the app's store listing with a web fallback, several open social profile
 * pages, and one opens InfoActivity. Back presses are swallowed, so these buttons are the only way
 * off the screen.
 */
package com.bralebex.proj.mscgreet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class GoagainActivity extends BxActivity {
	
	@Override
	public void onBackPressed() {
		//empty on purpose: disables the back button
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Title removal has to be requested before setContentView, because window features can no
		// longer change once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goagain);
		// Set fonts
		Typeface font = Typeface.createFromAsset(getAssets(), "FinkHeavy.otf");
		TextView textbig1 = (TextView) findViewById(R.id.goagain_textbig1);
		TextView textbig2 = (TextView) findViewById(R.id.goagain_textbig2);
		TextView textsmall = (TextView) findViewById(R.id.goagain_textsmall);
		Button facebookBtn = (Button) findViewById(R.id.goagain_facebook);
		Button twitterBtn = (Button) findViewById(R.id.goagain_twitter);
		Button googleBtn = (Button) findViewById(R.id.goagain_google);
		Button youtubeBtn = (Button) findViewById(R.id.goagain_youtube);
		Button pinterestBtn = (Button) findViewById(R.id.goagain_pintrest);
		Button goagainBtn = (Button) findViewById(R.id.goagain_goagainBtn);
		Button voteBtn = (Button) findViewById(R.id.goagain_vote);
		Button infoBtn = (Button) findViewById(R.id.goagain_infobutton);
		// Only the three text views and the vote button get the asset font; the icon buttons keep
		// their layout styling.
		textbig1.setTypeface(font);
		textbig2.setTypeface(font);
		textsmall.setTypeface(font);
		voteBtn.setTypeface(font);
		goagainBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ChocoActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing ChocoActivity
				// in the task and delivers this intent to it, so the order flow is dropped from
				// the stack rather than piled on top; the EXIT extra travels with it as true.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});
		voteBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The market scheme opens this app's own store listing, keyed by its package name.
				// Without a store app startActivity throws, and the listing opens in the browser.
				intent.setData(Uri.parse("market://details?id=com.bralebex.proj.mscgreet"));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bralebex.proj.mscgreet")));
				}
			}
		});
		facebookBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplebrand")));
			}
		});
		twitterBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The app-specific scheme only resolves when a matching app is installed; any
				// exception from startActivity, such as no handler being found, falls back to the
				// web profile.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("twitter://user?user_id=123456789"));
					startActivity(intent);
				} catch (Exception e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/examplebrand")));
				}
			}
		});
		googleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/b/100000000000000000000/100000000000000000000/about")));
				} catch (Exception e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/b/100000000000000000000/100000000000000000000/about")));
				}
			}
		});
		youtubeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/user/ExampleUser")));
			}
		});
		pinterestBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://pinterest.com/examplebrand/example-board/")));
			}
		});
		// Kept as a final local so the anonymous listener below can pass the activity itself as
		// the Intent's context.
		final Activity activity = this;
		infoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, InfoActivity.class);
				startActivity(intent);
				// Called right after startActivity so the slide animation replaces the default
				// transition for this launch.
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});
	}
}
