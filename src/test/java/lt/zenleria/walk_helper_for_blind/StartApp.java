package lt.zenleria.walk_helper_for_blind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The start command (see README): copies the route files of -Droutes into internal storage,
 * starts the app as the launcher does and prints the screen; then does each step of -Dsteps (";"
 * between): a text to tap, or "fix LATITUDE LONGITUDE BEARING SPEED" for a GPS fix. The speech
 * engine is ready as soon as the app asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void run() throws Exception {
		TestPhone phone = new TestPhone();
		for (String route : System.getProperty("routes", "").split(","))
			if (!route.isEmpty())
				phone.file(Path.of(route).getFileName().toString(), Files.readString(Path.of(route)));
		show(phone.launch(), "start");
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] f = step.trim().split(" ");
			if (f[0].equals("fix"))
				phone.fix(Double.parseDouble(f[1]), Double.parseDouble(f[2]), Float.parseFloat(f[3]), Float.parseFloat(f[4]));
			else if (!step.isBlank())
				phone.tap(step.trim());
			show(phone, step.trim());
		}
	}

	Object speech;

	void show(TestPhone phone, String step) {
		if (ShadowTextToSpeech.getLastTextToSpeechInstance() != speech) {
			speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
			phone.speechReady(true);
		}
		System.out.println("== " + step + " -> " + phone.top().getClass().getSimpleName());
		phone.texts().forEach(text -> System.out.println("   " + text));
		if (speech != null)
			System.out.println("   speech: " + phone.spoken());
	}
}
