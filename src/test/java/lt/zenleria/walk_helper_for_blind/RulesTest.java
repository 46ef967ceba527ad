/*
 * Checks global_functions helpers, called with null first, against fixed numbers.
 */
package lt.zenleria.walk_helper_for_blind;

import static org.junit.Assert.*;

import anywheresoftware.b4a.gps.LocationWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The direction, distance and speed rules that the preview rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void directionRules() throws Exception {
		// Each case is the second angle minus the first, brought into 0 to 360: 80 - 350 = -270,
		// plus 360 is 90.
		assertEquals(90, global_functions._get_direction(null, 350, 80), 1e-3);
		assertEquals(170, global_functions._get_direction(null, 10, -180), 1e-3);
		assertEquals(2, global_functions._get_direction(null, 0, -358), 1e-3);
		assertEquals(358, global_functions._get_direction(null, 0, -2), 1e-3);
		assertEquals(0, global_functions._get_direction(null, 45, 45), 1e-3);
		assertEquals(270, global_functions._count_true_north(null, -90), 1e-3);
		assertEquals(0, global_functions._get_clock_direction(null, 350, 30));
		assertEquals(1, global_functions._get_clock_direction(null, 67, 45));
		assertEquals(0, global_functions._get_clock_direction(null, 330, 90));
		assertEquals(1, global_functions._get_clock_direction(null, 90, 180));
		assertEquals("12 o'clock", global_functions._get_direction_text(null, 359));
		assertEquals("3 o'clock", global_functions._get_direction_text(null, 100));
		// Each row gives the first argument of _get_degree_arrow, then the arrow expected for
		// setting 8 at 0, 1, 2 and 3.
		int[][] arrows = {{4, 0, 0, 0, 0}, {1, 3, 2, 1, 0}, {2, 6, 4, 2, 1}, {3, 9, 6, 3, 1}};
		for (int[] a : arrows)
			for (int setting = 0; setting < 4; setting++) {
				// A fresh array each time, so setting 8 is the only entry that can differ from
				// zero.
				main._default_settings = new int[14];
				main._default_settings[8] = setting;
				int parts = global_functions._get_degree_part(null, global_functions._get_degree_interval(null));
				assertEquals(a[setting + 1], global_functions._get_degree_arrow(null, a[0], parts));
			}
	}

	@Test
	public void distanceAndSpeedRules() throws Exception {
		LocationWrapper still = new LocationWrapper();
		still.Initialize2("54", "25");
		LocationWrapper walking = new LocationWrapper();
		walking.Initialize2("54", "25");
		walking.getObject().setSpeed(1.5f);
		assertEquals(0, global_functions._get_warning_near_point(null, still), 0);
		// Initialize2 gives no speed; walking has 1.5 m/s, and 15 is ten times that.
		assertEquals(15, global_functions._get_warning_near_point(null, walking), 1e-3);
		assertEquals(7, global_functions._get_transport_distance(null, 7, still), 0);
		// These fit distance less speed, not below zero: 7 - 1.5 = 5.5, while 1 - 1.5 gives 0.
		assertEquals(5.5, global_functions._get_transport_distance(null, 7, walking), 1e-3);
		assertEquals(0, global_functions._get_transport_distance(null, 1, walking), 0);
		// 12.5 m rounds up to 13, and 1.5 m/s is 5.4 km/h, shown as 5.
		assertEquals("13 meters", global_functions._get_distance_text(null, 12.5f));
		assertEquals("5 km/h", global_functions._get_speed_text(null, 1.5f));
	}
}
