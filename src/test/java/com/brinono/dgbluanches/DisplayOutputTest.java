/*
 * Checks that DisplayOutputManager reaches a DisplayOutputService registered as display_output
 * through ShadowServiceManager. Also checks that MainActivity's isHDMIProperties answers from the
 * persist.tegra.hdmi system property.
 */
package com.brinono.dgbluanches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.DisplayOutputManager;

import com.meltelin.DisplayOutputService;
import com.meltelin.IDisplayOutputManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class DisplayOutputTest {

	@Test
	public void outputModeReachesDisplayServiceThroughItsProxy() {
		DisplayOutputService service = new DisplayOutputService();
		// the service is remote: the manager finds its proxy, which sends transaction 5
		ShadowServiceManager.addBinderService("display_output", IDisplayOutputManager.class,
				IDisplayOutputManager.Stub.asInterface(service));

		// The mode passed for display 0 is expected both as the call's return value and as what
		// the service reports afterwards.
		assertEquals(0xff, new DisplayOutputManager().setDisplayOutputMode(0, 0xff));
		assertEquals(0xff, service.getDisplayOutputMode(0));
	}

	@Test
	public void hdmiPropertyOtherThanOneAsksForOutputMode() {
		// Built without setup(), so onCreate has not run when isHDMIProperties is asked.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		assertFalse(activity.isHDMIProperties());
		// With the property unset the answer is false; overridden to 0, it becomes true.
		ShadowSystemProperties.override("persist.tegra.hdmi", "0");
		assertTrue(activity.isHDMIProperties());
	}
}
