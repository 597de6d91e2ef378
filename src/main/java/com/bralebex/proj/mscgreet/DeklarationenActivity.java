/*
 * Shows the declarations screen without a title bar, with the FinkHeavy font on its title. Both
 * the back button and system back close it with the reverse slide animation.
 */
package com.bralebex.proj.mscgreet;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class DeklarationenActivity extends BxActivity
{
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Called before setContentView, as window features must be requested before content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_declaration);

		Typeface fink = Typeface.createFromAsset(getAssets(), "FinkHeavy.otf");

		final View backButton = findViewById(R.id.declaration_back);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
				overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
			}
		});

		TextView title = (TextView) findViewById(R.id.declaration_title);
		title.setTypeface(fink);
	}

}
