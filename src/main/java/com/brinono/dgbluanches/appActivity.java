/*
 * Shows every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER in a GridView, and starts
 * the one clicked. loadApplications builds the App list, which is held both in allApps and in the
 * adapter. A package receiver, registered in onCreate and released in onDestroy, posts message 1
 * to a Handler on any add or remove. The Handler then reloads the list into both places.
 */
package com.brinono.dgbluanches;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brinono.dgbluanches.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 以网格显示系统内所有可启动的应用
 */
@SuppressLint("NewApi")
public class appActivity extends Activity {

	private int currentPositon = 0;
	private Context context = this;
	private Handler mHandler;

	private BroadcastReceiver appReceiver;
	/**
	 * 保存所有的app
	 */
	private List<App> allApps = null;
	private GridView gv;
	private AppAdapter ad = null;
	List<App> shortCuts = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_app);
		allApps = loadApplications();
		Log.d("AppsActivity", "allApps.size = " + allApps.size());
		
		//将app按顺序填充进GridView用于显示
		gv = (GridView) findViewById(R.id.gv_shortcut_app);
		// The adapter gets the same list object as allApps, so clicks by position line up with
		// grid cells.
		ad = new AppAdapter(this, allApps, R.layout.gv_item);
		gv.setAdapter(ad);
		
		//设置gv监听器
		//gv的item选择时的事件监听
		gv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				currentPositon = position;
				Log.d("AppsActivity", "onItemSelected: ------position = " + position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		//gv的item点击事件监听
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each App carries an explicit component intent built in loadApplications, so this
				// launches exactly that activity.
				Intent intent = allApps.get(position).getIntent();
				startActivity(intent);
			}
		});
		
		//gv的item长按点击事件监听
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true marks the long press as handled, so AdapterView does not also
				// fire the click listener and no app starts.
				return true;
			}
		});
		// Created on the main thread in onCreate, so reloads and adapter updates run there; what
		// == 1 is the only message handled.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					Log.d("AppsActivity", "handleMessage: ----------------------------------");
					allApps = loadApplications();
					Log.d("AppsActivity", "handleMessage: allApps.size = " + allApps.size());
					// allApps and the adapter's mDatas are reassigned together, so the click
					// listener and the grid keep reading the same list.
					ad.mDatas = allApps;
					ad.notifyDataSetChanged();
				}
			}
		};
		
		appReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
					Log.d("AppsActivity", "onReceive: ----------------------------------add");
					
					mHandler.sendEmptyMessage(1);
				} else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
					Log.d("AppsActivity", "onReceive: ------------------------------------------remove");
					// The data URI is package:<name>, so the scheme-specific part is the bare
					// package name; for example, package:com.example.tv gives com.example.tv.
					String packageName = intent.getData().getSchemeSpecificPart();
					for (int i=0;shortCuts != null && i<shortCuts.size();i++) {
						if (packageName.equals(shortCuts.get(i).getPackageName())) {
							Log.d("AppsActivity", "onReceive: --------------------------------------------shortcut");
							shortCuts.remove(shortCuts.get(i));
							Utils.saveShortcut(shortCuts);
							i--;
						}
					}
					// Posted on every removal, whether or not a shortcut matched.
					mHandler.sendEmptyMessage(1);
				}
			}
		};
		registerSDCardListener();
	}
	
	private void registerSDCardListener() {
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts only reach a filter that names the package data scheme, because their
		// intent data is a package: URI.
		intentFilter.addDataScheme("package");
		registerReceiver(appReceiver, intentFilter);
	}
	
	//获取所有的app，存在allApps中
	private List<App> loadApplications() {
		// Unlike the uninstall list, there is no leanback pass and no FLAG_SYSTEM filter, so
		// system apps with a launcher activity appear too, in label order.
		List<App> allApps = new ArrayList<>();
		PackageManager pm = getPackageManager();

		// intent for start the app from launcher
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		// list that contains apps sorted by app name
		List<ResolveInfo> mylist = pm.queryIntentActivities(intent, 0);
		Collections.sort(mylist, new ResolveInfo.DisplayNameComparator(pm));

		if (mylist != null) {
			for (Iterator<ResolveInfo> iterator = mylist.iterator(); iterator.hasNext();) {
				App app = new App();
				ResolveInfo info = iterator.next();
				Drawable iconDrawable = info.loadIcon(pm);
				String className = info.activityInfo.name;
				String packageName = info.activityInfo.applicationInfo.packageName;
				String labelString = info.loadLabel(pm).toString();

				try{
					// The PackageInfo result is discarded; a NameNotFoundException is only
					// printed, and the entry is still added.
					getPackageManager().getPackageInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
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
		return allApps;
	}

	
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate; each onCreate registers once, so this runs
		// once per registration.
		unregisterReceiver(appReceiver);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
