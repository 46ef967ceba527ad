package lt.zenleria.walk_helper_for_blind;

import anywheresoftware.b4a.BA;

/**
 * Code module with the subs that the screens share: the application menu and what it opens, speech
 * readiness, and the rules for directions, distances and speeds.
 */
public class global_functions {
private static global_functions mostCurrent = new global_functions();
public lt.zenleria.walk_helper_for_blind.main _main = null;
public lt.zenleria.walk_helper_for_blind.settings _settings = null;
/**
 * The menu items raise <event>_click in the screen that adds them.
 */
public static String  _add_application_menu(BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
_activity.AddMenuItem("Settings","settings");
_activity.AddMenuItem("GPS settings","gps_settings");
_activity.AddMenuItem("Help","help");
_activity.AddMenuItem("About developers","about_developers");
return "";
}
/**
 * Clockwise degrees from heading to bearing, in [0, 360). Either may be negative.
 */
public static float  _get_direction(BA _ba,float _heading,float _bearing) throws Exception{
return (((_bearing-_heading)%360)+360)%360;
}
/**
 * The azimuth of the orientation sensor as a heading in [0, 360).
 */
public static float  _count_true_north(BA _ba,float _x_axis) throws Exception{
return ((_x_axis%360)+360)%360;
}
/**
 * Degrees between two neighbouring directions: setting 8 chooses 12, 8, 4 or 2 directions.
 */
public static int  _get_degree_interval(BA _ba) throws Exception{
return new int[]{(int) (30),(int) (45),(int) (90),(int) (180)}[mostCurrent._main._default_settings[(int) (8)]];
}
public static int  _get_degree_part(BA _ba,int _interval) throws Exception{
return (int) (360/(double)_interval);
}
/**
 * The clock direction of an arrow (4 up, 1 right, 2 down, 3 left) when a turn has parts
 * directions.
 */
public static int  _get_degree_arrow(BA _ba,int _arrow,int _parts) throws Exception{
switch (_arrow) {
case 1:
return (int) (_parts/4);
case 2:
return (int) (_parts/2);
case 3:
return (int) (3*_parts/4);
default:
return (int) (0);
}
}
/**
 * The nearest of the directions that lie interval degrees apart, 0 being straight ahead.
 */
public static int  _get_clock_direction(BA _ba,float _direction,int _interval) throws Exception{
return (int) (Math.round(_direction/(double)_interval)%(360/_interval));
}
public static String  _get_direction_text(BA _ba,float _direction) throws Exception{
int _hour = 0;
_hour = (int) (Math.round(_direction/(double)30)%12);
if (_hour==0) { 
_hour = (int) (12);
 };
return BA.NumberToString(_hour)+" o'clock";
}
public static String  _get_distance_text(BA _ba,float _meters) throws Exception{
return BA.NumberToString(Math.round(_meters))+" meters";
}
public static String  _get_speed_text(BA _ba,float _meters_per_second) throws Exception{
return BA.NumberToString(Math.round(_meters_per_second*3.6))+" km/h";
}
/**
 * Milliseconds between GPS fixes.
 */
public static int  _get_gps_sensitivity(BA _ba) throws Exception{
return (int) (1000);
}
/**
 * The distance, less what the fix's speed covers until the next fix, not below 0.
 */
public static float  _get_transport_distance(BA _ba,float _distance,anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
if (_location.getSpeedValid()) { 
return (float) (Math.max(0,_distance-_location.getSpeed()*_get_gps_sensitivity(_ba)/(double)1000));
 };
return _distance;
}
/**
 * Metres covered in 10 s at the fix's speed; 0, no warning, without a speed.
 */
public static float  _get_warning_near_point(BA _ba,anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
if (_location.getSpeedValid()) { 
return (float) (_location.getSpeed()*10);
 };
return (float) (0);
}
public static String  _show_about_developers(BA _ba) throws Exception{
android.content.pm.PackageInfo _info = null;
_info = _ba.context.getPackageManager().getPackageInfo(_ba.context.getPackageName(),(int) (0));
anywheresoftware.b4a.keywords.Common.Msgbox("Application: "+_info.packageName+anywheresoftware.b4a.keywords.Common.CRLF+"Version: "+_info.versionName,"About developers",_ba);
return "";
}
public static String  _show_gps_settings(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(_ba,(Object)(new android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
return "";
}
public static String  _show_help(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("Route preview tells you about the route points near you."+anywheresoftware.b4a.keywords.Common.CRLF+"Up, Right, Down and Left choose the nearest point in that direction of your walk, Center the nearest point in any direction."+anywheresoftware.b4a.keywords.Common.CRLF+"A new point is told by vibration, a beep and speech."+anywheresoftware.b4a.keywords.Common.CRLF+"With Look around on, turn the phone to hear the point it points at."+anywheresoftware.b4a.keywords.Common.CRLF+"Go back closes the preview.","Help",_ba);
return "";
}
public static String  _show_settings(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(_ba,(Object)(mostCurrent._settings.getObject()));
return "";
}
/**
 * On success the GPS signal check is set up for the calling screen; it starts with the first fix.
 * Without speech the screen tells so and closes.
 */
public static String  _tts_activated(BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,boolean _successfully) throws Exception{
if (_successfully) { 
mostCurrent._main._signal_checker.Initialize(_ba,"check_gps_signal",(long) (1000));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("Speech is unavailable on this device.","Error",_ba);
_activity.Finish();
 };
return "";
}
}
