/*
 * Robolectric tests of appActivity's grid. Each test installs fake launcher packages through
 * TestApps, starts the activity fully with setup(), and then checks the grid's adapter. The checks
 * cover the activity started on a click, a reload after a package is removed, and the label read
 * back from a styled one.
 */
package com.brinono.dgbluanches;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestApps.reset();
	}

	@Test
	public void gridLaunchesAppsAndReloadsWhenOneIsRemoved() throws Exception {
		ComponentName alpha = TestApps.install("com.example.alpha", "Alpha", false, Intent.CATEGORY_LAUNCHER);
		TestApps.install("com.example.beta", "Beta", false, Intent.CATEGORY_LAUNCHER);
		appActivity apps = Robolectric.buildActivity(appActivity.class).setup().get();
		GridView grid = apps.findViewById(R.id.gv_shortcut_app);

		// Alpha, Beta and this launcher
		assertEquals(3, grid.getAdapter().getCount());
		// Position 0 is expected to be Alpha, and a click is expected to start exactly its
		// component.
		grid.performItemClick(null, 0, 0);
		assertEquals(alpha, shadowOf(apps).getNextStartedActivity().getComponent());

		// The broadcast is sent as well and the main looper idled, so the grid's reload can run
		// before the count is checked at 2.
		shadowOf(app.getPackageManager()).deletePackage("com.example.beta");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.beta")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void gridListsAppsWithStyledLabels() throws Exception {
		TestApps.install("com.example.alpha", "Alpha", false);
		// The label is set through styleLabel, yet getAppName is expected to return the plain text
		// Alpha.
		TestApps.styleLabel("com.example.alpha", "Alpha", Intent.CATEGORY_LAUNCHER);
		appActivity apps = Robolectric.buildActivity(appActivity.class).setup().get();
		GridView grid = apps.findViewById(R.id.gv_shortcut_app);
		assertEquals("Alpha", ((App) grid.getAdapter().getItem(0)).getAppName());
	}
}
