/*
 * Simulates the phone under Robolectric: the constructor resets the app modules' statics as a
 * fresh process has them, grants the manifest's permissions and adds an orientation sensor. The
 * stack holds activity controllers with the shown one at its head; launch pushes main, and settle
 * then runs the main looper, pushes each activity started by class and closes the finishing ones.
 * tap, texts and view read only the top activity's window or an open message box, while fix,
 * satellites, turn and speechReady feed Robolectric's shadows. launch, wait, tap, speechReady,
 * fix, satellites and turn all end in settle, so a test sees the screen after every follow-on
 * start and finish.
 */
package lt.zenleria.walk_helper_for_blind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Plays the phone's part for the tests and the start command: a new process, files in internal
 * storage, the manifest's permissions, the activity stack, GPS fixes, satellites, compass, the
 * speech engine and taps. Everything else is the app's own code.
 */
public class TestPhone {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Push and peek work at the head, so the head is the activity on screen.
	 */
	final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/**
	 * Started intents with no component, recorded instead of started.
	 */
	final List<Intent> external = new ArrayList<>();

	public TestPhone() throws Exception {
		// A new process: the modules' statics as the class loader leaves them.
		for (Class<?> c : new Class<?>[] {main.class, my_routes.class, show_route.class, settings.class, anywheresoftware.b4a.Msgbox.class})
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					// A one-element array of the field's type holds that type's default (0, false
					// or null), so each field gets it; only isFirst is set true.
					f.set(null, f.getName().equals("isFirst") ? (Object) true : Array.get(Array.newInstance(f.getType(), 1), 0));
				}
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		// Grants every permission the manifest requests.
		shadowOf(app).grantPermissions(permissions);
		// turn looks this sensor up with getDefaultSensor, so it must be added here.
		shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
	}

	TestPhone file(String name, String text) throws Exception {
		// Replaces any file of that name, written as UTF-8.
		Files.write(new File(app.getFilesDir(), name).toPath(), text.getBytes("UTF-8"));
		return this;
	}

	/** Starts the app as the launcher does. */
	TestPhone launch() {
		// setup takes main through create, start and resume and makes it visible.
		stack.push(Robolectric.buildActivity(main.class).setup());
		return settle();
	}

	Activity top() {
		return stack.peek().get();
	}

	/** Runs what is due, starts the activities asked for and closes the finished ones. */
	TestPhone settle() {
		// Stops after three rounds in a row with no start or finish; any change sets quiet back to
		// 0, so a start in the first round means at least three more rounds, each letting 5 ms
		// pass on the main looper.
		for (int quiet = 0; quiet < 3; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
			quiet++;
			Intent next = shadowOf(app).getNextStartedActivity();
			// An intent without a component names no class to build here, so it is only recorded.
			if (next != null && next.getComponent() == null) {
				external.add(next);
			} else if (next != null) {
				// Pause the one below, set up the new one, then stop the one below, the order
				// Android uses when one activity covers another.
				ActivityController<? extends Activity> below = stack.peek();
				below.pause();
				try {
					stack.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
				below.stop();
				quiet = 0;
			}
			// Iterates over a copy, since removing from the ArrayDeque while iterating it would
			// throw ConcurrentModificationException.
			for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
				if (!c.get().isFinishing())
					continue;
				boolean onTop = c == stack.peek();
				stack.remove(c);
				// Only the top one is paused and stopped and the one under it restarted and
				// resumed; a finishing one lower down was stopped when covered and is only
				// destroyed.
				if (onTop) {
					c.pause();
					if (!stack.isEmpty())
						stack.peek().restart().resume();
					c.stop();
				}
				c.destroy();
				quiet = 0;
			}
		}
		return this;
	}

	/** Time passes. */
	TestPhone wait(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		return settle();
	}

	AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed box counts as none.
		return d != null && d.isShowing() ? d : null;
	}

	/** The texts on the screen: an open message box, else the visible views and list lines. */
	List<String> texts() {
		List<String> texts = new ArrayList<>();
		if (dialog() != null) {
			// Shown as title, colon, message; while a box is open nothing else on screen is
			// listed.
			texts.add(shadowOf(dialog()).getTitle() + ": " + shadowOf(dialog()).getMessage());
			return texts;
		}
		collect(top().getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		// Invisible views and all inside them are skipped; a ListView gives its items, not its
		// child views, and buttons count as TextViews.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof ListView)
			for (int i = 0; i < ((ListView) v).getCount(); i++)
				texts.add(String.valueOf(((ListView) v).getItemAtPosition(i)));
		else if (v instanceof TextView)
			texts.add(((TextView) v).getText().toString());
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), texts);
	}

	TextView view(String text) {
		List<View> found = new ArrayList<>();
		// With this flag only TextViews match, by case-insensitive substring, so the loop keeps
		// the first whose text equals the whole string.
		top().getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (((TextView) v).getText().toString().equals(text))
				return (TextView) v;
		return null;
	}

	/** Taps what shows this text: a message box button, a view, a list line or a menu item. */
	TestPhone tap(String text) {
		if (dialog() != null) {
			// While a box is open the text is not checked: OK is pressed.
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			return settle();
		}
		// Tried in order: list lines, views, then menu items, and the first match wins; a line
		// matches only when its item equals the string.
		for (ListView list : lists(top().getWindow().getDecorView(), new ArrayList<>()))
			for (int i = 0; i < list.getCount(); i++)
				if (text.equals(list.getItemAtPosition(i))) {
					// No item view is passed; the position serves as the id.
					list.performItemClick(null, i, i);
					return settle();
				}
		TextView v = view(text);
		if (v != null) {
			v.performClick();
			return settle();
		}
		RoboMenu menu = new RoboMenu(top());
		// A fresh menu is filled from the top activity on each call.
		top().onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (text.equals(menu.getItem(i).getTitle().toString())) {
				((RoboMenuItem) menu.getItem(i)).click();
				return settle();
			}
		throw new AssertionError("Nothing shows " + text + ": " + texts());
	}

	private static List<ListView> lists(View v, List<ListView> found) {
		if (v instanceof ListView)
			found.add((ListView) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				lists(((ViewGroup) v).getChildAt(i), found);
		return found;
	}

	TestPhone speechReady(boolean ready) {
		// Answers the last TextToSpeech created, so the app must have made one first.
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(ready ? TextToSpeech.SUCCESS : TextToSpeech.ERROR);
		return settle();
	}

	List<String> spoken() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
	}

	LocationManager gps() {
		return (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
	}

	/** A GPS fix, a second after the last; a negative bearing or speed means the fix has none. */
	TestPhone fix(double latitude, double longitude, float bearing, float speed) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(latitude);
		l.setLongitude(longitude);
		// A negative value leaves hasBearing or hasSpeed false; the route tests pass -1 speed for
		// that.
		if (bearing >= 0)
			l.setBearing(bearing);
		if (speed >= 0)
			l.setSpeed(speed);
		// Every fix claims 5 m accuracy and the current elapsed realtime.
		l.setAccuracy(5);
		l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		shadowOf(gps()).simulateLocation(l);
		return settle();
	}

	/** A GPS status with this many satellites, all used in the fix. */
	TestPhone satellites(int used) {
		GnssStatus.Builder b = new GnssStatus.Builder();
		for (int i = 1; i <= used; i++)
			b.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, false, false, true, false, 0, false, 0);
		shadowOf(gps()).simulateGnssStatus(b.build());
		return settle();
	}

	/** The phone turned to this azimuth. */
	TestPhone turn(float azimuth) {
		SensorManager sm = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
		// Azimuth goes in the first value, pitch and roll at 0, to the listeners of the manager's
		// orientation sensor.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sm.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[] {azimuth, 0, 0}).build());
		return settle();
	}
}
