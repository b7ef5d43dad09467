/*
 * Robolectric tests of the two uninstall screens: UninstalllActivity lists user apps, and
 * UninstallClearActivity acts on one app. Each test starts with the launcher marked as a system
 * app and one system app installed, so the list counts show system apps being left out. When a
 * test installs a package, it sends PACKAGE_ADDED and idles the main looper so the screen's reload
 * runs before the assertions.
 */
package com.brinono.dgbluanches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UninstallTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Deletes both shortcut files and zeroes the click timer so no state carries over from an
		// earlier test.
		TestApps.reset();
		// as on the device, the launcher itself is a system app
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
		// This system app must stay out of the list, and appScreenOnlyClearsSystemApp opens it.
		TestApps.install("com.example.sys", "Sys", true, Intent.CATEGORY_LAUNCHER);
	}

	/**
	 * An ACTION_DELETE intent on package:<pkg> is the system's uninstall request;
	 * getNextStartedActivity removes the intent it returns, so each call checks a later start.
	 */
	private static void assertAsksToUninstall(Activity activity, String pkg) {
		Intent delete = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals(Uri.parse("package:" + pkg), delete.getData());
	}

	/**
	 * The screen reads the package from the "app" extra; setup() runs create, start and resume so
	 * its views can be found.
	 */
	private static UninstallClearActivity openFor(String pkg) {
		return Robolectric.buildActivity(UninstallClearActivity.class, new Intent().putExtra("app", pkg))
				.setup().get();
	}

	@Test
	public void uninstallListShowsUserAppsAndReloads() throws Exception {
		TestApps.install("com.example.alpha", "Alpha", false, Intent.CATEGORY_LAUNCHER);
		Activity list = Robolectric.buildActivity(UninstalllActivity.class).setup().get();
		ListView apps = list.findViewById(R.id.lv_apps);

		// Only Alpha counts; the launcher and com.example.sys are system apps.
		assertEquals(1, apps.getAdapter().getCount());
		apps.performItemClick(null, 0, 0);
		assertAsksToUninstall(list, "com.example.alpha");

		// Beta answers only LEANBACK_LAUNCHER, yet the count reaches 2, so apps in either launcher
		// category are listed.
		TestApps.install("com.example.beta", "Beta", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.beta")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, apps.getAdapter().getCount());
	}

	@Test
	public void uninstallListWithNoUserAppsSaysSoAndListsAnAppThatArrives() throws Exception {
		ActivityController<UninstalllActivity> screen = Robolectric.buildActivity(UninstalllActivity.class).setup();
		// With no user apps, the screen shows the tp_install toast instead of a list.
		assertEquals(app.getString(R.string.tp_install), ShadowToast.getTextOfLatestToast());

		TestApps.install("com.example.alpha", "Alpha", false, Intent.CATEGORY_LAUNCHER);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.alpha")));
		shadowOf(Looper.getMainLooper()).idle();
		ListView apps = screen.get().findViewById(R.id.lv_apps);
		assertEquals(1, apps.getAdapter().getCount());
	}

	@Test
	public void appScreenUninstallsUserApp() throws Exception {
		TestApps.install("com.example.alpha", "Alpha", false, Intent.CATEGORY_LAUNCHER);
		UninstallClearActivity screen = openFor("com.example.alpha");

		// The name shown is the label given at install.
		assertEquals("Alpha", ((TextView) screen.findViewById(R.id.un_name)).getText().toString());
		screen.findViewById(R.id.un_uninstall).performClick();
		assertAsksToUninstall(screen, "com.example.alpha");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void appScreenOnlyClearsSystemApp() {
		UninstallClearActivity screen = openFor("com.example.sys");

		// For a system app the uninstall button is hidden, so clearing data is the only action
		// left.
		assertEquals(View.GONE, screen.findViewById(R.id.un_uninstall).getVisibility());
		screen.findViewById(R.id.un_clear).performClick();
		assertEquals(app.getString(R.string.clean_toast), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}
}
