package com.bralebex.proj.mscgreet.gui.listitems;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base list item whose content is set from a value
 */
public abstract class ListItem extends LinearLayout {

	public ListItem(Context context) {
		super(context);
	}

	/**
	 * Constructor used when the item is inflated from XML; subclasses look up their child views in
	 * onFinishInflate.
	 */
	public ListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Set the value shown by this item
	 * 
	 * @param item
	 */
	public abstract void setItemValue(Object item);

}
