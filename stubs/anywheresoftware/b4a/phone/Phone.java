// Stand-in for B4A's runtime: the phone's wake lock, orientation sensor and vibrator.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.os.Vibrator;

import anywheresoftware.b4a.BA;

public class Phone {
	/** Keeps the screen on. */
	public static class PhoneWakeState {
		private PowerManager.WakeLock wakeLock;

		@SuppressWarnings("deprecation")
		public void KeepAlive(BA ba, boolean brightScreen) {
			ReleaseKeepAlive();
			PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK, "B4A:KeepAlive");
			wakeLock.acquire();
		}

		public void ReleaseKeepAlive() {
			if (wakeLock != null && wakeLock.isHeld())
				wakeLock.release();
			wakeLock = null;
		}
	}

	/** Raises "<event>_orientationchanged(azimuth, pitch, roll)" for each orientation reading. */
	public static class PhoneOrientation {
		private SensorEventListener listener;

		@SuppressWarnings("deprecation")
		public void StartListening(BA ba, String eventName) {
			StopListening(ba);
			SensorManager sm = (SensorManager) ba.context.getSystemService(Context.SENSOR_SERVICE);
			String event = eventName.toLowerCase(BA.cul) + "_orientationchanged";
			listener = new SensorEventListener() {
				public void onSensorChanged(SensorEvent e) {
					ba.raiseEvent(PhoneOrientation.this, event, e.values[0], e.values[1], e.values[2]);
				}

				public void onAccuracyChanged(Sensor sensor, int accuracy) {
				}
			};
			sm.registerListener(listener, sm.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
		}

		public void StopListening(BA ba) {
			if (listener != null)
				((SensorManager) ba.context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
			listener = null;
		}
	}

	public static class PhoneVibrate {
		public void Vibrate(BA ba, long milliseconds) {
			((Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
		}
	}
}
