/*
 * Shows a list for choosing what happens to one shortcut, whose package name arrives as the
 * "tagPackage" intent extra. onCreate reads the shortcut list from the application object, and
 * loadAllApplications builds the rows. Row 0 is the current app from getCurrentApp. It is followed
 * by each launcher activity, sorted by label, whose package is not already a shortcut and is not
 * com.smartbox.launcher. Tapping row 0 drops the shortcut and tapping any other row swaps it for
 * that app; either way the list is saved through Utils.saveShortcut and the activity closes.
 */
package com.brinono.dgbluanches;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinono.dgbluanches.status.AppAdapter;
import com.brinono.dgbluanches.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class gvReplaceActivity extends Activity {
	private AppAdapter lv_adapter;
	private List<App> tempApps = null;
	List<App> shortCuts;
	private ListView lv_apps = null;
	private String currentPkg;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_replace);

		shortCuts = ((MyApplication) getApplication()).getShortCut();

		tempApps = new ArrayList<App>();


		// getExtras() returns null when the starting intent carries no extras, so the caller must
		// supply "tagPackage"; currentPkg is read by both getCurrentApp and the click handler.
		currentPkg = getIntent().getExtras().getString("tagPackage");

		for (App app : shortCuts) {
			tempApps.add(app);
		}

		lv_apps = (ListView) findViewById(R.id.lv_apps);
		// The order of this list is what the click handler relies on, with position 0 always
		// holding the current app.
		lv_adapter = new AppAdapter(this, loadAllApplications(), R.layout.rep_item);
		lv_apps.setAdapter(lv_adapter);

		lv_apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps for which Utils.isFastClick returns true are ignored.
				if (!Utils.isFastClick()) {
					if (position == 0) {
						// Removes every shortcut with the current package; i-- re-checks the slot
						// the next element shifts into, e.g. [A, X, X] with X current: removing
						// index 1 gives [A, X], and index 1 is tested again.
						for (int i = 0; i < shortCuts.size(); i++) {
							if (currentPkg.equals(shortCuts.get(i).getPackageName())) {
								shortCuts.remove(shortCuts.get(i));
								i--;
							}
						}
					}else {
						for (int i = 0; i < shortCuts.size(); i++) {
							if (currentPkg.equals(shortCuts.get(i).getPackageName())) {
								// Finds the tapped app by rebuilding the list the adapter was
								// given and taking its entry at position.
								shortCuts.set(i, loadAllApplications().get(position));
							}
						}	
					}
					Utils.saveShortcut(shortCuts);
					finish();
				}
			}
		});
	}

	private List<App> loadAllApplications() {

		List<App> apps = new ArrayList<App>();

		App currentApp = getCurrentApp();

		Log.d("ReplaceActivity", "getCurrentApp: currentApp = " + currentApp);

		PackageManager pm = this.getPackageManager();// 获取PackageManager

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> riList = pm.queryIntentActivities(intent, 0);
		// Sorting by display label fixes the on-screen order of the candidate rows.
		Collections.sort(riList, new ResolveInfo.DisplayNameComparator(pm));

		if (riList != null) {
			for (ResolveInfo ri : riList) {

				Drawable icon = ri.loadIcon(pm);
				String activityName = ri.activityInfo.name;
				String packageName = ri.activityInfo.applicationInfo.packageName;
				String localName = ri.loadLabel(pm).toString();

				Intent appIntent = new Intent();
				appIntent.setComponent(new ComponentName(packageName, activityName));

				if("com.smartbox.launcher".equals(packageName)){
					continue;
				}

				App app = new App();

				app.setAppName(localName);
				app.setIcon(icon);
				app.setIntent(appIntent);
				app.setPackageName(packageName);
				app.setLauncherActivity(activityName);
				// Status 22 makes AppAdapter show the replace icon on this row.
				app.setStatus(22);

				apps.add(app);
			}
		}


		// Drops each candidate whose package already has a shortcut, the current one included; i--
		// keeps a removal from skipping the element that moves into slot i.
		for (int j = 0; j < shortCuts.size(); j++) {
			for (int i = 0; i < apps.size(); i++) {
				if (shortCuts.get(j).getPackageName().equals(apps.get(i).getPackageName())) {
					apps.remove(apps.get(i));
					i--;
				}
			}
		}

		// If no launcher activity matches currentPkg, index 0 holds null.
		apps.add(0, currentApp);
		return apps;
	}

	/**
	 * Scans launcher activities for currentPkg; when a package has several, the last in label
	 * order wins, and null comes back when none match. Status 11 makes AppAdapter show the remove
	 * icon, and the launcher activity name is left unset.
	 */
	private App getCurrentApp() {
		Log.d("ReplaceActivity", "-------------------currentPkg = " + currentPkg);

		App currentApp = null;
		String pkNmae;

		PackageManager pm = this.getPackageManager();

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> riList = pm.queryIntentActivities(intent, 0);
		Collections.sort(riList, new ResolveInfo.DisplayNameComparator(pm));

		if (riList != null) {
			for (ResolveInfo ri : riList) {
				Drawable icon = ri.loadIcon(pm);
				String activityName = ri.activityInfo.name;
				String packageName = ri.activityInfo.applicationInfo.packageName;
				String localName = ri.loadLabel(pm).toString();

				Intent appIntent = new Intent();
				appIntent.setComponent(new ComponentName(packageName,
						activityName));

				if (packageName.equals(currentPkg)) {
					pkNmae = currentPkg;

					Log.d("ReplaceActivity", "getCurrentApp: pkNmae = " + pkNmae);

					currentApp = new App();

					currentApp.setAppName(localName);
					currentApp.setIcon(icon);
					currentApp.setIntent(appIntent);
					currentApp.setPackageName(packageName);
					currentApp.setStatus(11);

				}
			}
		}
		return currentApp;
	}
}
