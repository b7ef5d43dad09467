/*
 * Binds App objects to list rows, choosing which views to fill from the layout id it was built
 * with. convert receives a ViewHolder and fills views by id through its setters.
 */
package com.brinono.dgbluanches.status;

import android.content.Context;
import android.util.Log;

import com.brinono.dgbluanches.App;
import com.brinono.dgbluanches.R;

import java.util.List;

public class AppAdapter extends CommonAdapter<App>{

	private String tagPkg;
	private int mLayoutId;

	public AppAdapter(Context c, List<App> datas, int layoutId) {
		super(c, datas, layoutId);
		this.mContext = c;
		this.mLayoutId = layoutId;
		// datas must be non-empty with a non-null first element, or this line throws;
		// gvReplaceActivity places the current app there.
		this.tagPkg = datas.get(0).getPackageName();
		Log.d("AppAdapter", "AppAdapter: datas.size = " + datas.size());
	}

	@Override
	public void convert(ViewHolder mViewHolder, App mApp) {

		int status;
		switch (mLayoutId) {
		case  R.layout.gv_item:
			mViewHolder.setImageBitmap(R.id.gv_img, mApp.getIcon());
			mViewHolder.setText(R.id.gv_title, mApp.getAppName());
			break;
		case  R.layout.lv_item:
			mViewHolder.setImageBitmap(R.id.lv_img, mApp.getIcon());
			mViewHolder.setText(R.id.lv_title, mApp.getAppName());
			break;
		// Replacement rows depend on status: 11 (the current app) gets the remove icon and 22 gets
		// the replace icon. Any other status sets no view, so a recycled row keeps its old
		// content.
		case  R.layout.rep_item:
			status = mApp.getStatus();
			switch(status){
			case 11:
				mViewHolder.setImageBitmap(R.id.rep_img, mApp.getIcon());
				mViewHolder.setText(R.id.rep_title, mApp.getAppName());
				mViewHolder.setImageBitmap(R.id.rep_status, mContext.getResources().getDrawable(R.drawable.icon_remove));
				break;
			case 22:
				mViewHolder.setImageBitmap(R.id.rep_img, mApp.getIcon());
				mViewHolder.setText(R.id.rep_title, mApp.getAppName());
				mViewHolder.setImageBitmap(R.id.rep_status, mContext.getResources().getDrawable(R.drawable.icon_replace));
				break;
			}
			break;
		case  R.layout.item:
			mViewHolder.setImageBitmap(R.id.shortcut_img, mApp.getIcon());
			mViewHolder.setText(R.id.item_tv, mApp.getAppName());
			break;
		}
	}

}
