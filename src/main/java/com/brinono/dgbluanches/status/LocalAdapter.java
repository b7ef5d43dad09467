package com.brinono.dgbluanches.status;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Binds the status strip's items: each key in from goes to the view of the same index in to.
 */
public class LocalAdapter extends SimpleAdapter {

	public LocalAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		// The items from StatusLoader carry only the key "item_icon".
		super(context, data, resource, from, to);
	}
}
