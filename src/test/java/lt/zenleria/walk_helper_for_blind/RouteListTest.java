/*
 * Drives the route list: launch lists the files in internal storage, and a tapped route, once
 * speech is ready and a fix comes, shows its point or falls back to the list with a message.
 */
package lt.zenleria.walk_helper_for_blind;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Start and route choice. */
@RunWith(RobolectricTestRunner.class)
public class RouteListTest {
	@Test
	public void startLoadsTheSettingsAndListsTheRoutes() throws Exception {
		// settings.txt shares the files folder with the routes, yet must stay out of the list.
		TestPhone p = new TestPhone().file("Park", "Gate|54|25\n").file("Town", "Hall|54.1|25.1\n")
				.file("settings.txt", "1\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n").launch();
		assertTrue(p.top() instanceof my_routes);
		assertEquals(1, p.stack.size());
		assertTrue(p.texts().containsAll(List.of("Park", "Town")));
		assertFalse(p.texts().contains("settings.txt"));
		// The fix is 0.0001 degrees, about 11 m, north of Hall, with bearing 0 and no speed.
		p.tap("Town").speechReady(true).fix(54.1001, 25.1, 0, -1);
		assertEquals("Town", my_routes._selected_route);
		assertTrue(p.spoken().contains("Refreshing route"));
		assertTrue(p.texts().contains("Point name: Hall"));
		assertNull(p.view("Distance: unavailable"));
	}

	@Test
	public void aRouteWithNoPointNearClosesAndTheListSaysSo() throws Exception {
		TestPhone p = new TestPhone().file("Park", "Gate|54|25\n").launch().tap("Park").speechReady(true).fix(55, 25, 0, -1);
		assertTrue(p.top() instanceof my_routes);
		// Gate lies a degree, about 111 km, from the fix; the box's title is empty.
		assertEquals(List.of(": No route point is near you."), p.texts());
		assertTrue(p.tap("OK").texts().contains("Park"));
		assertFalse(show_route._no_points);
	}
}
