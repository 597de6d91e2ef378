/*
 * Each row is a TemplateListItem showing the drawable id at its position. The field _listItem is
 * overwritten on every bound row, so the view passed to the constructor is only kept until the
 * first getView.
 */
package com.bralebex.proj.mscgreet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.bralebex.proj.mscgreet.gui.listitems.TemplateListItem;

import java.util.List;

/**
 * Binds template drawable ids to rows whose layout root is a TemplateListItem.
 */
public class TemplatesListAdapter extends ArrayAdapter<Integer> {

	private TemplateListItem _listItem;
	private int _resource;

	public TemplatesListAdapter(Context context, List<Integer> items, int resource, TemplateListItem listItemView) {
		super(context, resource, 0, items);
		_resource = resource;
		_listItem = listItemView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			_listItem = (TemplateListItem) inflater.inflate(_resource, parent, false);
		}
		else if (convertView instanceof LinearLayout) {
			_listItem = (TemplateListItem) convertView;
		}
		else {
			// Any other recycled view is returned as it is, without binding the item at this
			// position.
			return convertView;
		}

		_listItem.setItemValue(this.getItem(position));
		return _listItem;
	}

}
