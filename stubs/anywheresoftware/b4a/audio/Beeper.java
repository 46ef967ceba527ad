// Stand-in for B4A's runtime: a tone of the given length and pitch, played on an AudioTrack.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class Beeper {
	private static final int RATE = 22050;
	/** 16-bit little-endian mono samples. */
	private byte[] samples;
	private AudioTrack track;

	public void Initialize(int durationMs, int frequency) {
		Release();
		samples = new byte[RATE * durationMs / 1000 * 2];
		for (int i = 0; i < samples.length / 2; i++) {
			short sample = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * Short.MAX_VALUE / 2);
			samples[2 * i] = (byte) sample;
			samples[2 * i + 1] = (byte) (sample >> 8);
		}
		int size = Math.max(samples.length, AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT));
		track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
	}

	public void Beep() {
		track.play();
		track.write(samples, 0, samples.length);
		// Stop lets what was written play to its end.
		track.stop();
	}

	public void Release() {
		if (track != null)
			track.release();
		track = null;
	}
}
