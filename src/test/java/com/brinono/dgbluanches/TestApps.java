package com.brinono.dgbluanches;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Html;
import org.robolectric.RuntimeEnvironment;

import com.brinono.dgbluanches.utils.Utils;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: the device's installed apps and the app's data folder. */
final class TestApps {
	/**
	 * The trailing slash matters: callers append file names straight onto this path.
	 */
	static final String DATA = "/data/data/com.brinono.dgbluanches/";

	/** Installs pkg with one activity, pkg + ".Main", that answers MAIN in each category given. */
	static ComponentName install(String pkg, String label, boolean system, String... categories)
			throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		// UninstallTest relies on this flag: a system app gets no uninstall button and is left out
		// of the uninstall list.
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = pkg;
		activity.name = pkg + ".Main";
		// The activity shares the application's info, so its label and system flag resolve through
		// it.
		activity.applicationInfo = info.applicationInfo;
		shadowOf(pm).installPackage(info);
		shadowOf(pm).addOrUpdateActivity(activity);
		ComponentName component = new ComponentName(pkg, activity.name);
		// With no categories the package is installed but answers no MAIN query.
		for (String category : categories) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(category);
			shadowOf(pm).addIntentFilterForActivity(component, filter);
		}
		return component;
	}

	/** Answers MAIN in each category with pkg's activity under a bold label, as a styled label resource does. */
	static void styleLabel(String pkg, String label, String... categories) throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		for (String category : categories) {
			ResolveInfo info = new ResolveInfo();
			// Needs install() first for pkg; PackageManager throws NameNotFoundException for an
			// unknown component.
			info.activityInfo = pm.getActivityInfo(new ComponentName(pkg, pkg + ".Main"), 0);
			info.nonLocalizedLabel = Html.fromHtml("<b>" + label + "</b>", 0);
			// Registered for the exact MAIN plus category intent, so only queries built that way
			// get the bold label.
			shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(category), info);
		}
	}

	/** Saves these packages to shortcut1.cfg as the app does. */
	static void saveShortcuts(String... packages) {
		List<App> shortcuts = new ArrayList<App>();
		for (String pkg : packages) {
			App app = new App();
			app.setPackageName(pkg);
			shortcuts.add(app);
		}
		Utils.saveShortcut(shortcuts);
	}

	/** A fresh data folder and click timer, as after an install. */
	static void reset() {
		// The folder may not exist yet in a fresh test environment.
		new File(DATA).mkdirs();
		new File(DATA + "shortcut.cfg").delete();
		new File(DATA + "shortcut1.cfg").delete();
		// The static timestamp would otherwise carry over from an earlier test in the same JVM.
		ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
		// Static too, so it is reset for the same reason.
		MainActivity.currentFragment = 0;
	}
}
