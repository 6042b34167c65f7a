/*
 * Drives Home through Robolectric by opening it, tapping its buttons or sending Back, then
 * checking view visibility, the Ehome settings row, the next started activity, toasts and the dump
 * dialog. The field is built per test instance, so each test begins with a newly set-up Home.
 */
package jp.gr.java_conf.nagomi.Kraku;

import static jp.gr.java_conf.nagomi.Kraku.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private final Home home = open(Home.class);

	@Test
	public void startSeedsTheSettingsRowAndShowsTheMainButtons() {
		// Ehome holds a single settings row, whose starting values include e4 = 4 and e6 = 1.
		assertEquals(1, number(home, "SELECT count(*) FROM Ehome"));
		assertEquals(4, setting(home, "e4"));
		assertEquals(1, setting(home, "e6"));
		for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button6, R.id.button7, R.id.imBt}) {
			assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
		}
		for (int id : new int[] {R.id.button4, R.id.button5, R.id.button9}) {
			assertEquals(View.GONE, home.findViewById(id).getVisibility());
		}
		assertEquals("壱", ((Button) home.findViewById(R.id.button1)).getText().toString());
		assertTrue(((Button) home.findViewById(R.id.button6)).getText().toString().contains("俺のツボ鍼"));
		// A second start keeps the one row.
		open(Home.class);
		assertEquals(1, number(home, "SELECT count(*) FROM Ehome"));
	}

	@Test
	public void eachButtonOpensItsScreen() {
		int[] buttons = {R.id.button1, R.id.imBt, R.id.button2, R.id.button3, R.id.button6, R.id.button4};
		Class<?>[] screens = {K3.class, K3.class, K2.class, T1.class, T2.class, T2.class};
		// A fresh Home is opened for every button because each tap finishes the activity, and
		// getNextStartedActivity takes the intent off the queue.
		for (int i = 0; i < buttons.length; i++) {
			Home h = open(Home.class);
			tap(h, buttons[i]);
			assertTrue(h.isFinishing());
			assertEquals(screens[i].getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void mailDumpWritesOneLinePerPointRow() {
		tap(home, R.id.button5);
		String dump = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		String[] lines = dump.split("\n");
		// The dump has exactly one line per zuk row, so its line count must equal that table's row
		// count; the first line is matched in full to pin its format.
		assertEquals(number(home, "SELECT count(*) FROM zuk"), lines.length);
		assertEquals("zzz (1 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 , ,); fff ", lines[0]);
		// The same dump text is also put into the etxt0 field.
		assertEquals(dump, ((EditText) home.findViewById(R.id.etxt0)).getText().toString());
	}

	@Test
	public void starCallsTheAdWebPage() {
		tap(home, R.id.button7);
		assertEquals("Ad web page (stand-in)", ShadowToast.getTextOfLatestToast());
		// Tapping button7 only shows a toast; Home stays open.
		assertFalse(home.isFinishing());
	}

	@Test
	public void menuOpensFourPages() {
		assertMenu(home, "https://play.google.com/store/apps/developer?id=sampledev", "https://sites.google.com/site/sampledev/home",
				"http://sampledev.example/", "https://sites.google.com/site/sampledev-apps/");
	}

	@Test
	public void backShowsTheCutInFirstAndThenLeaves() {
		// The same key-down event is sent twice: the first press shows a toast and keeps Home, and
		// the second finishes it.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("Ad cut-in (stand-in)", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}
}
