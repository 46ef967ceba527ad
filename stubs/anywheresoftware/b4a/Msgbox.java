// Stand-in for B4A's runtime: the message box. B4A's is modal; here an activity's Finish asked for
// while one is open happens when it closes.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.AlertDialog;

public class Msgbox {
	public static boolean isDismissing;
	static AlertDialog open;
	static Activity finishWhenClosed;

	public static void show(Activity activity, String message, String title) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).create();
		dialog.setOnDismissListener(d -> {
			if (open == d)
				open = null;
			if (open == null && finishWhenClosed != null) {
				finishWhenClosed.finish();
				finishWhenClosed = null;
			}
		});
		open = dialog;
		dialog.show();
	}

	/** Finishes the activity now, or when the open message box closes. */
	public static void finish(Activity activity) {
		if (open != null)
			finishWhenClosed = activity;
		else
			activity.finish();
	}

	/** Closes the open message box. */
	public static void dismiss(boolean addToQueue) {
		isDismissing = true;
		if (open != null)
			open.dismiss();
	}
}
