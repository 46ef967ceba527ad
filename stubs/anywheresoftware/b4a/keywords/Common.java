// Stand-in for B4A's runtime: the keywords that the modules call.
package anywheresoftware.b4a.keywords;

import android.content.Intent;

import anywheresoftware.b4a.BA;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final String CRLF = "\n";
	public static float Density = 1;
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final RegexHelper Regex = new RegexHelper();
	public static final DateTimeHelper DateTime = new DateTimeHelper();

	public static class Colors {
		public static final int White = android.graphics.Color.WHITE;
		public static final int Blue = android.graphics.Color.BLUE;
		public static final int Yellow = android.graphics.Color.YELLOW;
		public static final int Red = android.graphics.Color.RED;
	}

	public static class RegexHelper {
		public String[] Split(String pattern, String text) {
			return java.util.regex.Pattern.compile(pattern).split(text);
		}
	}

	public static class DateTimeHelper {
		public long getNow() {
			return System.currentTimeMillis();
		}
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	/** True when the text reads as a number. */
	public static boolean IsNumber(String text) {
		try {
			return !Double.isNaN(Double.parseDouble(text));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static int DipToCurrent(int length) {
		return Math.round(length * Density);
	}

	public static void Msgbox(String message, String title, BA ba) {
		// Returns at once, unlike B4A's modal Msgbox, which waits for OK.
		anywheresoftware.b4a.Msgbox.show(ba.activity, message, title);
	}

	/** Starts an activity module, given its class, or an intent. */
	public static void StartActivity(BA ba, Object activity) {
		// A String module name, which B4A's StartActivity also takes, throws ClassCastException
		// here.
		Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(ba.context, (Class<?>) activity);
		ba.activity.startActivity(intent);
	}
}
