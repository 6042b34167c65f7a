package jp.gr.java_conf.nagomi.Kraku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does on the screens: start one, tap, pick in a dialog, and read back what was stored. */
class Screens {
	/** Starts a screen as Android does; a map screen also gets its surface from the host. */
	static <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		if (activity.findViewById(R.id.sfv) != null) {
			((CanvasSurface) Shadow.extract(activity.findViewById(R.id.sfv))).create();
		}
		return activity;
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks row position of a list: a dialog's choice list or a list view. */
	static void pick(ListView list, int position) {
		list.performItemClick(null, position, position);
		idle();
	}

	static void ok() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Column of the stored settings row, e.g. "e4". */
	static int setting(Activity activity, String column) {
		return number(activity, "SELECT " + column + " FROM Ehome WHERE _id = 1");
	}

	static int number(Activity activity, String sql, String... args) {
		Cursor c = new Home.MyDBHelper(activity).getReadableDatabase().rawQuery(sql, args);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	static String text(Activity activity, String sql, String... args) {
		Cursor c = new Home.MyDBHelper(activity).getReadableDatabase().rawQuery(sql, args);
		c.moveToFirst();
		String s = c.getString(0);
		c.close();
		return s;
	}
}
