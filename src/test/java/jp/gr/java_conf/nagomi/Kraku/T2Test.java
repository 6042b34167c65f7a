/*
 * Each test drives the activity from open(T2.class): its chooser dialog, point list, step buttons,
 * filters and settings. Expected counts and names are read by SQL from tables hrok, huk, krk0 and
 * zuk instead of being fixed in the test. With the CanvasSurface shadow in legacy graphics mode,
 * the checks read the recorded drawing through frame(), meaning its description text and circle
 * history, rather than pixels. A new instance per test means that every test begins with the
 * chooser open over an empty list.
 */
package jp.gr.java_conf.nagomi.Kraku;

import static jp.gr.java_conf.nagomi.Kraku.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CanvasSurface.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class T2Test {
	private final T2 map = open(T2.class);

	/** Tension headache's points, ordered by id. */
	private static final String POINTS = "FROM huk JOIN krk0 ON krk0._id = mk1 WHERE mk2 = 10 ORDER BY mk1";

	private ListView list() {
		return map.findViewById(R.id.listv);
	}

	/**
	 * left() and right() look up the latest dialog on each call, so they follow a new chooser
	 * after Cibtn3.
	 */
	private ListView left() {
		return dialog().findViewById(R.id.lists);
	}

	private ListView right() {
		return dialog().findViewById(R.id.lflist);
	}

	/** In the chooser: the first category, its second item (tension headache), OK. */
	private void chooseTensionHeadache() {
		pick(left(), 0);
		pick(right(), 1);
		ok();
	}

	@Test
	public void startOpensTheChooserOverAnEmptyList() {
		assertEquals(0, list().getAdapter().getCount());
		assertEquals("No_Date\nSelect Again", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog().isShowing());
		// Before any category is picked, the right list holds every hrok row with y1 = 0; picking
		// category 0 narrows it to the rows with y2 = 1.
		assertEquals(8, left().getAdapter().getCount());
		assertEquals(number(map, "SELECT count(*) FROM hrok WHERE y1 = 0"), right().getAdapter().getCount());
		// OK with nothing picked keeps the list empty and waits for another choice.
		ShadowToast.reset();
		// The toast was reset just before, so matching text here is a new toast raised by this OK.
		ok();
		assertEquals(0, list().getAdapter().getCount());
		assertEquals("No_Date\nSelect Again", ShadowToast.getTextOfLatestToast());
		assertFalse(map.isFinishing());
		tap(map, R.id.Cibtn3);
		chooseTensionHeadache();
		assertEquals(number(map, "SELECT count(*) " + POINTS), list().getAdapter().getCount());
	}

	@Test
	public void anItemListsItsPointsAndCibtn3ChoosesAgain() {
		pick(left(), 0);
		assertEquals(number(map, "SELECT count(*) FROM hrok WHERE y1 = 0 AND y2 = 1"), right().getAdapter().getCount());
		assertEquals("頭・顔", text(dialog().findViewById(R.id.lftext1).getRootView(), R.id.lftext1));
		pick(right(), 1);
		ok();
		assertEquals(number(map, "SELECT count(*) " + POINTS), list().getAdapter().getCount());
		assertEquals(View.VISIBLE, list().getVisibility());
		assertEquals("緊張型頭痛 ", text(map, R.id.ltxts));
		AlertDialog first = dialog();
		tap(map, R.id.Cibtn3);
		// Cibtn3 builds a new dialog rather than showing the old one again.
		assertNotSame(first, dialog());
		assertTrue(dialog().isShowing());
		// Heavy head has as many points as tension headache: the map follows the new list.
		pick(left(), 0);
		pick(right(), 2);
		ok();
		assertEquals("頭重感 ", text(map, R.id.ltxts));
		// The expected name is row 0 of the list with mk2 = 11, so the map moved to the new list's
		// first point.
		assertEquals(text(map, "SELECT name FROM huk JOIN krk0 ON krk0._id = mk1 WHERE mk2 = 11 ORDER BY mk1 LIMIT 1"), text(map, R.id.centxt1));
		// After ✘ Cibtn3 is still there to choose again.
		tap(map, R.id.Cibtn3);
		cancel();
		assertTrue(map.findViewById(R.id.Cibtn3).isShown());
	}

	@Test
	public void stepsWrapAroundTheItemsPoints() {
		chooseTensionHeadache();
		int last = number(map, "SELECT count(*) " + POINTS) - 1;
		tap(map, R.id.Cibtn1);
		assertEquals(text(map, "SELECT name " + POINTS + " LIMIT 1 OFFSET 1"), text(map, R.id.centxt1));
		// From index 1, two back steps pass 0 and wrap to last; one forward step then wraps back
		// to index 0, which is 合谷.
		tap(map, R.id.Cibtn0);
		tap(map, R.id.Cibtn0);
		assertEquals(text(map, "SELECT name " + POINTS + " LIMIT 1 OFFSET " + last), text(map, R.id.centxt1));
		tap(map, R.id.Cibtn1);
		assertEquals("合谷", text(map, R.id.centxt1));
		assertEquals("手陽明大腸経", text(map, R.id.centxt2));
		// The trailing space in each name keeps n0_3 from matching a longer drawable name such as
		// n0_30.
		assertTrue(frame().getDescription().contains("drawable/n0_3 "));
		assertTrue(frame().getDescription().contains("drawable/f3_2 "));
	}

	@Test
	public void listRowsSelectAndCheckTheirPoints() {
		chooseTensionHeadache();
		tap(map, R.id.limgbtn);
		assertEquals(View.GONE, list().getVisibility());
		tap(map, R.id.limgbtn);
		row(list(), 2).findViewById(R.id.text2).performClick();
		idle();
		assertEquals(text(map, "SELECT name " + POINTS + " LIMIT 1 OFFSET 2"), text(map, R.id.centxt1));
		// Ticking chka in row 0 is checked against zuk row 15 by a fixed id, unlike the later
		// check that reads mk1 from POINTS.
		row(list(), 0).findViewById(R.id.chka).performClick();
		assertEquals(1, number(map, "SELECT c2 FROM zuk WHERE _id = 15"));
		assertEquals(View.VISIBLE, map.findViewById(R.id.syncbtn).getVisibility());
		tap(map, R.id.Cibtn2);
		assertEquals("【" + text(map, R.id.centxt1) + "】", text(dialog().findViewById(R.id.lgtext1).getRootView(), R.id.lgtext1));
		assertTrue(text(dialog().findViewById(R.id.lgtext2).getRootView(), R.id.lgtext2).contains("部位:"));
		dialog().findViewById(R.id.lgchk).performClick();
		ok();
		// mk1 of the third row is passed as a query argument to find the zuk row that lgchk
		// ticked.
		String current = text(map, "SELECT mk1 " + POINTS + " LIMIT 1 OFFSET 2");
		assertEquals(1, number(map, "SELECT c2 FROM zuk WHERE _id = ?", current));
		assertTrue(ticked(list(), 2));
	}

	@Test
	public void filtersLabelsAndPictures() {
		chooseTensionHeadache();
		tap(map, R.id.Cibtn1);
		tap(map, R.id.krkibtn);
		tap(map, R.id.ckibtn);
		// The filter state is read from image alpha: after these taps ckibtn is at 255 and krkibtn
		// at 90.
		assertEquals(255, ((ImageButton) map.findViewById(R.id.ckibtn)).getImageAlpha());
		assertEquals(90, ((ImageButton) map.findViewById(R.id.krkibtn)).getImageAlpha());
		tap(map, R.id.Bibtn1);
		assertEquals("[" + text(map, R.id.centxt1) + "]", labels().toString());
		tap(map, R.id.Eibtn2);
		assertEquals("[BL10]", labels().toString());
		// BL10 is on the back picture, so the cycle goes on with the front, then the whole body.
		tap(map, R.id.Eibtn1);
		assertTrue(frame().getDescription().contains("drawable/n0_1 "));
		tap(map, R.id.Eibtn1);
		assertTrue(frame().getDescription().contains("drawable/n0_2 "));
		tap(map, R.id.Eibtn0);
		assertTrue(frame().getDescription().contains("drawable/n1_2 "));
		assertEquals(View.GONE, map.findViewById(R.id.Eibtn5).getVisibility());
	}

	@Test
	public void settingsPanelKeepsTheJapaneseTable() {
		tap(map, R.id.Eibtn4);
		assertEquals(View.VISIBLE, map.findViewById(R.id.ssclz).getVisibility());
		tap(map, R.id.Fibtn1);
		assertEquals("Japanese_only", ShadowToast.getTextOfLatestToast());
		tap(map, R.id.Fibtn5);
		// Row 2 of the Fibtn5 picker stores 5 in e4 and row 0 of Fibtn6 stores 3 in e5, so the
		// stored values are not the row indexes.
		assertEquals("", shadowOf(dialog()).getTitle().toString());
		pick(dialog().getListView(), 2);
		ok();
		assertEquals(5, setting(map, "e4"));
		assertEquals("\n[Max] x 5", text(map, R.id.Fibtn5));
		choose(map, R.id.Fibtn6, 0);
		assertEquals(3, setting(map, "e5"));
		assertEquals("Font\n3", text(map, R.id.Fibtn6));
	}

	@Test
	public void panAndBack() {
		chooseTensionHeadache();
		tap(map, R.id.Cibtn1);
		float[] before = {frame().getDrawnCircle(frame().getCirclePaintHistoryCount() - 1).centerX, frame().getDrawnCircle(frame().getCirclePaintHistoryCount() - 1).centerY};
		drag(map, 100, 100, 130, 90);
		// A drag of +30, −10 moves the last drawn circle by exactly that much; a delta of 0 asks
		// for exact float equality.
		assertEquals(before[0] + 30, frame().getDrawnCircle(frame().getCirclePaintHistoryCount() - 1).centerX, 0);
		assertEquals(before[1] - 10, frame().getDrawnCircle(frame().getCirclePaintHistoryCount() - 1).centerY, 0);
		assertMenu(map, SEARCHES);
		tap(map, R.id.Bibtn0);
		assertOpened(map, Home.class);
		assertBackKeyGoesHome(T2.class);
	}
}
