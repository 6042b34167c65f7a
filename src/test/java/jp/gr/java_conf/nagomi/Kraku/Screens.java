/*
 * Helpers that act as a user on the screens and read back results. open sets up Home before any
 * other screen and fires the CanvasSurface callbacks. tap, pick, choose, ok and cancel click and
 * then drain the main looper, so posted work runs before any assertion. Database readers open a
 * new helper connection per query, while frame, labels and circles read the last canvas that
 * CanvasSurface handed out. The navigation asserts take intents from getNextStartedActivity, so
 * each started activity can be checked only once.
 */
package jp.gr.java_conf.nagomi.Kraku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** What a user does on the screens: start one, tap, pick in a dialog, and read back what was stored. */
class Screens {
	/**
	 * Starts a screen as Android does, after Home as a user would; a map screen also gets its
	 * surface from the host.
	 */
	static <T extends Activity> T open(Class<T> screen) {
		// Home's setup creates the Ehome settings row that setting() reads at _id 1; the Home
		// activity itself is not kept.
		if (screen != Home.class) Robolectric.buildActivity(Home.class).setup();
		T activity = Robolectric.buildActivity(screen).setup().get();
		// The cast requires the test class to configure CanvasSurface as the SurfaceView shadow.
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
		// Always the most recent dialog shown, so pick, ok and cancel act on whichever dialog
		// opened last.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks row position of a list: a dialog's choice list or a list view. */
	static void pick(ListView list, int position) {
		// Passes no view and uses the position as the id; for a single-choice list this also sets
		// the checked position.
		list.performItemClick(null, position, position);
		idle();
	}

	/** Taps a setting's button, picks a row of its dialog and presses OK. */
	static void choose(Activity activity, int button, int row) {
		tap(activity, button);
		pick(dialog().getListView(), row);
		ok();
	}

	static void ok() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void cancel() {
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
	}

	static void idle() {
		// Runs every task queued on the main looper now, including click and dialog handlers
		// posted by the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Column of the stored settings row, e.g. "e4". */
	static int setting(Activity activity, String column) {
		// Always reads row _id 1, the single settings row.
		return number(activity, "SELECT " + column + " FROM Ehome WHERE _id = 1");
	}

	static int number(Activity activity, String sql, String... args) {
		// A null or non-integer value makes parseInt throw NumberFormatException.
		return Integer.parseInt(text(activity, sql, args));
	}

	static String text(Activity activity, String sql, String... args) {
		// Only the first column of the first row is read; an empty result makes getString throw
		// because moveToFirst's result is not checked.
		SQLiteDatabase db = new Home.MyDBHelper(activity).getReadableDatabase();
		Cursor c = db.rawQuery(sql, args);
		c.moveToFirst();
		String s = c.getString(0);
		db.close();
		return s;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Row position of a list as the list shows it. */
	static View row(ListView list, int position) {
		// Built with no convertView, so the view reflects the adapter's current data rather than
		// the row on screen.
		return list.getAdapter().getView(position, null, list);
	}

	/** Whether the list view's row at this position, as it stands on the screen, is ticked. */
	static boolean ticked(ListView list, int position) {
		// getChildAt counts only laid-out children, so the first visible position is subtracted; a
		// row scrolled out of view gives null.
		return ((CheckBox) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.chka)).isChecked();
	}

	/** The last frame drawn on the map's surface. */
	static ShadowLegacyCanvas frame() {
		// Null until some surface has locked a canvas.
		return Shadow.extract(CanvasSurface.canvas);
	}

	/** The labels drawn in the last frame. */
	static List<String> labels() {
		List<String> texts = new ArrayList<>();
		// Texts are collected in the order they were drawn.
		for (int i = 0; i < frame().getTextHistoryCount(); i++) texts.add(frame().getDrawnTextEvent(i).text);
		return texts;
	}

	/** How many circles of radius r the last frame drew (points 10, related rings 13, the current point 14). */
	static int circles(float r) {
		int n = 0;
		// Radii are compared with exact float equality.
		for (int i = 0; i < frame().getCirclePaintHistoryCount(); i++) if (frame().getDrawnCircle(i).radius == r) n++;
		return n;
	}

	/** The four search pages of the menu of the settings, map and hand screens. */
	static final String[] SEARCHES = {
		"https://www.google.co.jp/search?q=%E6%95%B4%E9%AA%A8%E9%99%A2+%E4%B8%8D%E6%AD%A3",
		"https://www.google.co.jp/search?q=%E3%83%9E%E3%83%83%E3%82%B5%E3%83%BC%E3%82%B8+%E4%B8%8D%E6%AD%A3",
		"https://www.google.co.jp/search?q=%E9%8D%BC%E7%81%B8+%E4%B8%8D%E6%AD%A3",
		"https://www.google.co.jp/search?q=%E6%95%B4%E4%BD%93+%E7%84%A1%E8%B3%87%E6%A0%BC"};

	/** Asserts that the screen's menu has these four items, each opening its page. */
	static void assertMenu(Activity screen, String... pages) {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		// Items are selected in order, and each must start an ACTION_VIEW intent whose data equals
		// pages[i].
		assertEquals(4, menu.size());
		for (int i = 0; i < 4; i++) {
			screen.onOptionsItemSelected(menu.getItem(i));
			Intent page = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(pages[i], page.getDataString());
		}
	}

	/** Asserts that the Back key closes a new start of the screen and opens Home. */
	static void assertBackKeyGoesHome(Class<? extends Activity> screen) {
		Activity again = open(screen);
		// onKeyDown must report that it handled Back.
		assertEquals(true, again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertOpened(again, Home.class);
	}

	/** Asserts that the screen has closed and opened the given one. */
	static void assertOpened(Activity from, Class<?> to) {
		assertEquals(true, from.isFinishing());
		assertEquals(to.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	/** Two fingers around (x, y) going from half-span a to half-span b. */
	static void pinch(Activity screen, float x, float y, float a, float b) {
		MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		p[1].id = 1;
		MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		// The spans are a, a stepped 20 toward b, b, and b again. For pinch(160, 200, 490, 100)
		// this gives 490, 470, 100, 100, with the fingers at x − span and x + span.
		float[] spans = {a, a + Math.signum(b - a) * 20, b, b};
		int[] actions = {MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP};
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 4; i++) {
			c[0].x = x - spans[i]; c[0].y = y; c[1].x = x + spans[i]; c[1].y = y;
			// Pointer down and up carry index 1 in the action bits so that they refer to the
			// second finger; moves carry no index.
			int action = actions[i] == MotionEvent.ACTION_MOVE ? actions[i] : actions[i] | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			// All four events share the down time t and are spaced 20 ms apart, each with both
			// pointers.
			screen.onTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
		}
	}

	/** One finger dragged from (x0, y0) to (x1, y1). */
	static void drag(Activity screen, float x0, float y0, float x1, float y1) {
		// Down, move and up are sent directly with time 0 and without draining the looper between
		// them.
		screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
		screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
	}
}
