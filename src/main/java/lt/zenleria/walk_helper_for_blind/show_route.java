/*
 * Runs a screen that guides the user to points of a saved route, using GPS fixes, speech, beeps
 * and vibration. On resume the route file is read into the `_all_points_*` arrays. Each GPS fix
 * first calls `_recount_nearest_points`, which copies the points within a radius into the
 * `_points_*` arrays. `_gps_locationchanged` then picks an active point, either the nearest one or
 * the nearest one in the direction of the pressed arrow, shows it and announces it. In look-around
 * mode, compass events announce the nearest point the phone faces instead. All state is kept in
 * static fields and reached through `mostCurrent`, and GPS updates start only once the speech
 * engine reports ready.
 */
package lt.zenleria.walk_helper_for_blind;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Android activity that hands its lifecycle, key, menu and focus callbacks to the B4A runtime as
 * named events, which land in the static `_xxx` handlers further down this class.
 */
public class show_route extends Activity implements B4AActivity{
	/**
	 * The instance now in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause, and every static handler reaches its views through it.
	 */
	public static show_route mostCurrent;
	/**
	 * Set once `WaitForLayout` has run `afterFirstLayout`, so later posted runs of the poller
	 * return at once. onCreate clears it again for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first `activity_create` event in this process. Only then is `processBA` built
	 * and the subs loaded.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher shared by every instance of this activity. It outlives each
	 * instance, so static state stays valid across recreation.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily cached answers to whether a keypress or keyup handler exists, looked up on the first
     * key event and reused afterwards.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Set true when a route refresh finds no point within range, just before the activity
     * finishes. `_process_globals` resets it.
     */
    public static boolean _no_points = false;
/**
 * The whole route in file order, with indices 0 through `_max_points`. Name, latitude and
 * longitude are kept in parallel arrays sized for 40000 points.
 */
public static String[] _all_points_names = null;
public static String[] _all_points_latitudes = null;
public static String[] _all_points_longitudes = null;
/**
 * The route points near the last refresh position, with valid indices 0 through `_points_size -
 * 1`. These arrays are replaced at every refresh.
 */
public static String[] _points_names = null;
public static String[] _points_latitudes = null;
public static String[] _points_longitudes = null;
/**
 * Index of the selected point in the `_points_*` arrays. -2 forces a refresh on the next fix. -1
 * means a refresh has run but no point has been picked yet.
 */
public static int _active_point_index = 0;
public static int _points_size = 0;
public static int _max_points = 0;
/**
 * Name, latitude and longitude strings of the selected point, in that order. Its coordinates are
 * how a refresh recognises the same point again.
 */
public static String[] _active_point_data = null;
/**
 * Times in milliseconds. The old time is stamped at each GPS fix and the new time at each
 * signal-check tick, and a gap over 4000 ms counts as signal lost.
 */
public static long _old_location_time = 0L;
public static long _new_location_time = 0L;
/**
 * Number of satellites used in the latest fix. It stops counting at 3, which is the threshold
 * `_check_gps_signal_tick` tests.
 */
public static int _used_satellites = 0;
/**
 * Selected arrow: 1 right, 2 down, 3 left, 4 up, 5 center. Resume sets it to 4 to match the
 * disabled Up button.
 */
public static int _arrow = 0;
/**
 * Last valid GPS bearing. -1 means no bearing has been seen since resume, and direction-based
 * selection is skipped until one arrives.
 */
public static float _saved_direction = 0f;
/**
 * Position of the last fix. Resume sets it to -91 and -181, so the look-around handler can tell no
 * fix has arrived yet.
 */
public static double _saved_latitude = 0;
public static double _saved_longitude = 0;
/**
 * Centre of the current refresh area. Once the user moves further than the area size from it, the
 * points are refreshed again.
 */
public static double _recount_latitude = 0;
public static double _recount_longitude = 0;
/**
 * -1 when look-around is off. -2 when look-around is on but no heading has been used yet.
 * Otherwise it holds the heading at which the last compass check ran.
 */
public static float _compass_direction = 0f;
/**
 * Element 0 is the warning distance for the latest fix, where 0 turns the warning off. Element 1
 * is -1 while the warning has not been given and 0 after it has.
 */
public static float[] _warning_about_point = null;
/**
 * True only after a refresh has finished in look-around mode. Orientation events are ignored until
 * it is set.
 */
public static boolean _activate_compass = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _point_name = null;
public anywheresoftware.b4a.objects.LabelWrapper _distance = null;
public anywheresoftware.b4a.objects.LabelWrapper _speed = null;
public anywheresoftware.b4a.objects.LabelWrapper _accuracy = null;
public anywheresoftware.b4a.objects.LabelWrapper _bearing = null;
public anywheresoftware.b4a.objects.LabelWrapper _gps_signal_state = null;
public anywheresoftware.b4a.objects.ButtonWrapper _left_arrow = null;
public anywheresoftware.b4a.objects.ButtonWrapper _up_arrow = null;
public anywheresoftware.b4a.objects.ButtonWrapper _center_arrow = null;
public anywheresoftware.b4a.objects.ButtonWrapper _down_arrow = null;
public anywheresoftware.b4a.objects.ButtonWrapper _right_arrow = null;
public anywheresoftware.b4a.objects.ButtonWrapper _look_around_mode = null;
public anywheresoftware.b4a.audio.Beeper _redirection_beeper = null;
public lt.zenleria.walk_helper_for_blind.main _main = null;
public lt.zenleria.walk_helper_for_blind.new_route _new_route = null;
public lt.zenleria.walk_helper_for_blind.my_routes _my_routes = null;
public lt.zenleria.walk_helper_for_blind.route_menu _route_menu = null;
public lt.zenleria.walk_helper_for_blind.rename_route _rename_route = null;
public lt.zenleria.walk_helper_for_blind.create_new_point _create_new_point = null;
public lt.zenleria.walk_helper_for_blind.route_points _route_points = null;
public lt.zenleria.walk_helper_for_blind.point_menu _point_menu = null;
public lt.zenleria.walk_helper_for_blind.show_point _show_point = null;
public lt.zenleria.walk_helper_for_blind.rename_point _rename_point = null;
public lt.zenleria.walk_helper_for_blind.global_functions _global_functions = null;
public lt.zenleria.walk_helper_for_blind.settings _settings = null;
public lt.zenleria.walk_helper_for_blind.show_compass _show_compass = null;
public lt.zenleria.walk_helper_for_blind.import_route _import_route = null;
public lt.zenleria.walk_helper_for_blind.export_route _export_route = null;
public lt.zenleria.walk_helper_for_blind.approach_to_point _approach_to_point = null;
public lt.zenleria.walk_helper_for_blind.about_developers _about_developers = null;
public lt.zenleria.walk_helper_for_blind.help _help = null;

@Override
public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        // The first creation in the process builds the dispatcher. Any later creation finishes a
        // still-paused earlier instance, so only one instance of this screen stays alive.
        if (isFirst) {
			processBA = new BA(getApplicationContext(), null, null, "lt.zenleria.walk_helper_for_blind", "lt.zenleria.walk_helper_for_blind.show_route");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (show_route).");
				p.finish();
			}
		}
        mostCurrent = this;
        // The activity dispatcher is dropped until the new layout has been measured, so events in
        // the meantime cannot target the previous instance's views.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size until Android measures it. `WaitForLayout` polls every 5 ms and
        // only then builds the views.
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	private void afterFirstLayout() {
        // Another instance may have become current while this one waited for layout. In that case
        // it must not build views or raise events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "lt.zenleria.walk_helper_for_blind", "lt.zenleria.walk_helper_for_blind.show_route");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views created by this instance get ids starting from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "lt.zenleria.walk_helper_for_blind.show_route", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up before activity globals. `_globals` creates the view
        // wrappers, and `activity_create` calls Initialize on them, so this order must hold.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (show_route) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after `activity_create` has run, so its first-time flag is true exactly
		// once per process.
		isFirst = false;
		// `activity_create` can finish the activity or be overtaken by a newer instance, so resume
		// is raised only if this one is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (show_route) Resume **");
        // The first resume is raised here rather than in onResume, because onResume skips posting
        // while `activityBA` is still null.
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Called through reflection because `invalidateOptionsMenu` exists only from API
                // level 11. It makes the menu rebuild from the items added during create.
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first call. Items collected here become menu entries in
		// `onCreateOptionsMenu`.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for it exists, and it is
            // found through reflection for older API levels.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each item gets its own listener holding the event name lowercased with the runtime's
			// locale, so a click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
		// The item title is passed as the event sender.
		processBA.raiseEvent(item.getTitle(), eventName + "_click");
		return true;
	}
}

