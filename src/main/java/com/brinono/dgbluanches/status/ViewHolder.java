/*
 * Keeps a list row's inflated view and its child views so that a recycled row skips inflation and
 * repeated findViewById calls. get either inflates a new holder or recovers the one stored as the
 * convert view's tag. getView then caches lookups in a SparseArray keyed by view id, and the
 * setters, which return this for chaining, fill text and images through it.
 */
package com.brinono.dgbluanches.status;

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
	private int mPosition;
	private View mConvertView;
	private Context mContext;

	public ViewHolder(Context context, int position, int layoutId,
			ViewGroup parent) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);// 把布局变成View对象
		// 设置convertView的tag，将整个ViewHolder设置到convertView中
		mConvertView.setTag(this);
		this.mContext = context;
	}

	// 拿到一个viewHolder对象
	public static ViewHolder get(Context mContext, View convertView,
			ViewGroup parent, int position, int layoutId) {
		// A null convertView means there is no row to recycle, so a fresh layout is inflated;
		// otherwise the tag must be the ViewHolder set by the constructor, or the cast fails.
		if (convertView == null) {
			return new ViewHolder(mContext, position, layoutId, parent);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.mPosition = position;
		return viewHolder;
	}

	/**
	 * 通过viewId获取控件
	 * 
	 * @param viewId
	 * @return
	 */
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			// Only the first request for an id searches the row; later requests are served from
			// mViews.
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast to T is unchecked, so a wrong target type fails with ClassCastException where
		// the caller assigns the result.
		return (T) view;
	}

	public View getmConvertView() {
		return mConvertView;
	}

	/**
	 * 设置TextView的值
	 * 
	 * @param viewId
	 * @param text
	 * @return
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	/**
	 * 设置ImageView的值
	 * 
	 * @param viewId
	 * @param d
	 * @return
	 */
	public ViewHolder setImageBitmap(int viewId, Drawable d) {
		ImageView iv = getView(viewId);
		iv.setImageBitmap(Utils.drawableToBitmap(d));
		return this;
	}
}
