// Stand-in for B4A's runtime: a button.
package anywheresoftware.b4a.objects;

import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends LabelWrapper {
	@Override
	public void Initialize(BA ba, String eventName) {
		init(ba, new Button(ba.context), eventName);
	}
}
