/*
 * Settings screen listing ten of the fourteen slots of main._default_settings, each as its name
 * and chosen option. The three parallel arrays set in _process_globals tie list position i to slot
 * _setting_indexes[i], label _setting_names[i] and options _setting_options[i], so they must keep
 * the same length and order. A tap moves that slot to its next option, wrapping to the first,
 * writes all fourteen slots to the settings file and redraws the list. Creation waits for a
 * laid-out screen in the same way as the route list, and each resume redraws the list.
 */
package lt.zenleria.walk_helper_for_blind;

import android.app.Activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Settings. One line a setting that the screens read; a tap moves it to its next option and keeps
 * the change.
 */
public class settings extends Activity {
	public static settings mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
/**
 * Index in main._default_settings, name and comma separated options of each listed setting.
 */
public static int[] _setting_indexes = null;
public static String[] _setting_names = null;
public static String[] _setting_options = null;
public anywheresoftware.b4a.objects.ListViewWrapper _settings_list = null;
public lt.zenleria.walk_helper_for_blind.main _main = null;

@Override
public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(getApplicationContext(), null, null, "lt.zenleria.walk_helper_for_blind", "lt.zenleria.walk_helper_for_blind.settings");
			processBA.loadHtSubs(this.getClass());
		}
        // Becomes current before the layout wait, because WaitForLayout and afterFirstLayout only
        // go on for the current instance.
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);
}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "lt.zenleria.walk_helper_for_blind", "lt.zenleria.walk_helper_for_blind.settings");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (settings) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create event may have started another screen or paused this one; then the first
		// resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
public static Class<?> getObject() {
		return settings.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes queued resume and layout messages for this instance return
        // early.
        mostCurrent = null;
    }
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        if (activityBA != null) { //will skip the first time onResume is called (CreateEvent)
			BA.handler.post(new ResumeMessage(mostCurrent));
		}
	}
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (settings) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
    private static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            // Retried every 5 ms until the layout has a width, so the full-screen list in
            // _activity_create gets real sizes.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._settings_list.Initialize(mostCurrent.activityBA,"settings_list");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._settings_list.getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
return "";
}
public static String  _activity_resume() throws Exception{
// Redrawn on each resume, so the lines show the values held in main._default_settings at that
// moment.
_fill_list();
return "";
}
/**
 * One line a setting: "<name>: <chosen option>".
 */
public static String  _fill_list() throws Exception{
int _i = 0;
mostCurrent._settings_list.Clear();
for (_i = 0; _i <= _setting_indexes.length-1; _i++) {
// The stored value picks an entry of the split option string: slot 8 holding 2 shows "Directions:
// 4", and slot 9 holding 0 shows "Vibrate on a new point: on".
mostCurrent._settings_list.AddSingleLine(_setting_names[_i]+": "+anywheresoftware.b4a.keywords.Common.Regex.Split(",",_setting_options[_i])[mostCurrent._main._default_settings[_setting_indexes[_i]]]);
}
return "";
}
public static String  _globals() throws Exception{
mostCurrent._settings_list = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// Slots 1, 2, 6 and 7 of _default_settings are not listed here, but they are still saved with the
// rest.
_setting_indexes = new int[]{(int) (0),(int) (3),(int) (4),(int) (5),(int) (8),(int) (9),(int) (10),(int) (11),(int) (12),(int) (13)};
_setting_names = new String[]{"Distance","Speed","Accuracy","Direction to point","Directions","Vibrate on a new point","Beep on a new point","Speak on a new point","Speak GPS signal state","Beep on GPS signal state"};
// The stored number is a position in these strings, so their order matters; global_functions maps
// the Directions positions 0 to 3 to 30, 45, 90 and 180 degrees.
_setting_options = new String[]{"shown,hidden","shown,hidden","shown,hidden","shown,hidden","12,8,4,2","on,off","on,off","on,off","on,off","on,off"};
return "";
}
/**
 * Writes main._default_settings to the settings file, one value a line, as main reads it.
 */
public static String  _save_settings() throws Exception{
StringBuilder _text = new StringBuilder();
int _i = 0;
// All fourteen slots are written, listed or not, one a line in slot order, so main reads each back
// into the same slot.
for (_i = 0; _i <= mostCurrent._main._default_settings.length-1; _i++) {
_text.append(mostCurrent._main._default_settings[_i]).append(anywheresoftware.b4a.keywords.Common.CRLF);
}
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._settings_file,_text.toString());
return "";
}
public static String  _settings_list_itemclick(int _position,Object _value) throws Exception{
int _index = 0;
int _options = 0;
// List position and slot differ after the first line, so the position goes through
// _setting_indexes: position 4 is slot 8.
_index = _setting_indexes[_position];
_options = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_setting_options[_position]).length;
// Wraps to the first option: Directions at 3, which is 2 directions, has 4 options and becomes
// (3+1)%4 = 0, which is 12 directions.
mostCurrent._main._default_settings[_index] = (int) ((mostCurrent._main._default_settings[_index]+1)%_options);
// Saved before the redraw, so the file matches memory after every tap.
_save_settings();
_fill_list();
return "";
}
}
