/*
 * Plain holder with no checks: each setter stores its argument and each getter returns the stored
 * field, so fields stay null, and status stays 0, until they are set. launcherActivity can be set
 * here but has no getter in this class.
 */
package com.brinono.dgbluanches;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One launchable app: its icon, label, package and start intent. Status 11 marks the current
 * shortcut, 22 a candidate to replace it.
 */
public class App {
	private Drawable icon;
	private String appName;
	private String packageName;
	private String launcherActivity;
	private Intent intent;
	/**
	 * Starts at 0, which is neither of the two marks, until setStatus is called.
	 */
	private int status;

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setLauncherActivity(String launcherActivity) {
		this.launcherActivity = launcherActivity;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
