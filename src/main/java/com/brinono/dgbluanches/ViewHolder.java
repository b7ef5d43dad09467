/*
 * Wraps one inflated list or grid item. The root view is tagged with its holder, so a recycled
 * convertView gives back the same holder. Child views are looked up by id once and cached, and the
 * setters return this so calls can be chained.
 */
package com.brinono.dgbluanches;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinono.dgbluanches.utils.Utils;

public class ViewHolder {

	private SparseArray<View> mViews;
	private View mConvertView;
	private int mPosition;
	
	private Context mContext;
	
	public ViewHolder(Context context, int position, int layoutId,
			ViewGroup parent) {
		mPosition = position;
		mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
		mContext = context;
	}
	
	/**
	 * A non-null convertView must be one inflated here, since its tag is cast to ViewHolder; reuse
	 * only updates mPosition.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int position, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, position, layoutId, parent);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}
	
	/**
	 * The cast is unchecked, so T must match the view's real class. An id not found in the layout
	 * is stored as null, so the next call goes back to findViewById.
	 */
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}
	
	public View getmConvertView() {
		return mConvertView;
	}
	
	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}
	
	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}
	
	public ViewHolder setImageBitmap(int viewId, Drawable drawable) {
		ImageView view = getView(viewId);
		view.setImageBitmap(Utils.drawableToBitmap(drawable));
		return this;
	}
}