public static Class<?> getObject() {
		return show_route.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API level 18 and above, the Back key is posted to run after onKeyDown returns,
            // and it is reported as consumed right away.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result from the handler means the key is consumed. A false result for
            // Back finishes the activity, and any other key falls through to the default handling.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as for keydown: a null or true result consumes the key, otherwise
            // Android's default handling runs.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later `getIntent` calls see it rather than the one that
		// started the activity.
		this.setIntent(intent);
        
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null `_activity` means the layout was never completed, so there is nothing to pause.
        if (_activity == null)
            return;
        // Any open message box is dismissed before the pause event runs.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (show_route) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // `mostCurrent` is cleared so static handlers cannot touch this paused instance. A weak
        // reference is kept unless the activity is finishing, so a later onCreate can finish it.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        
	}
    @Override 
	public void onResume() {
		super.onResume();
        // This instance is made current before the resume event is posted, so the posted message
        // can check it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // `activityBA` is still null on the very first onResume. That first resume is raised from
        // `afterFirstLayout` instead.
        if (activityBA != null) { //will skip the first time onResume is called (CreateEvent)
			ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
		}
        
	}
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            // The posted resume is dropped if the activity paused again, or another instance
            // became current, before it ran.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (show_route) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
    private static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A width of 0 means the layout has not been measured yet, so the poller reposts
            // itself and tries again 5 ms later.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Fixes the layout parameters to the measured size before the views are added.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Activity results go to the dispatcher, which hands them to whatever started the request.
		processBA.onActivityResult(requestCode, resultCode, data);
        
	}
