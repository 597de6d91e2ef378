package com.bralebex.proj.mscgreet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import models.msc.thrift.Country;

/**
 * Shows the countries by name, in the order of the given list (position i is countries.get(i)).
 */
public class CountrySpinnerAdapter extends ArrayAdapter<Country> {

	public CountrySpinnerAdapter(Context context, int resource, List<Country> countries) {
		super(context, resource, countries);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return showName(super.getView(position, convertView, parent), position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return showName(super.getDropDownView(position, convertView, parent), position);
	}

	/**
	 * The row layouts are plain TextViews; the name replaces the Thrift toString() text.
	 */
	private View showName(View view, int position) {
		((TextView) view).setText(getItem(position).getName());
		return view;
	}
}
