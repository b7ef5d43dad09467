/*
 * getView takes a holder from ViewHolder.get for the given convertView and layoutId, lets the
 * subclass bind the item at that position in convert, and returns the holder's root view. Count,
 * items and ids read mDatas on every call, and an item's id is simply its position.
 */
package com.brinono.dgbluanches;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over mDatas whose rows are inflated from one layout through ViewHolder; subclasses bind
 * each item in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	private int layoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.mContext = context;
		// Kept by reference, so later edits to the caller's list show once the list view queries
		// the adapter again.
		this.mDatas = datas;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, position, layoutId);
		convert(holder, getItem(position));
		return holder.getmConvertView();
	}

	public abstract void convert(ViewHolder holder, T t);
}