private static void initializeGlobals() {
		// Raises the "globals" event, which runs `_globals` and creates this instance's view
		// wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}

public static void initializeProcessGlobals() {
             try {
                // Process globals are set up through the main class by reflection. Any failure is
                // rethrown unchecked, which aborts the creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
}
public static String  _about_developers_click() throws Exception{
mostCurrent._global_functions._show_about_developers(mostCurrent.activityBA);
return "";
}
/**
 * Builds the whole screen in code at fixed dip positions. There are seven full-width rows 40 dip
 * high, every 50 dip from y=10 to y=310. Below them sit the 100x80 look-around button and a cross
 * of 100x40 arrow buttons: Up at (110,360), Center at (110,400), and Left, Down and Right at y=440
 * with x = 10, 110 and 210.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _go_back = null;
_go_back = new anywheresoftware.b4a.objects.LabelWrapper();
// The event prefix "route_menu" ties clicks on this label to `_route_menu_click`, which finishes
// the screen.
_go_back.Initialize(mostCurrent.activityBA,"route_menu");
_go_back.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_go_back.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_go_back.setTextSize((float) (20));
_go_back.setText("Go back");
// Each position and size is given in dip and converted to pixels for the current screen density.
mostCurrent._activity.AddView((android.view.View)(_go_back.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// Info labels get an empty event prefix, so they raise no click events.
mostCurrent._point_name.Initialize(mostCurrent.activityBA,"");
mostCurrent._point_name.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._point_name.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._point_name.setTextSize((float) (20));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._point_name.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._distance.Initialize(mostCurrent.activityBA,"");
mostCurrent._distance.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._distance.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._distance.setTextSize((float) (20));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._distance.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._speed.Initialize(mostCurrent.activityBA,"");
mostCurrent._speed.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._speed.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._speed.setTextSize((float) (20));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._speed.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._accuracy.Initialize(mostCurrent.activityBA,"");
mostCurrent._accuracy.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._accuracy.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._accuracy.setTextSize((float) (20));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._accuracy.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (210)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._bearing.Initialize(mostCurrent.activityBA,"");
mostCurrent._bearing.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._bearing.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._bearing.setTextSize((float) (20));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._bearing.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (260)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._gps_signal_state.Initialize(mostCurrent.activityBA,"");
mostCurrent._gps_signal_state.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._gps_signal_state.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._gps_signal_state.setTextSize((float) (20));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._gps_signal_state.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (310)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// Its prefix ties clicks to `_change_look_around_mode_click`. The button's text is the only record
// of whether look-around is on.
mostCurrent._look_around_mode.Initialize(mostCurrent.activityBA,"change_look_around_mode");
mostCurrent._look_around_mode.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._look_around_mode.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._look_around_mode.setTextSize((float) (20));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._look_around_mode.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (360)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
mostCurrent._up_arrow.Initialize(mostCurrent.activityBA,"up");
mostCurrent._up_arrow.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._up_arrow.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._up_arrow.setTextSize((float) (20));
mostCurrent._up_arrow.setText("Up");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._up_arrow.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (360)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._center_arrow.Initialize(mostCurrent.activityBA,"center");
mostCurrent._center_arrow.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._center_arrow.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._center_arrow.setTextSize((float) (20));
mostCurrent._center_arrow.setText("Center");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._center_arrow.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._left_arrow.Initialize(mostCurrent.activityBA,"left");
mostCurrent._left_arrow.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._left_arrow.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._left_arrow.setTextSize((float) (20));
mostCurrent._left_arrow.setText("Left");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._left_arrow.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (440)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._down_arrow.Initialize(mostCurrent.activityBA,"down");
mostCurrent._down_arrow.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._down_arrow.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._down_arrow.setTextSize((float) (20));
mostCurrent._down_arrow.setText("Down");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._down_arrow.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (440)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._right_arrow.Initialize(mostCurrent.activityBA,"right");
mostCurrent._right_arrow.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._right_arrow.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._right_arrow.setTextSize((float) (20));
mostCurrent._right_arrow.setText("Right");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._right_arrow.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (210)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (440)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._global_functions._add_application_menu(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Undoes what resume set up: speech, GPS, the signal timer, the screen keep-alive, the compass and
 * the beepers. Resume sets them up again, so each pause is paired with a full restart.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._main._tts_controller.Release();
if (mostCurrent._main._gps_controller.getGPSEnabled()) { 
mostCurrent._main._gps_controller.Stop();
 };
if (mostCurrent._main._signal_checker.getEnabled()) { 
mostCurrent._main._signal_checker.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._main._screen_controller.ReleaseKeepAlive();
// The compass listener is stopped only if the button text says look-around is on. The exact texts
// used here, at 609 and at 612 must stay identical.
if ((mostCurrent._look_around_mode.getText()).equals("Look around: on")) { 
mostCurrent._main._compass_controller.StopListening(processBA);
 };
mostCurrent._redirection_beeper.Release();
mostCurrent._main._compass_beeper.Release();
mostCurrent._main._signal_beeper.Release();
mostCurrent._main._signal_inactive_beeper.Release();
mostCurrent._main._warning_beeper.Release();
return "";
}
/**
 * Resets the navigation state and checks that GPS is on and the route file is usable. It then
 * loads the route, prepares speech, beepers and labels. GPS updates begin later, in
 * `_tts_events_ready`.
 */
public static String  _activity_resume() throws Exception{
String[] _points = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _routes_reader = null;
int _i = 0;
String _line = "";
String _latitude = "";
String _longitude = "";
_points = new String[(int) (0)];
java.util.Arrays.fill(_points,"");
_routes_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
for (_i = 0; _i <= 2; _i++) {
// The selected point's data is cleared, so the first refresh cannot match an old point and has to
// pick again.
_active_point_data[_i] = "";
}
// -2 makes the first fix refresh the points around the user's current position.
_active_point_index = (int) (-2);
_saved_direction = (float) (-1);
_compass_direction = (float) (-1);
_saved_latitude = -91;
_saved_longitude = -181;
// -1: the warning about the nearest point has not been given yet
_warning_about_point[(int) (1)] = (float) (-1);
_arrow = (int) (4);
_activate_compass = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._gps_controller.getGPSEnabled())) { 
// Msgbox blocks until dismissed, and then the screen closes. This early-return pattern repeats for
// each failed check below.
anywheresoftware.b4a.keywords.Common.Msgbox("Please turn on your GPS device first.","",mostCurrent.activityBA);
mostCurrent._activity.Finish();
if (true) return "";
 };
// The selected route is a file name in internal storage.
if (!anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._my_routes._selected_route)) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Selected route does not exists.","Critical error",mostCurrent.activityBA);
mostCurrent._activity.Finish();
if (true) return "";
 };
// Files over 4194304 bytes (4 MiB) are rejected before reading.
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._my_routes._selected_route)>4194304L) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Selected route is to large to be displayed.","Critical error",mostCurrent.activityBA);
mostCurrent._activity.Finish();
if (true) return "";
 };
_routes_reader.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._my_routes._selected_route).getObject());
if (_routes_reader.IsInitialized()) { 
_max_points = (int) (0);
// every line is "name|latitude|longitude"; afterwards max_points is the last used index,
// -1 for an empty route and -2 for a route with too many points
while (_max_points<=40000) {
// Example trace: a two-line file stores lines at 0 and 1, `_max_points` reaches 2, the null read
// drops it to 1. An empty file ends at -1. 40000 lines fill indices 0 to 39999, and the next read
// decides between 39999 (end of file) and -2 (another line exists).
_line = _routes_reader.ReadLine();
if (_line== null) { 
_max_points = (int) (_max_points-1);
break;
 }
if (_max_points==40000) { 
_max_points = (int) (-2);
break;
 }
_points = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_line);
// A line must split into exactly three fields on "|". Any other count aborts the load after
// closing the reader.
if (_points.length!=3) { 
_routes_reader.Close();
anywheresoftware.b4a.keywords.Common.Msgbox("Your route points are incorrect.","Critical error",mostCurrent.activityBA);
mostCurrent._activity.Finish();
if (true) return "";
 };
_latitude = _points[(int) (1)];
_longitude = _points[(int) (2)];
// Both coordinates must be numbers, latitudes in -90..90 and longitudes in -180..180, ends included.
// The coordinates are kept as the original strings, not as parsed numbers.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_latitude) && anywheresoftware.b4a.keywords.Common.IsNumber(_longitude) && _latitude.equals(_points[(int) (1)]) && _longitude.equals(_points[(int) (2)]) && !(Double.parseDouble(_latitude)<-90) && !(Double.parseDouble(_longitude)<-180) && !(Double.parseDouble(_latitude)>90) && !(Double.parseDouble(_longitude)>180)) { 
// The point goes at the current count, which is then incremented.
_all_points_names[_max_points] = _points[(int) (0)];
_all_points_latitudes[_max_points] = _points[(int) (1)];
_all_points_longitudes[_max_points] = _points[(int) (2)];
_max_points = (int) (_max_points+1);
 }else {
_routes_reader.Close();
anywheresoftware.b4a.keywords.Common.Msgbox("Your route points are incorrect.","Critical error",mostCurrent.activityBA);
mostCurrent._activity.Finish();
if (true) return "";
 };
}
// Normal end of reading. Each error exit above closes the reader itself before returning.
_routes_reader.Close();
if (_max_points==-1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Route is blank.","Error",mostCurrent.activityBA);
mostCurrent._activity.Finish();
if (true) return "";
 };
if (_max_points==-2) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Route is to large to be displayed.","Critical error",mostCurrent.activityBA);
mostCurrent._activity.Finish();
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._tts_controller.IsInitialized())) { 
// Speech is set up only when not already set up. Its ready event, `_tts_events_ready`, is what
// starts GPS.
mostCurrent._main._tts_controller.Initialize(processBA,"tts_events");
 };
