/*
 * Holds one process-wide App shortcut list, created empty in onCreate and shared by reference
 * through getShortCut.
 */
package com.brinono.dgbluanches;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	private List<App> shortCut;
	@Override
	public void onCreate() {
		super.onCreate();
		shortCut = new ArrayList<App>();
	}

	public List<App> getShortCut() {
		return shortCut;
	}
}
