// Stand-in for B4A's runtime: GPS on Android's LocationManager. Raises
// "<event>_locationchanged(LocationWrapper)", "<event>_gpsstatus(List of GpsSatellite)" and
// "<event>_userenabled(boolean)" on the BA that started it.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class GPS {
	private String eventName;
	private LocationListener locationListener;
	private GnssStatus.Callback statusCallback;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	private static LocationManager manager() {
		return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean getGPSEnabled() {
		return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** Starts the updates; a fix comes at most every minimumTime ms. */
	public void Start(BA ba, long minimumTime, float minimumDistance) {
		Stop();
		locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				LocationWrapper wrapper = new LocationWrapper();
				wrapper.setObject(location);
				ba.raiseEvent(GPS.this, eventName + "_locationchanged", wrapper);
			}

			public void onProviderEnabled(String provider) {
				ba.raiseEvent(GPS.this, eventName + "_userenabled", true);
			}

			public void onProviderDisabled(String provider) {
				ba.raiseEvent(GPS.this, eventName + "_userenabled", false);
			}
		};
		statusCallback = new GnssStatus.Callback() {
			public void onSatelliteStatusChanged(GnssStatus status) {
				List satellites = new List();
				satellites.Initialize();
				for (android.location.GpsSatellite satellite : GpsStatus.create(status, 0).getSatellites())
					satellites.Add(satellite);
				ba.raiseEvent(GPS.this, eventName + "_gpsstatus", satellites);
			}
		};
		// No NMEA event is raised here, unlike B4A's GPS, which also raises <event>_nmea.
		manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, locationListener, BA.handler.getLooper());
		manager().registerGnssStatusCallback(statusCallback, BA.handler);
	}

	/** Stops the updates; does nothing when they were not started. */
	public void Stop() {
		if (locationListener == null)
			return;
		manager().removeUpdates(locationListener);
		manager().unregisterGnssStatusCallback(statusCallback);
		locationListener = null;
	}
}
