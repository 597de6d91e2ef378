/*
 * Shows a list of nineteen drawable template images and hands the tapped one back to the calling
 * activity. onCreate builds the list of resource ids in display order and gives it to a
 * TemplatesListAdapter. onListItemClick turns the chosen id into an android.resource URI, sets it
 * as the result and finishes. onStart and onStop open and close a Flurry analytics session around
 * the time the screen is visible.
 */
package com.bralebex.proj.mscgreet;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.bralebex.proj.mscgreet.adapter.TemplatesListAdapter;
import com.bralebex.proj.mscgreet.gui.listitems.TemplateListItem;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

public class TemplateActivity extends ListActivity {
	@Override
	public void onStart()
	{
	    super.onStart();
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	    // The event name is the fully qualified class name, so every start of this screen is
	    // logged under the same event.
	    FlurryAgent.logEvent(this.getClass().getName());
	}

	@Override
	public void onStop()
	{
	    super.onStop();
	    // Closes the session opened in onStart, so each start is matched by one end.
	    FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_templates);
		View v = findViewById(R.id.tmplates_back);
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Called after finish so that this slide pair replaces the default exit animation,
				// matching the animation used in onBackPressed.
				overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
			}
		});
	
		// The order of additions is the list order, and a clicked row's position indexes into this
		// same list through getItem.
		List<Integer> images = new ArrayList<Integer>();
		images.add(R.drawable.vorlagen_chocogreets);
		images.add(R.drawable.vorlagen_chocogreets2);
		images.add(R.drawable.vorlagen_chocogreets3);
		images.add(R.drawable.vorlagen_chocogreets4);
		images.add(R.drawable.vorlagen_chocogreets5);
		images.add(R.drawable.vorlagen_chocogreets6);
		images.add(R.drawable.vorlagen_chocogreets7);
		images.add(R.drawable.vorlagen_chocogreets8);
		images.add(R.drawable.vorlagen_chocogreets9);
		images.add(R.drawable.vorlagen_chocogreets10);
		images.add(R.drawable.vorlagen_chocogreets11);
		images.add(R.drawable.vorlagen_chocogreets12);
		images.add(R.drawable.vorlagen_chocogreets13);
		images.add(R.drawable.vorlagen_chocogreets14);
		images.add(R.drawable.vorlagen_chocogreets15);
		images.add(R.drawable.vorlagen_chocogreets16);
		images.add(R.drawable.vorlagen_chocogreets17);
		images.add(R.drawable.vorlagen_chocogreets18);
		images.add(R.drawable.vorlagen_chocogreets19);
		
		TemplatesListAdapter adapter = new TemplatesListAdapter(this, images, R.layout.template_list_view_item, new TemplateListItem(this));
		setListAdapter(adapter);
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// super.onBackPressed finishes the activity, and the transition set right after it
		// overrides the default exit animation.
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}
	
	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The adapter returns the boxed drawable id stored at this position; if the item is
		// anything else, the click is ignored and the activity stays open.
		Object o = this.getListAdapter().getItem(position);
		if(o instanceof Integer) {
			int imageRefId = (Integer) o;
            Uri imageUri = Uri.parse("android.resource://"+ getApplicationContext().getPackageName() + "/" + imageRefId);

            Log.d("TEMPLATE", imageUri.toString());
            
            Intent data = new Intent();
            // The raw id is also sent under "reference-id", so the caller can use it without
            // parsing the URI.
            data.putExtra("reference-id", imageRefId);
            data.setData(imageUri);
            // The result code is RESULT_FIRST_USER, not RESULT_OK, so the caller must test for it.
            setResult(RESULT_FIRST_USER, data);
            finish();
        }
	}
}
