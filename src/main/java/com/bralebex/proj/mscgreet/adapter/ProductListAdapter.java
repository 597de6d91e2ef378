/*
 * Binds a list of Product objects to row views inflated from a layout resource whose root
 * implements ListItem. getView inflates a new row or reuses a recycled one, then passes the
 * product at that position to the row through setItemValue.
 */
package com.bralebex.proj.mscgreet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.bralebex.proj.mscgreet.gui.listitems.ListItem;

import java.util.List;

import models.msc.thrift.Product;

public class ProductListAdapter extends ArrayAdapter<Product>{

	private ListItem _listItem;
	private int _resource;
	
	
	public ProductListAdapter(Context context, List<Product> items, int resource, ListItem listItemView) {
		// The text view id is 0 because getView is overridden, so ArrayAdapter never looks up a
		// text view itself.
		super(context, resource,0,items);
		_resource = resource;
		_listItem = listItemView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null == convertView) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// The root of the inflated layout must implement ListItem, or this cast throws
			// ClassCastException.
			_listItem = (ListItem) inflater.inflate(_resource,parent,false);
		}
		else if( convertView instanceof LinearLayout) {
			_listItem = (ListItem) convertView;
		}
		else {
			// A recycled view that is not a LinearLayout is returned as is, without being bound to
			// the product at this position.
			return convertView;
		}
		
		_listItem.setItemValue(this.getItem(position));
		return _listItem;
				
	}

}
