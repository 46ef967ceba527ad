/*
 * Launcher screen that builds the process-wide controllers and the settings array, restores the
 * settings from the internal settings file on the first create, then starts the route list and
 * finishes itself. onCreate sets up the process context once, runs initializeProcessGlobals so
 * that every module's _process_globals has filled its shared fields, and only after that raises
 * activity_create. Because of that order, _activity_create can rely on _default_settings already
 * being a 14-slot array and _settings_file holding its name. The other screens read these static
 * fields, and the shared timer, through their _main references.
 */
package lt.zenleria.walk_helper_for_blind;

import android.app.Activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * Launcher. It holds the controllers and settings that all screens share, loads the saved
 * settings, then opens the route list and closes.
 */
public class main extends Activity {
	public static main mostCurrent;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
public static anywheresoftware.b4a.objects.TTS _tts_controller = null;
public static anywheresoftware.b4a.gps.GPS _gps_controller = null;
public static anywheresoftware.b4a.objects.Timer _signal_checker = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _screen_controller = null;
public static anywheresoftware.b4a.phone.Phone.PhoneOrientation _compass_controller = null;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibration_controller = null;
public static anywheresoftware.b4a.audio.Beeper _compass_beeper = null;
public static anywheresoftware.b4a.audio.Beeper _signal_beeper = null;
public static anywheresoftware.b4a.audio.Beeper _signal_inactive_beeper = null;
public static anywheresoftware.b4a.audio.Beeper _warning_beeper = null;
/**
 * The option chosen for each setting, 0 being the first option. The settings screen changes them.
 */
public static int[] _default_settings = null;
/**
 * File in File.DirInternal that keeps _default_settings, one value a line.
 */
public static String _settings_file = "";
public lt.zenleria.walk_helper_for_blind.my_routes _my_routes = null;

@Override
public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        // The process context, its handler table and the device scale are set only by the first
        // instance in the process; later instances reuse processBA.
        if (isFirst) {
			processBA = new BA(getApplicationContext(), null, null, "lt.zenleria.walk_helper_for_blind", "lt.zenleria.walk_helper_for_blind.main");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
        mostCurrent = this;
		layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "lt.zenleria.walk_helper_for_blind", "lt.zenleria.walk_helper_for_blind.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        // Must come before the activity_create event: _activity_create reads _default_settings and
        // _settings_file, which stay null and empty until _process_globals has run.
        initializeProcessGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the event, so _activity_create sees true on the first create in the
		// process and false on any later one.
		isFirst = false;
}
public static Class<?> getObject() {
		return main.class;
	}

/**
 * Runs the process globals of every module, once per process.
 */
public static void initializeProcessGlobals() {
    // Set before the calls, so the four _process_globals subs run at most once per process,
    // whichever screen starts first; my_routes and settings call this method too.
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        main._process_globals();
my_routes._process_globals();
show_route._process_globals();
settings._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
String[] _saved = null;
int _i = 0;
// Only the first create in the process starts GPS and reads the file, so a re-created launcher
// does not overwrite settings already changed in memory.
if (_firsttime) { 
_gps_controller.Initialize("gps");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settings_file)) { 
// The file holds one number a line in slot order, as settings._save_settings writes it.
_saved = anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settings_file));
for (_i = 0; _i <= _saved.length-1; _i++) {
_default_settings[_i] = (int)(Double.parseDouble(_saved[_i]));
}
 };
 };
// The launcher opens the route list and finishes at once, so it is not left under the route list
// on the back stack.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._my_routes.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
_tts_controller = new anywheresoftware.b4a.objects.TTS();
_gps_controller = new anywheresoftware.b4a.gps.GPS();
_signal_checker = new anywheresoftware.b4a.objects.Timer();
_screen_controller = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_compass_controller = new anywheresoftware.b4a.phone.Phone.PhoneOrientation();
_vibration_controller = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_compass_beeper = new anywheresoftware.b4a.audio.Beeper();
_signal_beeper = new anywheresoftware.b4a.audio.Beeper();
_signal_inactive_beeper = new anywheresoftware.b4a.audio.Beeper();
_warning_beeper = new anywheresoftware.b4a.audio.Beeper();
// Fourteen slots, each starting at option 0; settings lists ten of them, and global_functions
// reads slot 8 for the number of directions.
_default_settings = new int[(int) (14)];
_settings_file = "settings.txt";
return "";
}
}
