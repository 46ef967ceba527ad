// Stand-in for B4A's runtime: speech on Android's TextToSpeech. Initialize raises
// "<event>_ready(success)" when the engine is ready.
package anywheresoftware.b4a.objects;

import android.speech.tts.TextToSpeech;

import anywheresoftware.b4a.BA;

public class TTS {
	private TextToSpeech tts;

	public void Initialize(BA ba, String eventName) {
		tts = new TextToSpeech(ba.context, status ->
				ba.raiseEvent(this, eventName.toLowerCase(BA.cul) + "_ready", status == TextToSpeech.SUCCESS));
	}

	public boolean IsInitialized() {
		return tts != null;
	}

	/** Speaks the text; flush drops what is still queued, otherwise the text waits its turn. */
	public void Speak(String text, boolean clearQueue) {
		tts.speak(text, clearQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, null);
	}

	/** Frees the engine; it is uninitialized again. */
	public void Release() {
		if (tts != null)
			tts.shutdown();
		tts = null;
	}
}
