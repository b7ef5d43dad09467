/*
 * getStatusData builds a new list on each call: at most one network entry comes first, then one
 * status_usb entry for each removable volume that is mounted, each entry a one-key map made by
 * addIcon. Wifi picks its drawable by signal level, wired always uses status_ethernet, and any
 * other connected type adds nothing. getTime is separate and returns the current local time as the
 * clock's text.
 */
package com.brinono.dgbluanches.status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.brinono.dgbluanches.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads what the status strip shows: the network (wifi by signal level, or wired) and each
 * mounted removable storage, as "item_icon" drawable ids, and the clock's text.
 */
public class StatusLoader {
	/**
	 * The index is the signal level, so the array's length of four also sets how many levels
	 * calculateSignalLevel uses.
	 */
	private static final int[] WIFI_ICONS = { R.drawable.status_wifi0, R.drawable.status_wifi1,
			R.drawable.status_wifi2, R.drawable.status_wifi3 };
	private Context mContext;

	public StatusLoader(Context context) {
		this.mContext = context;
	}

	public List<Map<String, Object>> getStatusData() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null && network.isConnected()) {
			if (network.getType() == ConnectivityManager.TYPE_WIFI) {
				WifiManager wm = (WifiManager) mContext.getApplicationContext()
						.getSystemService(Context.WIFI_SERVICE);
				// With four buckets the levels run from 0 to 3, so WIFI_ICONS[level] stays in
				// range; the weakest signal gives 0 and status_wifi0.
				int level = WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(),
						WIFI_ICONS.length);
				addIcon(data, WIFI_ICONS[level]);
			} else if (network.getType() == ConnectivityManager.TYPE_ETHERNET) {
				addIcon(data, R.drawable.status_ethernet);
			}
		}
		StorageManager sm = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
		for (StorageVolume volume : sm.getStorageVolumes()) {
			// Putting the constant on the left means a null state simply fails to match.
			if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
				addIcon(data, R.drawable.status_usb);
			}
		}
		return data;
	}

	private void addIcon(List<Map<String, Object>> data, int icon) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("item_icon", icon);
		data.add(item);
	}

	public String getTime() {
		// 24-hour and zero-padded, for example 09:05.
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
	}
}
