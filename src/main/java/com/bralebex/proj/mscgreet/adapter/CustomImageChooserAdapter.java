package com.bralebex.proj.mscgreet.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.R;
import com.bralebex.proj.mscgreet.TemplateActivity;

import java.util.ArrayList;

/**
 * Lists the installed apps that pick an image, then one entry for the app's own templates. Each row
 * shows the entry's icon and label.
 */
public class CustomImageChooserAdapter extends ArrayAdapter<ResolveInfo> {

	private int _rowLayout;

	public CustomImageChooserAdapter(Context context, int rowLayout) {
		super(context, rowLayout, new ArrayList<ResolveInfo>(
				context.getPackageManager().queryIntentActivities(createPickIntent(), 0)));
		_rowLayout = rowLayout;
		add(new Template(context));
	}

	/**
	 * @return a new intent that picks an image; the result's data is the image's Uri
	 */
	public Intent createIntent() {
		return createPickIntent();
	}

	private static Intent createPickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return intent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(_rowLayout, parent, false);
		}
		ResolveInfo info = getItem(position);
		PackageManager pm = getContext().getPackageManager();
		((ImageView) row.findViewById(R.id.dialog_row_icon)).setImageDrawable(info.loadIcon(pm));
		((TextView) row.findViewById(R.id.dialog_row_text)).setText(info.loadLabel(pm));
		return row;
	}

	/**
	 * The entry for the bundled templates (TemplateActivity): labelled with the app's name, shown
	 * with the first template image.
	 */
	public static class Template extends ResolveInfo {

		private Context _context;

		public Template(Context context) {
			_context = context;
			activityInfo = new ActivityInfo();
			activityInfo.applicationInfo = context.getApplicationInfo();
			activityInfo.packageName = context.getPackageName();
			activityInfo.name = TemplateActivity.class.getName();
		}

		@Override
		public Drawable loadIcon(PackageManager pm) {
			return _context.getResources().getDrawable(R.drawable.vorlagen_chocogreets);
		}
	}
}
