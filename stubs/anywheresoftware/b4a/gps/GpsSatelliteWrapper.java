// Stand-in for B4A's runtime: a satellite of a GPS status.
package anywheresoftware.b4a.gps;

import android.location.GpsSatellite;

public class GpsSatelliteWrapper {
	private GpsSatellite satellite;

	public void setObject(GpsSatellite satellite) {
		this.satellite = satellite;
	}

	public boolean getUsedInFix() {
		return satellite.usedInFix();
	}
}
