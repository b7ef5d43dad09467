/*
 * Fills list or grid item views from App objects and picks which view ids to set by the layout id
 * given to the constructor. The superclass receives the same context, data and layout.
 */
package com.brinono.dgbluanches;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class AppAdapter extends CommonAdapter<App> {
    private int mLayoutId;
    private String tagPkg;
    public AppAdapter(Context mContext, List<App> datas, int layoutId) {
        super(mContext, datas, layoutId);
        this.mContext = mContext;
        this.mLayoutId = layoutId;
        // This reads the first element, so an empty list throws IndexOutOfBoundsException before
        // the log line runs.
        tagPkg = datas.get(0).getPackageName();
        Log.d("AppAdapter", "AppAdapter: datas.size = " + datas.size());
    }

    @Override
    public void convert(ViewHolder holder, App app) {
        // The layout id is fixed per adapter, so every row takes the same branch, and a layout not
        // listed here leaves the holder unchanged.
        switch (mLayoutId) {
            case R.layout.rep_item:
                // status 11 shows the remove icon, 22 the replace icon
                switch (app.getStatus()) {
                    case 11:
                        holder.setImageBitmap(R.id.rep_img, app.getIcon());
                        holder.setText(R.id.rep_title, app.getAppName());
                        holder.setImageBitmap(R.id.rep_status,
                                mContext.getResources().getDrawable(R.drawable.icon_remove));
                        break;
                    case 22:
                        holder.setImageBitmap(R.id.rep_img, app.getIcon());
                        holder.setText(R.id.rep_title, app.getAppName());
                        holder.setImageBitmap(R.id.rep_status, mContext.getResources().getDrawable(R.drawable.icon_replace));
                        break;
                }
                // A rep_item row with a status other than 11 or 22 reaches here with none of its
                // views set.
                break;
            case R.layout.item:
                holder.setImageBitmap(R.id.shortcut_img, app.getIcon());
                holder.setText(R.id.item_tv, app.getAppName());
                break;
            case R.layout.gv_item:
                holder.setImageBitmap(R.id.gv_img, app.getIcon());
                holder.setText(R.id.gv_title, app.getAppName());
                break;
            case R.layout.lv_item2:
                holder.setImageBitmap(R.id.lv_img, app.getIcon());
                holder.setText(R.id.lv_title, app.getAppName());
                // Unlike the rep_item branch, which loads a Drawable first, this branch sets the
                // status icon by resource id.
                holder.setImageResource(R.id.lv_status, R.drawable.del);
                break;
        }
    }
}
