/*
 * Drives the home screen's shortcut row end to end against the shared shortcut list from
 * MyApplication. The add tile opens AddShortActivity, a long press or the MENU key on the focused
 * row opens gvReplaceActivity, and pick plays the opened screen and hands a cancelled result back.
 * Each step is checked both in the live list, through row, and in what Utils.loadApplications
 * reads from storage. The other tests cover removing every entry of a package, a reload after an
 * uninstall, the limit of eight saved shortcuts, and an add screen with nothing to offer.
 */
package com.brinono.dgbluanches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.brinono.dgbluanches.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortcutRowTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Read once per test instance; row reads it on each call, so it shows the changes made by the
	 * screens under test.
	 */
	private final List<App> shortcuts = ((MyApplication) app).getShortCut();

	@Before
	public void setUp() {
		TestApps.reset();
	}

	private List<String> row() {
		List<String> packages = new ArrayList<String>();
		for (App shortcut : shortcuts) {
			packages.add(shortcut.getPackageName());
		}
		return packages;
	}

	/** Opens the activity MainActivity started for result, picks the row of pkg and hands the result back. */
	private static void pick(MainActivity home, Class<? extends Activity> screen, String pkg) {
		// Takes the next start-for-result that MainActivity made and checks its target class.
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		// The screen is built from that very intent, so any extras MainActivity put on it arrive.
		Activity activity = Robolectric.buildActivity(screen, started.intent).setup().get();
		ListView list = activity.findViewById(R.id.lv_apps);
		int position = 0;
		// The loop has no bound, so pkg must be in the list.
		while (!pkg.equals(((App) list.getAdapter().getItem(position)).getPackageName())) {
			position++;
		}
		// Clearing Utils.lastClickTime keeps isFastClick from dropping this click after an earlier
		// one.
		ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
		list.performItemClick(null, position, 0);
		assertTrue(activity.isFinishing());
		// RESULT_CANCELED with no data is delivered every time, so the assertions after pick do
		// not depend on any result data.
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
	}

	@Test
	public void addLaunchReplaceAndRemoveAShortcut() throws Exception {
		ComponentName alpha = TestApps.install("com.example.alpha", "Alpha", false, Intent.CATEGORY_LAUNCHER);
		TestApps.install("com.example.beta", "Beta", false, Intent.CATEGORY_LAUNCHER);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView row = home.findViewById(R.id.gv_shortcut_main);

		// With no shortcuts yet, position 0 is the add tile.
		row.performItemClick(null, 0, 0);
		pick(home, AddShortActivity.class, "com.example.alpha");
		// The new app goes in before add, and it is also first in the saved list.
		assertEquals(List.of("com.example.alpha", "add"), row());
		assertEquals("com.example.alpha", Utils.loadApplications(app).get(0).getPackageName());
		assertEquals(2, row.getAdapter().getCount());

		row.performItemClick(null, 0, 0);
		Intent launch = shadowOf(home).getNextStartedActivity();
		assertEquals(alpha, launch.getComponent());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launch.getFlags());

		assertTrue(row.requestFocus());
		AdapterView.OnItemLongClickListener longPress = row.getOnItemLongClickListener();
		longPress.onItemLongClick(row, null, 0, 0);
		// Picking Beta for position 0 swaps it in place, both in memory and in storage.
		pick(home, gvReplaceActivity.class, "com.example.beta");
		assertEquals(List.of("com.example.beta", "add"), row());
		assertEquals("com.example.beta", Utils.loadApplications(app).get(0).getPackageName());

		// MENU on the focused row opens the same replace screen. Picking the current app removes
		// it, leaving only add and an empty saved list.
		home.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		pick(home, gvReplaceActivity.class, "com.example.beta");
		assertEquals(List.of("add"), row());
		assertTrue(Utils.loadApplications(app).isEmpty());
	}

	@Test
	public void removingAShortcutDropsEveryEntryOfItsPackage() throws Exception {
		TestApps.install("com.example.alpha", "Alpha", false, Intent.CATEGORY_LAUNCHER);
		// Two saved entries share one package; removing that app once is expected to drop both.
		TestApps.saveShortcuts("com.example.alpha", "com.example.alpha");
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(home.findViewById(R.id.gv_shortcut_main).requestFocus());
		home.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		pick(home, gvReplaceActivity.class, "com.example.alpha");
		assertEquals(List.of("add"), row());
	}

	@Test
	public void rowReloadsWhenAShortcutAppIsRemoved() throws Exception {
		TestApps.install("com.example.alpha", "Alpha", false, Intent.CATEGORY_LAUNCHER);
		TestApps.install("com.example.beta", "Beta", false, Intent.CATEGORY_LAUNCHER);
		TestApps.saveShortcuts("com.example.alpha", "com.example.beta");
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(List.of("com.example.alpha", "com.example.beta", "add"), row());

		// Uninstalling Beta, sending PACKAGE_REMOVED and idling the looper drop Beta while Alpha
		// keeps its place.
		shadowOf(app.getPackageManager()).deletePackage("com.example.beta");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.beta")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("com.example.alpha", "add"), row());
	}

	@Test
	public void rowHoldsEightShortcutsAndThenNoAddTile() throws Exception {
		// Nine apps, app0 to app8, are saved. Only the first eight are expected to load, ending at
		// app7, which by the test's name leaves no add tile.
		String[] saved = new String[9];
		for (int i = 0; i < saved.length; i++) {
			saved[i] = "com.example.app" + i;
			TestApps.install(saved[i], "App " + i, false, Intent.CATEGORY_LAUNCHER);
		}
		TestApps.saveShortcuts(saved);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(8, shortcuts.size());
		assertEquals("com.example.app7", shortcuts.get(7).getPackageName());
	}

	@Test
	public void addScreenWithNothingLeftToAddSaysSoAndCloses() {
		// The launcher's own package is already a shortcut and no other app is installed, so
		// AddShortActivity has nothing to list. It is expected to show tp_install and finish
		// during setup.
		App self = new App();
		self.setPackageName(app.getPackageName());
		shortcuts.add(self);
		Activity add = Robolectric.buildActivity(AddShortActivity.class).setup().get();
		assertTrue(add.isFinishing());
		assertEquals(app.getString(R.string.tp_install), ShadowToast.getTextOfLatestToast());
	}
}
