/*
 * onCreate reads the application's shortcut list first, because loadAddApplications asks
 * isShortcut about each launcher entry and isShortcut walks that list. The candidates feed an
 * AppAdapter, so a click position indexes addApps directly. A click appends the chosen app to that
 * same shortcut list reference and hands the list to Utils.saveShortcut before finish. If nothing
 * is left to offer, a toast takes the list's place and the screen closes at once.
 */
package com.brinono.dgbluanches;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.brinono.dgbluanches.status.AppAdapter;
import com.brinono.dgbluanches.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen for adding one home shortcut: lists the launcher apps that are not shortcuts yet; the
 * one picked joins the application's shortcut list, which is saved before the screen closes.
 */
public class AddShortActivity extends Activity {
	private List<App> shortCuts;
	private List<App> addApps;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_replace);

		// Must run before loadAddApplications: while shortCuts is still null, the loop in
		// isShortcut would throw a NullPointerException.
		shortCuts = ((MyApplication) getApplication()).getShortCut();
		addApps = loadAddApplications();
		// Empty when every launcher package is already a shortcut, for example when the only
		// installed launcher app is this one and its own package is in the list.
		if (addApps.size() == 0) {
			Toast.makeText(getApplicationContext(), getString(R.string.tp_install), Toast.LENGTH_LONG).show();
			finish();
			// Returning here skips the list setup for a screen that is already finishing.
			return;
		}

		ListView lv_apps = (ListView) findViewById(R.id.lv_apps);
		lv_apps.setAdapter(new AppAdapter(this, addApps, R.layout.lv_item));
		lv_apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A click for which Utils.isFastClick returns true is dropped without adding
				// anything.
				if (!Utils.isFastClick()) {
					shortCuts.add(addApps.get(position));
					Utils.saveShortcut(shortCuts);
					finish();
				}
			}
		});
	}

	/**
	 * Every launcher activity, sorted by label, whose package has no shortcut yet.
	 */
	private List<App> loadAddApplications() {
		List<App> apps = new ArrayList<App>();
		PackageManager pm = getPackageManager();

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> riList = pm.queryIntentActivities(intent, 0);
		// Sorting every entry before filtering leaves the kept ones in label order.
		Collections.sort(riList, new ResolveInfo.DisplayNameComparator(pm));

		for (ResolveInfo ri : riList) {
			String packageName = ri.activityInfo.applicationInfo.packageName;
			// The check is by package, so a package with two launcher activities is left out
			// entirely once any shortcut carries that package.
			if (isShortcut(packageName)) {
				continue;
			}
			App app = new App();
			app.setAppName(ri.loadLabel(pm).toString());
			app.setIcon(ri.loadIcon(pm));
			Intent appIntent = new Intent();
			appIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
			app.setIntent(appIntent);
			app.setPackageName(packageName);
			app.setLauncherActivity(ri.activityInfo.name);
			apps.add(app);
		}
		return apps;
	}

	private boolean isShortcut(String packageName) {
		for (App app : shortCuts) {
			if (packageName.equals(app.getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
