/*
 * Shows a small panel for one installed package, named by the launching intent's "app" string
 * extra, with its label, its icon and two actions: uninstall and clear. onCreate resolves the
 * package's launcher entry with loadApplications, binds the views in initView, then hides the
 * uninstall action for system packages in checkpackage. Both action views share one focus listener
 * that swaps background and text color. unClick runs the chosen action and then closes the panel.
 */
package com.brinono.dgbluanches;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinono.dgbluanches.utils.Utils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class UninstallClearActivity extends Activity{

	private ImageView un_icon;
	private TextView un_appName, un_clear, un_uninstall;
	/**
	 * Set once in onCreate from the intent extra, and read by unClick for both actions.
	 */
	private String packageName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_uninstall);
		
		Bundle bundle = getIntent().getExtras();
		packageName = bundle.getString("app");
		// Can run before initView because it only queries PackageManager. If no launcher or
		// leanback activity belongs to this package, the returned App has none of its fields set.
		App app = loadApplications(packageName);
		
		// Must come before the lines below, which dereference the view fields it assigns.
		initView();
		
		un_appName.setText(app.getAppName());
		un_icon.setImageBitmap(Utils.drawableToBitmap(app.getIcon()));
		
		un_uninstall.setOnFocusChangeListener(new MyFocusListener());
		un_clear.setOnFocusChangeListener(new MyFocusListener());
		// Runs after initView because it may hide un_uninstall.
		checkpackage(packageName);
	}
	
	/**
	 * Reads the package's ApplicationInfo flags with no extra flags requested. When the
	 * FLAG_SYSTEM bit is set, the uninstall view becomes GONE, so the layout drops it and leaves
	 * only the clear action.
	 */
	public void checkpackage(String packagename) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// system apps cannot be uninstalled, so hide that option
        if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
            un_uninstall.setVisibility(View.GONE);
        } 
	}
	
	public void unClick(View view){
		switch (view.getId()) {
		case R.id.un_uninstall:
			unInstall(packageName);
			break;
		case R.id.un_clear:
			// Passes the package name to Utils.execShell, then shows the clean_toast string.
			Utils.execShell(packageName);
			Toast.makeText(this, getResources().getString(R.string.clean_toast), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Reached after every click, including the default case, so the panel closes whichever
		// action ran.
		finish();
	}
	
	/**
	 * Starts the system uninstall flow with ACTION_DELETE and a package URI; for example,
	 * com.example.tv becomes package:com.example.tv.
	 */
	private void unInstall(String packageName) {
		Intent uninstall_intent = new Intent();
		Uri packageURI = Uri.parse("package:" + packageName);
		uninstall_intent.setAction(Intent.ACTION_DELETE);
		uninstall_intent.setData(packageURI);
		startActivity(uninstall_intent);
	}
	
	private void initView(){
		un_appName = (TextView) findViewById(R.id.un_name);
		un_icon = (ImageView) findViewById(R.id.un_icon);
		un_uninstall = (TextView) findViewById(R.id.un_uninstall);
		un_clear = (TextView) findViewById(R.id.un_clear);
	}
	
	
	
	/**
	 * Looks for this package first among activities that answer ACTION_MAIN with
	 * CATEGORY_LAUNCHER, then among those with CATEGORY_LEANBACK_LAUNCHER. On a match it copies
	 * the icon, label, an explicit component intent and the package name into one App.
	 */
	private App loadApplications(String packageName){
		App mApp = new App();
		PackageManager pm = getPackageManager();
		
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		Intent intent_tv = new Intent(Intent.ACTION_MAIN, null);
		
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent_tv.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
		
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
		// The list is sorted by display label, so when a package has several launcher activities,
		// the first one by label is kept before the break.
		Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
		
		List<ResolveInfo> activities_tv = pm.queryIntentActivities(intent_tv, 0);
		Collections.sort(activities_tv, new ResolveInfo.DisplayNameComparator(pm));
		
		if (activities != null) {
			for (Iterator<ResolveInfo> iterator = activities.iterator(); iterator.hasNext();) {
				ResolveInfo info = iterator.next();
				Drawable iconDrawable = info.loadIcon(pm);
				String className = info.activityInfo.name;
				String packagename = info.activityInfo.applicationInfo.packageName;
				String labelString = info.loadLabel(pm).toString();
				if (packageName.equals(packagename)) {
					mApp.setIcon(iconDrawable);
					mApp.setAppName(labelString);
					Intent intent2 = new Intent();
					intent2.setComponent(new ComponentName(packagename, className));
					mApp.setIntent(intent2);
					mApp.setPackageName(info.activityInfo. applicationInfo.packageName);
					break;
				}
			}
		}
		// The leanback pass runs second, so for a package found in both lists, its TV icon, label
		// and component overwrite the ones set above.
		if (activities_tv != null) {
			for (Iterator<ResolveInfo> iterator = activities_tv.iterator(); iterator.hasNext();) {
				ResolveInfo info = iterator.next();
				Drawable iconDrawable = info.loadIcon(pm);
				String className = info.activityInfo.name;
				String packagename = info.activityInfo.applicationInfo.packageName;
				String labelString = info.loadLabel(pm).toString();
				if (packageName.equals(packagename)) {
					mApp.setIcon(iconDrawable);
					mApp.setAppName(labelString);
					Intent intent2 = new Intent();
					intent2.setComponent(new ComponentName(packagename, className));
					mApp.setIntent(intent2);
					mApp.setPackageName(info.activityInfo.applicationInfo.packageName);
					break;
				}
			}
		}
		return mApp;
	}
	
	/**
	 * Attached to both action views; it branches on view id, so each view restyles only itself.
	 */
	private class MyFocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			int id = v.getId();
			switch (id) {
			case R.id.un_uninstall:
				if (hasFocus) {
					// When focused, the view gets the lv_text_bgfous background and white text;
					// losing focus restores lv_text_bg and the un_texttitle color.
					un_uninstall.setBackground(getResources().getDrawable(R.drawable.lv_text_bgfous));
					un_uninstall.setTextColor(Color.WHITE);
				} else {
					un_uninstall.setBackground(getResources().getDrawable(R.drawable.lv_text_bg));
					un_uninstall.setTextColor(getResources().getColor(R.color.un_texttitle));
				} break;
			case R.id.un_clear:
				if (hasFocus) {
					un_clear.setBackground(getResources().getDrawable(R.drawable.lv_text_bgfous));
					un_clear.setTextColor(Color.WHITE);
				} else {
					un_clear.setBackground(getResources().getDrawable(R.drawable.lv_text_bg));
					un_clear.setTextColor(getResources().getColor(R.color.un_texttitle));
				} break;
			default:
				break;
			}
		}
		
	}
	
}