// Keeps the device awake while navigating. The pause handler releases it.
mostCurrent._main._screen_controller.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.False);
// With the Beeper library each beeper takes a duration in milliseconds and a frequency in hertz,
// for example 300 ms at 900 Hz for a change of point.
mostCurrent._redirection_beeper.Initialize((int) (300),(int) (900));
mostCurrent._main._compass_beeper.Initialize((int) (300),(int) (400));
mostCurrent._main._signal_beeper.Initialize((int) (500),(int) (700));
mostCurrent._main._signal_inactive_beeper.Initialize((int) (500),(int) (600));
mostCurrent._main._warning_beeper.Initialize((int) (1000),(int) (500));
mostCurrent._point_name.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._point_name.setText("Point name: unavailable");
// A settings value of 0 shows the label. `_gps_locationchanged` updates only visible labels, so
// hidden ones are never refreshed.
if (mostCurrent._main._default_settings[(int) (0)]==0) { 
mostCurrent._distance.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._distance.setText("Distance: unavailable");
 }else {
mostCurrent._distance.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._main._default_settings[(int) (3)]==0) { 
mostCurrent._speed.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._speed.setText("Speed: unavailable");
 }else {
mostCurrent._speed.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._main._default_settings[(int) (4)]==0) { 
mostCurrent._accuracy.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._accuracy.setText("Accuracy: unavailable");
 }else {
mostCurrent._accuracy.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._main._default_settings[(int) (5)]==0) { 
mostCurrent._bearing.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bearing.setText("Direction to point: unavailable");
 }else {
mostCurrent._bearing.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._gps_signal_state.setText("GPS signal state: inactive");
mostCurrent._look_around_mode.setText("Look around: off");
// Up starts disabled to match `_arrow` = 4. The disabled button always marks the selected arrow.
mostCurrent._up_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._up_arrow.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._center_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._center_arrow.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._left_arrow.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._right_arrow.setVisible(anywheresoftware.b4a.keywords.Common.True);
// When setting 8 equals 3, Left and Right stay disabled. The center, up and down handlers keep to
// the same rule.
if (mostCurrent._main._default_settings[(int) (8)]==3) { 
mostCurrent._left_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._right_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._left_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._right_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._down_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._down_arrow.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
// Reached when the reader could not be initialized on the route file.
anywheresoftware.b4a.keywords.Common.Msgbox("Error to open this route in route preview mode.","Error",mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Selects "nearest point in any direction" for the next fix. It disables its own button and
 * re-enables the others, except Left and Right when setting 8 equals 3.
 */
public static String  _center_click() throws Exception{
mostCurrent._center_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_arrow = (int) (5);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._up_arrow.getEnabled())) { 
mostCurrent._up_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._main._default_settings[(int) (8)]==3 && mostCurrent._left_arrow.getEnabled()) { 
mostCurrent._left_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._main._default_settings[(int) (8)]!=3 && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._left_arrow.getEnabled())) { 
mostCurrent._left_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._down_arrow.getEnabled())) { 
mostCurrent._down_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._main._default_settings[(int) (8)]==3 && mostCurrent._right_arrow.getEnabled()) { 
mostCurrent._right_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._main._default_settings[(int) (8)]!=3 && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._right_arrow.getEnabled())) { 
mostCurrent._right_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Toggles look-around mode. Both ways set `_active_point_index` to -2, so the next fix forces a
 * refresh. That refresh uses a 1000 m radius when the mode is on and 10000 m when it is off.
 */
public static String  _change_look_around_mode_click() throws Exception{
if ((mostCurrent._look_around_mode.getText()).equals("Look around: off")) { 
// -2 tells the next refresh to use the look-around radius. Once that refresh ends, it sets
// `_activate_compass` and compass announcements start.
_compass_direction = (float) (-2);
_active_point_index = (int) (-2);
mostCurrent._look_around_mode.setText("Look around: on");
mostCurrent._point_name.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._distance.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._bearing.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._up_arrow.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._center_arrow.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._left_arrow.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._down_arrow.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._right_arrow.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._compass_controller.StartListening(processBA,"orientation");
 }else {
mostCurrent._look_around_mode.setText("Look around: off");
mostCurrent._main._compass_controller.StopListening(processBA);
// The old point's coordinates are cleared, so the refresh after leaving look-around cannot match
// it and picks a new point.
_active_point_data[(int) (1)] = "";
_active_point_data[(int) (2)] = "";
_active_point_index = (int) (-2);
_compass_direction = (float) (-1);
_activate_compass = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._point_name.setText("Point name: unavailable");
mostCurrent._point_name.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._main._default_settings[(int) (0)]==0) { 
mostCurrent._distance.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._main._default_settings[(int) (5)]==0) { 
mostCurrent._bearing.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._up_arrow.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._center_arrow.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._left_arrow.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._down_arrow.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._right_arrow.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Runs on the signal-check timer, which each fix re-enables. If more than 4000 ms passed since the
 * last fix, or fewer than 3 satellites are in use, it disables itself and reports the loss. The
 * next fix reports the signal active again.
 */
public static String  _check_gps_signal_tick() throws Exception{
_new_location_time = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if ((_new_location_time-_old_location_time>4000L) || (_used_satellites<3)) { 
mostCurrent._main._signal_checker.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._gps_signal_state.setText("GPS signal state: inactive");
if (mostCurrent._main._default_settings[(int) (12)]==0) { 
// With settings 12 and 13 at 0, speech and the beep are on. Speak with true clears any queued
// speech first.
mostCurrent._main._tts_controller.Speak("GPS signal state: inactive",anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._main._default_settings[(int) (13)]==0) { 
mostCurrent._main._signal_inactive_beeper.Beep();
 };
 };
return "";
}
/**
 * Selects arrow 2. The buttons are handled as in `_center_click`, except that Down is disabled and
 * Center is re-enabled.
 */
public static String  _down_click() throws Exception{
mostCurrent._down_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_arrow = (int) (2);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._up_arrow.getEnabled())) { 
mostCurrent._up_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._center_arrow.getEnabled())) { 
mostCurrent._center_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._main._default_settings[(int) (8)]==3 && mostCurrent._left_arrow.getEnabled()) { 
mostCurrent._left_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._main._default_settings[(int) (8)]!=3 && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._left_arrow.getEnabled())) { 
mostCurrent._left_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._main._default_settings[(int) (8)]==3 && mostCurrent._right_arrow.getEnabled()) { 
mostCurrent._right_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._main._default_settings[(int) (8)]!=3 && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._right_arrow.getEnabled())) { 
mostCurrent._right_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Runs on every creation. It allocates fresh view wrappers and resets all navigation state, so the
 * route is always read again by resume.
 */
public static String  _globals() throws Exception{
mostCurrent._point_name = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._distance = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._speed = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._accuracy = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bearing = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._gps_signal_state = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._left_arrow = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._up_arrow = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._center_arrow = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._down_arrow = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._right_arrow = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._look_around_mode = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._redirection_beeper = new anywheresoftware.b4a.audio.Beeper();
// 40000 slots match the read limit in `_activity_resume`, so `_max_points` never indexes beyond
// these arrays.
_all_points_names = new String[(int) (40000)];
java.util.Arrays.fill(_all_points_names,"");
_all_points_latitudes = new String[(int) (40000)];
java.util.Arrays.fill(_all_points_latitudes,"");
_all_points_longitudes = new String[(int) (40000)];
java.util.Arrays.fill(_all_points_longitudes,"");
_points_names = new String[(int) (0)];
java.util.Arrays.fill(_points_names,"");
_points_latitudes = new String[(int) (0)];
java.util.Arrays.fill(_points_latitudes,"");
_points_longitudes = new String[(int) (0)];
java.util.Arrays.fill(_points_longitudes,"");
_active_point_index = 0;
_points_size = 0;
_max_points = 0;
_active_point_data = new String[(int) (3)];
java.util.Arrays.fill(_active_point_data,"");
_old_location_time = 0L;
_new_location_time = 0L;
_used_satellites = 0;
_arrow = 0;
_saved_direction = 0f;
_saved_latitude = 0;
_saved_longitude = 0;
_recount_latitude = 0;
_recount_longitude = 0;
_compass_direction = 0f;
// Both elements start at 0. Resume sets element 1 to -1 before the first fix.
_warning_about_point = new float[(int) (2)];
_activate_compass = false;
return "";
}
/**
 * Counts satellites used in the current fix and returns as soon as it reaches 3. With five in use
 * the count ends at 3.
 */
public static String  _gps_gpsstatus(anywheresoftware.b4a.objects.collections.List _satellites) throws Exception{
anywheresoftware.b4a.gps.GpsSatelliteWrapper _gps_satellite = null;
int _i = 0;
_used_satellites = (int) (0);
for (_i = 0; _i <= _satellites.getSize()-1; _i++) {
_gps_satellite = new anywheresoftware.b4a.gps.GpsSatelliteWrapper();
_gps_satellite.setObject((android.location.GpsSatellite)(_satellites.Get(_i)));
if (_gps_satellite.getUsedInFix()) { 
_used_satellites = (int) (_used_satellites+1);
// three satellites in fix are enough for a usable signal
if (_used_satellites==3) { 
if (true) return "";
 };
 };
}
return "";
}
/**
 * Per-fix handler. It refreshes the nearby points, then in normal mode keeps or replaces the
 * active point according to the selected arrow, and announces any change. It then updates the info
 * labels and gives a one-time warning when the point is close.
 */
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
anywheresoftware.b4a.gps.LocationWrapper _current_location = null;
anywheresoftware.b4a.gps.LocationWrapper _candidate_location = null;
anywheresoftware.b4a.gps.LocationWrapper _active_location = null;
int _degree_interval = 0;
int _arrow_clock_dir = 0;
String[] _candidate_data = null;
int _point_index = 0;
float _distance_from = 0f;
float _point_distance_from = 0f;
float _point_distance = 0f;
int _clock_dir = 0;
int _point_clock_dir = 0;
float _direction_dir = 0f;
float _bearing_to_point = 0f;
float _direction = 0f;
int _i = 0;
_current_location = new anywheresoftware.b4a.gps.LocationWrapper();
_candidate_location = new anywheresoftware.b4a.gps.LocationWrapper();
_active_location = new anywheresoftware.b4a.gps.LocationWrapper();
_candidate_data = new String[(int) (3)];
java.util.Arrays.fill(_candidate_data,"");
// The saved position and time feed the orientation handler and the signal-check timer.
_saved_latitude = _location1.getLatitude();
_saved_longitude = _location1.getLongitude();
_old_location_time = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// A disabled timer means the signal was reported inactive, or this is the first fix. The timer is
// restarted and "active" is announced once.
if (mostCurrent._main._signal_checker.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._signal_checker.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._gps_signal_state.setText("GPS signal state: active");
if (mostCurrent._main._default_settings[(int) (12)]==0) { 
mostCurrent._main._tts_controller.Speak("GPS signal state: active",anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._main._default_settings[(int) (13)]==0) { 
mostCurrent._main._signal_beeper.Beep();
 };
 };
_recount_nearest_points(_location1);
// A refresh that found no point in range has finished the activity, and there is nothing to select.
if (_points_size==0) { 
if (true) return "";
 };
_point_index = _active_point_index;
_current_location.Initialize2(BA.NumberToString(_location1.getLatitude()),BA.NumberToString(_location1.getLongitude()));
// The refresh always leaves latitude and longitude in `_active_point_data`, even when the index is
// -1, so this location is always set.
_active_location.Initialize2(_active_point_data[(int) (1)],_active_point_data[(int) (2)]);
// Distances for comparison go through `_get_transport_distance`, which also takes the fix. Every
// candidate below is measured the same way, so comparisons stay consistent.
_distance_from = (float) (_current_location.DistanceTo(_active_location.getObject()));
_point_distance_from = (float) (mostCurrent._global_functions._get_transport_distance(mostCurrent.activityBA,_distance_from,_location1));
if (_active_point_index==-1) { 
// no active point yet, so any point of the same distance replaces it
_point_distance_from = (float) (_point_distance_from+1);
 };
// When the fix has no bearing, the last valid one is written into it. That way `BearingTo` and
// `getBearing` below still describe the direction of travel.
if (_location1.getBearingValid()==anywheresoftware.b4a.keywords.Common.True) { 
_saved_direction = _location1.getBearing();
 }else if(_saved_direction!=-1) { 
_location1.setBearing(_saved_direction);
 };
// Without any known bearing, direction and clock direction stay 0, and the direction search
// further down is skipped.
if (_saved_direction!=-1) { 
_bearing_to_point = _location1.BearingTo(_active_location.getObject());
_degree_interval = mostCurrent._global_functions._get_degree_interval(mostCurrent.activityBA);
_arrow_clock_dir = mostCurrent._global_functions._get_degree_arrow(mostCurrent.activityBA,_arrow,mostCurrent._global_functions._get_degree_part(mostCurrent.activityBA,_degree_interval));
_direction_dir = mostCurrent._global_functions._get_direction(mostCurrent.activityBA,_location1.getBearing(),_bearing_to_point);
_clock_dir = mostCurrent._global_functions._get_clock_direction(mostCurrent.activityBA,_direction_dir,_degree_interval);
 }else {
_direction_dir = (float) (0);
_clock_dir = (int) (0);
 };
// A `_compass_direction` other than -1 means look-around is on. In that case no point is chosen
// here.
if ((_arrow==5 || _active_point_index==-1) && _compass_direction==-1) { 
// center arrow: look for the nearest point in any direction
for (_i = 0; _i <= _points_size-1; _i++) {
if (_i!=_active_point_index) { 
_candidate_location.Initialize2(_points_latitudes[_i],_points_longitudes[_i]);
_distance_from = (float) (_current_location.DistanceTo(_candidate_location.getObject()));
_point_distance = (float) (mostCurrent._global_functions._get_transport_distance(mostCurrent.activityBA,_distance_from,_location1));
// Strict less-than keeps the earlier point on ties. Example: point 0 is preset as active at 50 m
// with index -1, so the bar is 51. Point 0 itself then wins unless another point is under 50 m.
if (_point_distance<_point_distance_from) { 
_candidate_data[(int) (0)] = _points_names[_i];
_candidate_data[(int) (1)] = _points_latitudes[_i];
_candidate_data[(int) (2)] = _points_longitudes[_i];
_point_distance_from = _point_distance;
_point_index = _i;
 };
 };
}
// A change is signalled only when a different point was chosen. Settings 9, 10 and 11 at 0 enable
// vibration, the beep and speech.
if (_point_index!=_active_point_index) { 
_active_point_index = _point_index;
for (_i = 0; _i <= 2; _i++) {
_active_point_data[_i] = _candidate_data[_i];
}
mostCurrent._point_name.setText("Point name: "+_active_point_data[(int) (0)]);
if (mostCurrent._main._default_settings[(int) (9)]==0) { 
mostCurrent._main._vibration_controller.Vibrate(processBA,(long) (500));
 };
if (mostCurrent._main._default_settings[(int) (10)]==0) { 
mostCurrent._redirection_beeper.Beep();
 };
if (mostCurrent._main._default_settings[(int) (11)]==0) { 
// The direction is spoken only once a bearing is known. Otherwise the name and distance are spoken
// alone.
if (_saved_direction!=-1) { 
_candidate_location.Initialize2(_active_point_data[(int) (1)],_active_point_data[(int) (2)]);
_bearing_to_point = _location1.BearingTo(_candidate_location.getObject());
_direction_dir = mostCurrent._global_functions._get_direction(mostCurrent.activityBA,_location1.getBearing(),_bearing_to_point);
mostCurrent._main._tts_controller.Speak(_active_point_data[(int) (0)]+", "+mostCurrent._global_functions._get_distance_text(mostCurrent.activityBA,_point_distance_from)+", "+mostCurrent._global_functions._get_direction_text(mostCurrent.activityBA,_direction_dir),anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._main._tts_controller.Speak(_active_point_data[(int) (0)]+", "+mostCurrent._global_functions._get_distance_text(mostCurrent.activityBA,_point_distance_from),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
 }else {
if (_saved_direction!=-1 && _compass_direction==-1) { 
// other arrows: look for the nearest point in the selected clock direction
for (_i = 0; _i <= _points_size-1; _i++) {
if (_i!=_active_point_index) { 
_candidate_location.Initialize2(_points_latitudes[_i],_points_longitudes[_i]);
_distance_from = (float) (_current_location.DistanceTo(_candidate_location.getObject()));
_point_distance = (float) (mostCurrent._global_functions._get_transport_distance(mostCurrent.activityBA,_distance_from,_location1));
_bearing_to_point = _location1.BearingTo(_candidate_location.getObject());
_direction = mostCurrent._global_functions._get_direction(mostCurrent.activityBA,_location1.getBearing(),_bearing_to_point);
_point_clock_dir = mostCurrent._global_functions._get_clock_direction(mostCurrent.activityBA,_direction,_degree_interval);
// Since && binds tighter than ||, a point qualifies if it lies in the arrow's clock direction and
// is nearer, or if it lies there while the current best does not. Example: arrow at 3 o'clock and
// active point at 12 o'clock. The first 3 o'clock point at 200 m is taken, then one at 150 m
// replaces it.
if (_point_clock_dir==_arrow_clock_dir && _point_distance<_point_distance_from || _point_clock_dir==_arrow_clock_dir && _clock_dir!=_arrow_clock_dir) { 
_candidate_data[(int) (0)] = _points_names[_i];
_candidate_data[(int) (1)] = _points_latitudes[_i];
_candidate_data[(int) (2)] = _points_longitudes[_i];
// After the first in-direction candidate, the clock direction equals the arrow's, so later
// candidates must win on distance alone.
_clock_dir = _point_clock_dir;
_direction_dir = _direction;
_point_distance_from = _point_distance;
_point_index = _i;
 };
 };
}
if (_point_index!=_active_point_index) { 
_active_point_index = _point_index;
for (_i = 0; _i <= 2; _i++) {
_active_point_data[_i] = _candidate_data[_i];
}
mostCurrent._point_name.setText("Point name: "+_active_point_data[(int) (0)]);
if (mostCurrent._main._default_settings[(int) (9)]==0) { 
mostCurrent._main._vibration_controller.Vibrate(processBA,(long) (500));
 };
if (mostCurrent._main._default_settings[(int) (10)]==0) { 
mostCurrent._redirection_beeper.Beep();
 };
if (mostCurrent._main._default_settings[(int) (11)]==0) { 
mostCurrent._main._tts_controller.Speak(_active_point_data[(int) (0)]+", "+mostCurrent._global_functions._get_distance_text(mostCurrent.activityBA,_point_distance_from)+", "+mostCurrent._global_functions._get_direction_text(mostCurrent.activityBA,_direction_dir),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
 };
// Each label is cleared to its "unavailable" text when no value applies. The text is compared
// first, so it is not rewritten on every fix.
if (mostCurrent._distance.getVisible()==anywheresoftware.b4a.keywords.Common.True && _point_index==_active_point_index && _compass_direction==-1) { 
mostCurrent._distance.setText("Distance: "+mostCurrent._global_functions._get_distance_text(mostCurrent.activityBA,_point_distance_from));
 }else if(mostCurrent._distance.getVisible()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._distance.getText().equals("Distance: unavailable") == false) { 
mostCurrent._distance.setText("Distance: unavailable");
 };
if (mostCurrent._speed.getVisible()==anywheresoftware.b4a.keywords.Common.True && _location1.getSpeedValid()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._speed.setText("Speed: "+mostCurrent._global_functions._get_speed_text(mostCurrent.activityBA,_location1.getSpeed()));
 }else if(mostCurrent._speed.getVisible()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._speed.getText().equals("Speed: unavailable") == false) { 
mostCurrent._speed.setText("Speed: unavailable");
 };
if (mostCurrent._accuracy.getVisible()==anywheresoftware.b4a.keywords.Common.True && _location1.getAccuracyValid()==anywheresoftware.b4a.keywords.Common.True) { 
// Accuracy is shown in metres as reported by the fix.
mostCurrent._accuracy.setText("Accuracy: "+BA.NumberToString(_location1.getAccuracy())+" m");
 }else if(mostCurrent._accuracy.getVisible()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._accuracy.getText().equals("Accuracy: unavailable") == false) { 
mostCurrent._accuracy.setText("Accuracy: unavailable");
 };
if (mostCurrent._bearing.getVisible()==anywheresoftware.b4a.keywords.Common.True && _point_index==_active_point_index && _saved_direction!=-1 && _compass_direction==-1) { 
mostCurrent._bearing.setText("Direction to point: "+mostCurrent._global_functions._get_direction_text(mostCurrent.activityBA,_direction_dir));
 }else if(mostCurrent._bearing.getVisible()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._bearing.getText().equals("Direction to point: unavailable") == false) { 
mostCurrent._bearing.setText("Direction to point: unavailable");
 };
// The warning distance comes from `_get_warning_near_point` for this fix. A value of 0 turns the
// warning off.
_warning_about_point[(int) (0)] = (float) (mostCurrent._global_functions._get_warning_near_point(mostCurrent.activityBA,_location1));
if (_warning_about_point[(int) (0)]!=0) { 
// Example: with a 30 m warning, a point at 25 m warns and sets the flag to 0. At 35 m the flag
// returns to -1, so a new approach warns again. The flag is shared by all points, not kept per
// point.
if (_warning_about_point[(int) (0)]>=_point_distance_from && _warning_about_point[(int) (1)]==-1) { 
// warn only once until the point is out of the warning range again
_warning_about_point[(int) (1)] = (float) (0);
mostCurrent._main._vibration_controller.Vibrate(processBA,(long) (1000));
mostCurrent._main._warning_beeper.Beep();
mostCurrent._main._tts_controller.Speak("Attention! "+_active_point_data[(int) (0)]+", "+mostCurrent._global_functions._get_distance_text(mostCurrent.activityBA,_point_distance_from),anywheresoftware.b4a.keywords.Common.True);
 }else if(_warning_about_point[(int) (0)]<_point_distance_from && _warning_about_point[(int) (1)]==0) { 
_warning_about_point[(int) (1)] = (float) (-1);
 };
 };
return "";
}
public static String  _gps_settings_click() throws Exception{
mostCurrent._global_functions._show_gps_settings(mostCurrent.activityBA);
return "";
}
/**
 * Turning GPS off while the screen is open shows a message and closes the screen.
 */
public static String  _gps_userenabled(boolean _enabled) throws Exception{
if (_enabled==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox("You disabled your GPS device."+anywheresoftware.b4a.keywords.Common.CRLF+"Please turn on your GPS device if you want to activate route preview.","",mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _help_click() throws Exception{
mostCurrent._global_functions._show_help(mostCurrent.activityBA);
return "";
}
/**
 * Selects arrow 3 and re-enables every other arrow without checking setting 8.
 */
public static String  _left_click() throws Exception{
mostCurrent._left_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_arrow = (int) (3);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._up_arrow.getEnabled())) { 
mostCurrent._up_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._center_arrow.getEnabled())) { 
mostCurrent._center_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._down_arrow.getEnabled())) { 
mostCurrent._down_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._right_arrow.getEnabled())) { 
mostCurrent._right_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Compass handler for look-around mode. When the heading has changed enough since the last check,
 * it announces the nearest route point less than 6 degrees off the phone's heading, measured from
 * the last GPS position.
 */
public static String  _orientation_orientationchanged(float _x_axis,float _y_axis,float _z_axis) throws Exception{
float _phone_heading = 0f;
float _distance_from = 0f;
float _point_distance_from = 0f;
anywheresoftware.b4a.gps.LocationWrapper _current_location = null;
anywheresoftware.b4a.gps.LocationWrapper _candidate_location = null;
int _i = 0;
int _point_index = 0;
float _direction = 0f;
float _direction_diff = 0f;
String _point_name = "";
_current_location = new anywheresoftware.b4a.gps.LocationWrapper();
_candidate_location = new anywheresoftware.b4a.gps.LocationWrapper();
_point_index = (int) (-1);
_point_name = "";
// The X axis reading is turned into a heading by `_count_true_north`.
_phone_heading = (float) (mostCurrent._global_functions._count_true_north(mostCurrent.activityBA,_x_axis));
if (_activate_compass) { 
// react only when the phone has turned by more than 5 degrees
if (mostCurrent._global_functions._get_direction(mostCurrent.activityBA,_phone_heading,_compass_direction)>5 && _saved_latitude>-91 && _points_size>0) { 
_current_location.Initialize2(BA.NumberToString(_saved_latitude),BA.NumberToString(_saved_longitude));
// The bearing is set to the phone's heading, so the angle test below compares each point's bearing
// with where the phone points.
_current_location.setBearing(_phone_heading);
// -1 marks that no candidate has been found yet. The second clause of the test below relies on it.
_point_distance_from = (float) (-1);
for (_i = 0; _i <= _points_size-1; _i++) {
_candidate_location.Initialize2(_points_latitudes[_i],_points_longitudes[_i]);
_distance_from = (float) (_current_location.DistanceTo(_candidate_location.getObject()));
// The transport distance here is computed from the rebuilt location, not the GPS fix, so it lacks
// the fix's speed and accuracy.
_distance_from = (float) (mostCurrent._global_functions._get_transport_distance(mostCurrent.activityBA,_distance_from,_current_location));
_direction = (float) (_current_location.BearingTo(_candidate_location.getObject()));
_direction_diff = mostCurrent._global_functions._get_direction(mostCurrent.activityBA,_current_location.getBearing(),_direction);
// Among the points less than 6 degrees off the heading the nearest is announced. The second clause
// takes the first such point.
if ((_direction_diff<6 && _distance_from<_point_distance_from && _point_distance_from>-1) || (_direction_diff<6 && _point_distance_from==-1)) { 
_point_name = _points_names[_i];
_point_index = _i;
_point_distance_from = _distance_from;
 };
}
if (_point_index!=-1) { 
mostCurrent._main._compass_beeper.Beep();
mostCurrent._main._tts_controller.Speak(_point_name+", "+mostCurrent._global_functions._get_distance_text(mostCurrent.activityBA,_point_distance_from),anywheresoftware.b4a.keywords.Common.True);
 };
// The heading is saved only when the check ran, so small turns add up until they pass the
// threshold measured from the last checked heading.
_compass_direction = _phone_heading;
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
_no_points = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Rebuilds the nearby-point list when the active point is unset or the user has left the refresh
 * area. It tries to keep the current point, otherwise it presets the first point in range. It
 * finishes the screen when no point is in range.
 */
public static String  _recount_nearest_points(anywheresoftware.b4a.gps.LocationWrapper _current_position) throws Exception{
anywheresoftware.b4a.gps.LocationWrapper _location_temp = null;
float _area_size = 0f;
float _current_speed = 0f;
float _distance = 0f;
int _i = 0;
_location_temp = new anywheresoftware.b4a.gps.LocationWrapper();
if (_current_position.getSpeedValid()) { 
_current_speed = _current_position.getSpeed();
 }else {
_current_speed = (float) (0);
 };
// the points are refreshed after moving out of this area
if (_current_speed<=5) { 
_area_size = (float) (200);
 }else {
_area_size = (float) ((_current_speed*60));
 };
// A negative index recentres the area on this fix. The distance test below then passes only
// through its second clause.
if (_active_point_index<0) { 
_recount_latitude = _current_position.getLatitude();
_recount_longitude = _current_position.getLongitude();
 };
_location_temp.Initialize2(BA.NumberToString(_recount_latitude),BA.NumberToString(_recount_longitude));
if (_current_position.DistanceTo(_location_temp.getObject())>_area_size || _active_point_index<0) { 
// Speak with false queues the message behind any speech already playing.
mostCurrent._main._tts_controller.Speak("Refreshing route",anywheresoftware.b4a.keywords.Common.False);
_recount_latitude = _current_position.getLatitude();
_recount_longitude = _current_position.getLongitude();
_points_size = (int) (0);
// look around mode only uses the points within a smaller radius
if (!_activate_compass && _compass_direction!=-2) { 
_distance = (float) (10000);
 }else {
_activate_compass = anywheresoftware.b4a.keywords.Common.False;
_compass_direction = (float) (-2);
_distance = (float) (1000);
 };
// The index and name are cleared, but the old coordinates are kept, so the loop can find the same
// point by latitude and longitude.
_active_point_index = (int) (-1);
_active_point_data[(int) (0)] = "";
// Sized for the whole route, so even a route lying entirely in range fits.
_points_names = new String[(int) (_max_points+1)];
java.util.Arrays.fill(_points_names,"");
_points_latitudes = new String[(int) (_max_points+1)];
java.util.Arrays.fill(_points_latitudes,"");
_points_longitudes = new String[(int) (_max_points+1)];
java.util.Arrays.fill(_points_longitudes,"");
for (_i = 0; _i <= _max_points; _i++) {
_location_temp.Initialize2(_all_points_latitudes[_i],_all_points_longitudes[_i]);
// The radius test uses plain distance, not the transport distance used to choose points.
if (_current_position.DistanceTo(_location_temp.getObject())<=_distance) { 
// keep the active point if it is still in range
if ((_active_point_data[(int) (1)]).equals(_all_points_latitudes[_i]) && (_active_point_data[(int) (2)]).equals(_all_points_longitudes[_i])) {
_active_point_data[(int) (0)] = _all_points_names[_i];
mostCurrent._point_name.setText("Point name: "+_active_point_data[(int) (0)]);
// The kept point's new index is its position in the rebuilt list.
_active_point_index = _points_size;
 };
_points_names[_points_size] = _all_points_names[_i];
_points_latitudes[_points_size] = _all_points_latitudes[_i];
_points_longitudes[_points_size] = _all_points_longitudes[_i];
_points_size = (int) (_points_size+1);
 };
}
// With nothing in range the screen closes. `_gps_locationchanged` checks `_points_size` and stops
// at once.
if (_points_size==0) { 
_no_points = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
if (true) return "";
 };
// If the old point was not found, the first point in range (in file order) is preset while the
// index stays -1. The next selection then compares against it.
if ((_active_point_data[(int) (0)]).equals("")) { 
_active_point_data[(int) (0)] = _points_names[(int) (0)];
_active_point_data[(int) (1)] = _points_latitudes[(int) (0)];
_active_point_data[(int) (2)] = _points_longitudes[(int) (0)];
 };
// Look-around announcements are re-armed only after a look-around refresh has completed.
if (_compass_direction==-2) { 
_activate_compass = anywheresoftware.b4a.keywords.Common.True;
 };
mostCurrent._main._tts_controller.Speak("Route refreshed",anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
return "";
}
/**
 * Selects arrow 1 and re-enables every other arrow without checking setting 8.
 */
public static String  _right_click() throws Exception{
mostCurrent._right_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_arrow = (int) (1);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._up_arrow.getEnabled())) { 
mostCurrent._up_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._center_arrow.getEnabled())) { 
mostCurrent._center_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._left_arrow.getEnabled())) { 
mostCurrent._left_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._down_arrow.getEnabled())) { 
mostCurrent._down_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _route_menu_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _settings_click() throws Exception{
mostCurrent._global_functions._show_settings(mostCurrent.activityBA);
return "";
}
/**
 * GPS is started only once speech is ready, so the first fix can always be spoken. The arguments
 * are the minimum time from `_get_gps_sensitivity` and a minimum distance of 0.
 */
public static String  _tts_events_ready(boolean _successfully) throws Exception{
mostCurrent._global_functions._tts_activated(mostCurrent.activityBA,mostCurrent._activity,_successfully);
mostCurrent._main._gps_controller.Start(processBA,mostCurrent._global_functions._get_gps_sensitivity(mostCurrent.activityBA),(float) (0));
return "";
}
/**
 * Selects arrow 4. It disables Up, re-enables Center and Down, and applies the setting 8 rule to
 * Left and Right.
 */
public static String  _up_click() throws Exception{
mostCurrent._up_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_arrow = (int) (4);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._center_arrow.getEnabled())) { 
mostCurrent._center_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._main._default_settings[(int) (8)]==3 && mostCurrent._left_arrow.getEnabled()) { 
mostCurrent._left_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._main._default_settings[(int) (8)]!=3 && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._left_arrow.getEnabled())) { 
mostCurrent._left_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._down_arrow.getEnabled())) { 
mostCurrent._down_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._main._default_settings[(int) (8)]==3 && mostCurrent._right_arrow.getEnabled()) { 
mostCurrent._right_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._main._default_settings[(int) (8)]!=3 && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._right_arrow.getEnabled())) { 
mostCurrent._right_arrow.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
