/*
 * Lists installed non-system apps that have a launcher or leanback-launcher activity, and starts
 * the system uninstall flow for the one clicked. onCreate loads the list once. When the list is
 * empty, it shows the tp_install toast and its package receiver recreates the activity on any add
 * or remove. Otherwise it fills the ListView, and the receiver posts message 1 to a Handler that
 * reloads the list into the adapter. Both branches register appReceiver1 through
 * registerSDCardListener, and onDestroy unregisters it.
 */
package com.brinono.dgbluanches;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class UninstalllActivity extends Activity {
	/**
	 * Shared by the adapter and the click listener, which both read it by position, so the Handler
	 * replaces it and the adapter's mDatas together.
	 */
	private List<App> tempApps = null;
	private ListView lv_apps = null;
	private AppAdapter lv_adapter;
	private Handler mHandler;
	private BroadcastReceiver appReceiver1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appuninstall);
		tempApps = loadAllApplications();
		
		if (tempApps.size() == 0) {
			appReceiver1 = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
						Log.d("DialogActivity", "onReceive: ----------------------------------add");

						// recreate destroys this instance, whose onDestroy unregisters the
						// receiver, and runs onCreate again so a newly installed app can fill the
						// list.
						recreate();
					} else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
						Log.d("DialogActivity", "onReceive:\t ------------------------------------------remove");
						recreate();
					}
				}
			};

			registerSDCardListener();
			Toast.makeText(getApplicationContext(), getString(R.string.tp_install), Toast.LENGTH_LONG).show();
		} else {
			lv_apps = (ListView) findViewById(R.id.lv_apps);
			lv_adapter = new AppAdapter(this, tempApps, R.layout.lv_item2);
			lv_apps.setAdapter(lv_adapter);
			
			lv_apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Log.e("mylog", "uninstall============================="+tempApps.get(position).getPackageName());
					
					UninstalllActivity.this.unInstall(tempApps.get(position).getPackageName());
				}
			});
			
			// Created on the main thread during onCreate, so handleMessage runs there and may
			// touch the adapter; only what == 1 triggers a reload.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 1) {
						Log.d("DialogActivity", "======================================1205-");
						tempApps = loadAllApplications();
						// The adapter's data field is replaced directly, then notifyDataSetChanged
						// makes the ListView redraw from the new list.
						lv_adapter.mDatas = tempApps;
						Log.d("DialogActivity", "handleMessage: allApps.size = " + tempApps.size());
						lv_adapter.notifyDataSetChanged();
					}
				}
			};
			
			appReceiver1 = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
						Log.d("DialogActivity", "onReceive: ----------------------------------add");
						// Added and removed both post the same reload message. REPLACED and
						// MEDIA_MOUNTED pass the filter but match neither branch, so they do
						// nothing here.
						mHandler.sendEmptyMessage(1);
					} else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
						Log.d("DialogActivity", "onReceive:\t ------------------------------------------remove");
						mHandler.sendEmptyMessage(1);
					}
				}
			};
			registerSDCardListener();
			
		}
	}
	
	/**
	 * Package broadcasts carry a package: data URI, which is why the filter adds that data scheme.
	 * The same filter serves both onCreate branches.
	 */
	private void registerSDCardListener() {
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addDataScheme("package");
		registerReceiver(appReceiver1, intentFilter);
	}
	
	/**
	 * Builds the list in two passes: launcher activities sorted by label, then leanback activities
	 * sorted by label. It keeps only packages whose flags lack FLAG_SYSTEM. Each package from the
	 * leanback pass ends up once, after the launcher-only entries.
	 */
	private List<App> loadAllApplications() {
		List<App> allApps = new ArrayList<>();
		PackageManager pm = getPackageManager();

		// intent for start the app from launcher
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		Intent intent_tv = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent_tv.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);

		// list that contains apps sorted by app name
		List<ResolveInfo> mylist = pm.queryIntentActivities(intent, 0);
		Collections.sort(mylist, new ResolveInfo.DisplayNameComparator(pm));

		List<ResolveInfo> mylist_tv = pm.queryIntentActivities(intent_tv, 0);
		Collections.sort(mylist_tv, new ResolveInfo.DisplayNameComparator(pm));

		if (mylist != null) {
			for (Iterator<ResolveInfo> iterator = mylist.iterator(); iterator.hasNext();) {
				App app = new App();
				ResolveInfo info = iterator.next();
				Drawable iconDrawable = info.loadIcon(pm);
				String className = info.activityInfo.name;
				String packageName = info.activityInfo.applicationInfo.packageName;
				String labelString = info.loadLabel(pm).toString();

				PackageInfo packageInfo_1 = null;
				try{
					packageInfo_1 = getPackageManager().getPackageInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				// A zero result means the FLAG_SYSTEM bit is clear, so only these packages are
				// offered for uninstall.
				if((packageInfo_1.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0){
					app.setIcon(iconDrawable);
					app.setAppName(labelString);
					Intent intent2 = new Intent();
					intent2.setComponent(new ComponentName(packageName,className));
					app.setIntent(intent2);

					app.setPackageName(info.activityInfo.applicationInfo.packageName);

					allApps.add(app);
				}
			}
		}
		if (mylist_tv != null) {
			for (Iterator<ResolveInfo> iterator = mylist_tv.iterator(); iterator.hasNext();) {
				App app = new App();
				ResolveInfo info = iterator.next();
				Drawable iconDrawable = info.loadIcon(pm);
				String className = info.activityInfo.name;
				String packageName = info.activityInfo.applicationInfo.packageName;
				String labelString = info.loadLabel(pm).toString();
				
				PackageInfo packageInfo = null;
				try{
					packageInfo = getPackageManager().getPackageInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0){
					// Removes every earlier entry for this package from either pass; i-- rechecks
					// the slot the next element shifted into. For example, [X, Y, X] with package
					// X first removes index 0, giving [Y, X]. It then rechecks index 0 (Y) and
					// removes X at index 1, leaving [Y] before the TV entry is appended.
					for (int i=0;i<allApps.size();i++) {
						if (allApps.get(i).getPackageName().equals(packageName)) {
							allApps.remove(i);
							i--;
						}
					}
					app.setIcon(iconDrawable);
					app.setAppName(labelString);
					Intent intent2 = new Intent();
					intent2.setComponent(new ComponentName(packageName,className));
					app.setIntent(intent2);

					app.setPackageName(info.activityInfo.applicationInfo.packageName);

					allApps.add(app);
				}
			}
		}
		return allApps;
	}
		
	/**
	 * Same uninstall request as in UninstallClearActivity: ACTION_DELETE on package:<name>, which
	 * opens the system confirmation screen.
	 */
	private void unInstall(String packageName) {
		Intent uninstall_intent = new Intent();
		Uri packageURI = Uri.parse("package:" + packageName);
		uninstall_intent.setAction(Intent.ACTION_DELETE);
		uninstall_intent.setData(packageURI);
		startActivity(uninstall_intent);
	}
	
		@Override
	protected void onDestroy() {
			super.onDestroy();
			// Matches the registration done in either onCreate branch, so the receiver is released
			// whichever path ran.
			unregisterReceiver(appReceiver1);
			finish();
		}
}
