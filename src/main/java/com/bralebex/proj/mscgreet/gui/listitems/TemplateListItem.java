package com.bralebex.proj.mscgreet.gui.listitems;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bralebex.proj.mscgreet.R;

/**
 * List item that shows one template image. It takes no clicks itself, so a tap reaches the
 * list's onListItemClick.
 */
public class TemplateListItem extends ListItem {

	private ImageView _image;

	public TemplateListItem(Context context) {
		super(context);
	}

	public TemplateListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_image = (ImageView) findViewById(R.id.templateImage);
	}

	/**
	 * @param item the drawable id (Integer) of the template
	 */
	public void setItemValue(Object item) {
		if (item instanceof Integer) {
			_image.setImageResource((Integer) item);
		}
	}
}
