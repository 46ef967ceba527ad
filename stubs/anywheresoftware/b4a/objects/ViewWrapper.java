// Stand-in for B4A's runtime: what all views share. A click raises "<event>_click".
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> {
	/** The id given to the last view made. */
	public static int lastId;
	protected T view;

	protected void init(BA ba, T view, String eventName) {
		this.view = view;
		view.setId(++lastId);
		if (eventName.length() > 0)
			view.setOnClickListener(v -> ba.raiseEvent(this, eventName.toLowerCase(BA.cul) + "_click"));
	}

	public T getObject() {
		return view;
	}

	public void setColor(int color) {
		view.setBackgroundColor(color);
	}

	public void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getVisible() {
		return view.getVisibility() == View.VISIBLE;
	}

	public void setEnabled(boolean enabled) {
		view.setEnabled(enabled);
	}

	public boolean getEnabled() {
		return view.isEnabled();
	}
}
