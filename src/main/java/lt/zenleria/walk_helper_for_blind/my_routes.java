/*
 * Route list screen: it shows every file in internal storage except the settings file, and a tap
 * stores the tapped file name in _selected_route and opens show_route. onCreate only sets the
 * layout and then polls every 5 ms until the layout has a width. afterFirstLayout then builds the
 * screen context, runs the shared process globals, the globals event that creates the list view,
 * activity_create that adds it full screen, and the first resume. Later resumes come through
 * onResume and ResumeMessage. Each resume refills the list and shows, once, the message that
 * show_route leaves in _no_points.
 */
package lt.zenleria.walk_helper_for_blind;

import android.app.Activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Route list. It lists the route files in internal storage, and a tap opens the route preview of
 * that route.
 */
public class my_routes extends Activity {
	public static my_routes mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
/**
 * File name, in File.DirInternal, of the route that the preview shows.
 */
public static String _selected_route = "";
public anywheresoftware.b4a.objects.ListViewWrapper _routes_list = null;
public lt.zenleria.walk_helper_for_blind.main _main = null;
public lt.zenleria.walk_helper_for_blind.show_route _show_route = null;

@Override
public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(getApplicationContext(), null, null, "lt.zenleria.walk_helper_for_blind", "lt.zenleria.walk_helper_for_blind.my_routes");
			processBA.loadHtSubs(this.getClass());
		}
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The list in _activity_create is sized to the screen, so creation waits in WaitForLayout
        // until the layout has a real width.
        BA.handler.postDelayed(new WaitForLayout(), 5);
}
	private void afterFirstLayout() {
        // A newer instance may have become current during the wait; then this one never creates.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "lt.zenleria.walk_helper_for_blind", "lt.zenleria.walk_helper_for_blind.my_routes");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (my_routes) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create event may start another screen or pause this one, which clears mostCurrent;
		// in that case the first resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (my_routes) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
public static Class<?> getObject() {
		return my_routes.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        processBA.setActivityPaused(true);
        // Cleared so that a queued ResumeMessage or WaitForLayout for this instance returns
        // without doing anything.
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
            // The resume is dropped when the screen was paused again or replaced before the
            // message ran.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (my_routes) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
    private static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            // A width of 0 means layout has not happened yet; the check is retried every 5 ms
            // until it has.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._routes_list.Initialize(mostCurrent.activityBA,"routes_list");
// Covers the whole screen, which is why creation waited for a non-zero width.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._routes_list.getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
// Filled anew on each resume, so that the list shows the files as they are now.
mostCurrent._routes_list.Clear();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirInternal());
for (_i = 0; _i <= _files.getSize()-1; _i++) {
// Every file except the settings file counts as a route, so with settings.txt and Walk present
// only Walk is listed.
if ((String.valueOf(_files.Get(_i))).equals(mostCurrent._main._settings_file) == false) { 
mostCurrent._routes_list.AddSingleLine(String.valueOf(_files.Get(_i)));
 };
}
// The route preview sets _no_points when it closed because no route point was in range.
if (mostCurrent._show_route._no_points) { 
// Reset before the message box so the notice appears once per closed preview, not on every later
// resume.
mostCurrent._show_route._no_points = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.Msgbox("No route point is near you.","",mostCurrent.activityBA);
 };
return "";
}
public static String  _globals() throws Exception{
mostCurrent._routes_list = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_selected_route = "";
return "";
}
public static String  _routes_list_itemclick(int _position,Object _value) throws Exception{
// The item value is the line text, which _activity_resume set to the file name itself.
_selected_route = String.valueOf(_value);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._show_route.getObject()));
return "";
}
}
