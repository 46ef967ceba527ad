// Stand-in for B4A's runtime: a location, on android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

public class LocationWrapper {
	private Location location;

	public void setObject(Location location) {
		this.location = location;
	}

	public Location getObject() {
		return location;
	}

	/** A location at the given latitude and longitude, in decimal degrees. */
	public void Initialize2(String latitude, String longitude) {
		location = new Location("");
		location.setLatitude(Double.parseDouble(latitude));
		location.setLongitude(Double.parseDouble(longitude));
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	/** In metres. */
	public float DistanceTo(Location target) {
		return location.distanceTo(target);
	}

	/** In degrees east of north, -180 to 180. */
	public float BearingTo(Location target) {
		return location.bearingTo(target);
	}

	public boolean getBearingValid() {
		return location.hasBearing();
	}

	public float getBearing() {
		return location.getBearing();
	}

	public void setBearing(float bearing) {
		location.setBearing(bearing);
	}

	public boolean getSpeedValid() {
		return location.hasSpeed();
	}

	/** In metres per second. */
	public float getSpeed() {
		return location.getSpeed();
	}

	public boolean getAccuracyValid() {
		return location.hasAccuracy();
	}

	/** In metres. */
	public float getAccuracy() {
		return location.getAccuracy();
	}
}
