/*
 * Robolectric tests that drive the route preview through the app's own screens. Each case writes a
 * route file, launches the app and taps the file in the route list. It then feeds speech
 * readiness, GPS fixes, satellite counts, compass turns, taps and waits through TestPhone. It
 * checks the spoken lines, the texts on screen and whether device services are released. ROUTE
 * places four points around 54, 25 so that each arrow and Center picks a different one. Some cases
 * change main._default_settings and read main._signal_checker directly.
 */
package lt.zenleria.walk_helper_for_blind;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The route preview, each case from the start as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
	/** Around 54, 25: 33 m and 67 m north, 26 m east, 22 m south. */
	static final String ROUTE = "Near|54.0003|25\nFar|54.0006|25\nEast|54|25.0004\nSouth|53.9998|25\n";

	/**
	 * When this returns, speech is not yet ready and no fix has come, so the preview is in the
	 * unavailable state that the first test checks.
	 */
	static TestPhone open(String route) throws Exception {
		return new TestPhone().file("Walk", route).launch().tap("Walk");
	}

	@Test
	public void announcesTheNearestPointOnTheFirstFix() throws Exception {
		TestPhone p = open(ROUTE);
		assertTrue(p.texts().containsAll(List.of("Point name: unavailable", "Distance: unavailable", "GPS signal state: inactive", "Look around: off", "Up", "Center")));
		assertFalse(p.view("Up").isEnabled());
		float dip = p.app.getResources().getDisplayMetrics().density;
		View right = p.view("Right");
		// Expected bounds are in dip and scaled by the density, so the check holds at any test
		// screen density.
		assertEquals(List.of(Math.round(210 * dip), Math.round(440 * dip), Math.round(100 * dip), Math.round(40 * dip), Color.BLUE, Color.YELLOW),
				List.of(right.getLeft(), right.getTop(), right.getWidth(), right.getHeight(), p.view("Right").getCurrentTextColor(), ((ColorDrawable) right.getBackground()).getColor()));
		// The preview does not listen for locations until speech is reported ready.
		assertTrue(shadowOf(p.gps()).getLocationUpdateListeners().isEmpty());
		AtomicInteger beeps = new AtomicInteger();
		ShadowAudioTrack.addAudioDataListener((track, audio, format) -> beeps.incrementAndGet());
		// The fix puts the phone at the centre moving 1 m/s. South, about 22 m away, is shortened
		// by the 1 m covered until the next fix to 21 m, and 1 m/s shows as round(3.6) = 4 km/h.
		p.speechReady(true).fix(54, 25, 0, 1);
		assertEquals(List.of("GPS signal state: active", "Refreshing route", "Route refreshed", "South, 21 meters, 6 o'clock"), p.spoken());
		assertTrue(p.texts().containsAll(List.of("Point name: South", "Distance: 21 meters", "Speed: 4 km/h", "Accuracy: 5 m", "Direction to point: 6 o'clock", "GPS signal state: active")));
		assertEquals(500, shadowOf((Vibrator) p.app.getSystemService(Application.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(2, beeps.get());
	}

	@Test
	public void badRoutesAndGpsOffCloseThePreview() throws Exception {
		StringBuilder large = new StringBuilder();
		// Grows past 4194304 characters; the case below expects this file to be refused by its
		// size.
		while (large.length() <= 4194304)
			large.append("Point with a long name to fill the file|54|25\n");
		StringBuilder many = new StringBuilder();
		// 40001 short lines, far smaller than the file above, so this case is refused by its
		// number of points.
		for (int i = 0; i <= 40000; i++)
			many.append("P|54|25\n");
		String[][] cases = {
				{"gps off", ": Please turn on your GPS device first."},
				{"A|54|25\nB|54\n", "Critical error: Your route points are incorrect."},
				{"A|91|25\n", "Critical error: Your route points are incorrect."},
				{"A|x|25\n", "Critical error: Your route points are incorrect."},
				{"A|54|-180.5\n", "Critical error: Your route points are incorrect."},
				{"", "Error: Route is blank."},
				{large.toString(), "Critical error: Selected route is to large to be displayed."},
				{many.toString(), "Critical error: Route is to large to be displayed."},
				{null, "Critical error: Selected route does not exists."}};
		for (String[] c : cases) {
			// In the missing-file case ROUTE is written and then deleted after launch, so the
			// route list still shows Walk to tap.
			TestPhone p = new TestPhone().file("Walk", c[0] == null || c[0].equals("gps off") ? ROUTE : c[0]).launch();
			if (c[0] == null)
				new java.io.File(p.app.getFilesDir(), "Walk").delete();
			// GPS is on for every case except gps off, so each other case fails only on its route
			// text.
			shadowOf(p.gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, !"gps off".equals(c[0]));
			p.tap("Walk");
			// Texts read as title, colon, message, so the gps off message has an empty title.
			assertEquals(List.of(c[1]), p.texts());
			assertTrue(p.top() instanceof show_route);
			p.tap("OK");
			assertTrue(p.top() instanceof my_routes);
		}
		// Coordinates at the limits, -90, 180 and 90, -180, open with no dialog, while 91 and
		// -180.5 above are refused.
		TestPhone p = open("A|-90|180\nB|90|-180\n");
		assertTrue(p.top() instanceof show_route && p.dialog() == null);
		p = open(ROUTE).speechReady(false);
		assertEquals(List.of("Error: Speech is unavailable on this device."), p.texts());
		assertTrue(p.tap("OK").top() instanceof my_routes);
	}

	@Test
	public void arrowsChooseTheNearestPointInTheirDirection() throws Exception {
		// Slot 8 at 0 and at 2 means 12 directions 30 degrees apart and 4 directions 90 degrees
		// apart; both must make the same picks.
		for (int directions : new int[] {0, 2}) {
			TestPhone p = open(ROUTE);
			main._default_settings[8] = directions;
			// Speed -1 leaves distances unshortened, so Near is read at its full 33 m.
			p.speechReady(true).fix(54, 25, 0, -1).fix(54, 25, 0, -1);
			assertEquals("Near, 33 meters, 12 o'clock", last(p));
			p.tap("Right").fix(54, 25, 0, -1);
			assertEquals("East, 26 meters, 3 o'clock", last(p));
			p.tap("Down").fix(54, 25, 0, -1);
			assertEquals("South, 22 meters, 6 o'clock", last(p));
			// From 54.0005, Far is 11 m ahead and Near 22 m behind, so Center picks Far.
			p.tap("Center").fix(54.0005, 25, 0, -1);
			assertEquals("Far, 11 meters, 12 o'clock", last(p));
			p.tap("Go back");
		}
	}

	static String last(TestPhone p) {
		return p.spoken().get(p.spoken().size() - 1);
	}

	@Test
	public void lookAroundAnnouncesTheNearestPointThePhonePointsAt() throws Exception {
		TestPhone p = open(ROUTE).speechReady(true).fix(54, 25, 0, -1);
		p.tap("Look around: off");
		assertEquals(List.of("Go back", "Speed: unavailable", "Accuracy: 5 m", "GPS signal state: active", "Look around: on"), p.texts().subList(0, 5));
		// Heading 0 faces Near, due north; heading 88 lies closest to East, which is due east.
		p.fix(54, 25, 0, -1).turn(0);
		assertEquals("Near, 33 meters", last(p));
		p.turn(88);
		assertEquals("East, 26 meters", last(p));
		p.tap("Look around: on");
		assertTrue(p.texts().containsAll(List.of("Look around: off", "Point name: unavailable", "Up", "Left")));
	}

	@Test
	public void signalIsInactiveWithoutFixesOrSatellites() throws Exception {
		// After one fix with 4 satellites the signal is still active 3 s later and reported
		// inactive by 5 s without further fixes.
		TestPhone p = open(ROUTE).speechReady(true).fix(54, 25, 0, -1).satellites(4).wait(3000);
		assertNotNull(p.view("GPS signal state: active"));
		p.wait(2000);
		assertEquals("GPS signal state: inactive", last(p));
		assertNotNull(p.view("GPS signal state: inactive"));
		p.fix(54, 25, 0, -1);
		// The active message is second to last because speech about the route follows it.
		assertEquals("GPS signal state: active", p.spoken().get(p.spoken().size() - 2));
		// With 2 satellites the signal is reported inactive within a second, even though a fix
		// came just before.
		p.satellites(2).wait(1000);
		assertEquals("GPS signal state: inactive", last(p));
	}

	@Test
	public void gpsSwitchedOffClosesThePreview() throws Exception {
		TestPhone p = open(ROUTE).speechReady(true).fix(54, 25, 0, -1);
		shadowOf(p.gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		p.settle();
		// The message has an empty title, and confirming it returns to the route list.
		assertEquals(List.of(": You disabled your GPS device.\nPlease turn on your GPS device if you want to activate route preview."), p.texts());
		assertTrue(p.tap("OK").top() instanceof my_routes);
	}

	@Test
	public void menuOpensSettingsGpsSettingsHelpAndAbout() throws Exception {
		TestPhone p = open(ROUTE);
		assertTrue(p.tap("Settings").top() instanceof settings);
		p.top().finish();
		// GPS settings starts the system location settings intent, recorded as an external start
		// rather than an app screen.
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", p.settle().tap("GPS settings").external.get(0).getAction());
		assertTrue(p.tap("Help").texts().get(0).startsWith("Help: Route preview"));
		assertEquals(List.of("About developers: Application: lt.zenleria.walk_helper_for_blind\nVersion: 1.0"), p.tap("OK").tap("About developers").texts());
		assertTrue(p.tap("OK").tap("Go back").top() instanceof my_routes);
	}

	@Test
	public void pauseReleasesSpeechGpsTimerWakeLockAndCompass() throws Exception {
		TestPhone p = open(ROUTE).speechReady(true).fix(54, 25, 0, -1).satellites(3);
		p.tap("Look around: off");
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		SensorManager sensors = (SensorManager) p.app.getSystemService(Application.SENSOR_SERVICE);
		// With Look around on, the wake lock is held and the compass registered; Go back must
		// release these, speech, GPS and the signal timer.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		p.tap("Go back");
		assertTrue(shadowOf(tts).isShutdown());
		assertTrue(shadowOf(p.gps()).getLocationUpdateListeners().isEmpty());
		assertFalse(main._signal_checker.getEnabled());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void warnsOnceWhenThePointComesWithinTenSeconds() throws Exception {
		// Gate is about 22 m north, outside the warning range of speed × 10 s = 20 m at 2 m/s.
		TestPhone p = open("Gate|54.0002|25\n").speechReady(true).fix(54, 25, 0, 2).satellites(3);
		assertFalse(last(p).startsWith("Attention"));
		p.fix(54.0001, 25, 0, 2);
		// Gate is now 11 m away, less the 2 m covered until the next fix, so 9 m is spoken.
		assertEquals("Attention! Gate, 9 meters", last(p));
		int spoken = p.spoken().size();
		p.fix(54.0001, 25, 0, 2);
		// A repeated fix at the same place adds no speech, because the warning is given once per
		// point.
		assertEquals(spoken, p.spoken().size());
	}
}
