/*
 * Checks that the settings screen's toggles change their labels, show on the preview and outlive a
 * new process.
 */
package lt.zenleria.walk_helper_for_blind;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen, from the preview's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void aTapMovesASettingOnAndItIsKept() throws Exception {
		TestPhone p = new TestPhone().file("Park", "Gate|54|25\n").launch().tap("Park").tap("Settings");
		p.tap("Distance: shown");
		assertNotNull(p.view("Distance: hidden"));
		p.top().finish();
		assertNull(p.settle().view("Distance: unavailable"));
		assertNotNull(p.view("Speed: unavailable"));
		// A new TestPhone clears the statics but not the files, so Distance: hidden here must come
		// from storage.
		p = new TestPhone().launch().tap("Park").tap("Settings");
		assertNotNull(p.view("Distance: hidden"));
		// Four taps bring Directions round from 12 back to 12.
		for (String directions : new String[] {"12", "8", "4", "2"})
			p.tap("Directions: " + directions);
		assertNotNull(p.view("Directions: 12"));
		// Leaves Directions at 2, with which the preview keeps Left and Right disabled.
		p.tap("Directions: 12").tap("Directions: 8").tap("Directions: 4");
		p.top().finish();
		p.settle();
		assertFalse(p.view("Left").isEnabled());
		assertFalse(p.view("Right").isEnabled());
		assertTrue(p.tap("Down").view("Up").isEnabled());
		assertFalse(p.view("Left").isEnabled());
	}
}
