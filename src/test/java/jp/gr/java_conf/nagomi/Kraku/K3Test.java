/*
 * Exercises the screen held in map with its surface replaced by CanvasSurface, so every frame
 * draws into a canvas whose history can be inspected. Tests act through buttons, the seek bar,
 * list rows, index dialogs and touch events. They then check texts, list counts, values stored in
 * zuk and Ehome, and what the last frame drew: circles by radius, texts as labels and bitmaps by
 * description. Most expected counts are computed by SQL on the same database, so they follow
 * whatever the rows contain.
 */
package jp.gr.java_conf.nagomi.Kraku;

import static jp.gr.java_conf.nagomi.Kraku.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Without this shadow, Screens.open could not extract a CanvasSurface and frame() would have no
 * canvas. LEGACY mode keeps the ShadowLegacyCanvas draw history that the frame helpers read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CanvasSurface.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class K3Test {
	/**
	 * Not final, because tests reopen the screen and reassign this field, for example after
	 * changing K2's toggle or to check that stored state survives.
	 */
	private K3 map = open(K3.class);

	private ListView list() {
		return map.findViewById(R.id.listv);
	}

	private String name(int id) {
		return text(map, "SELECT name FROM krk0 WHERE _id = ?", "" + id);
	}

	/**
	 * Sets a 0-based list position and drains the looper so that the change is handled and a new
	 * frame is drawn. With the full list, position 147 is the point with _id 148.
	 */
	private void step(int position) {
		((SeekBar) map.findViewById(R.id.seek0)).setProgress(position);
		idle();
	}

	/** The current point: the ring of radius 14 drawn last. */
	private float[] current() {
		// Walks the circle history backwards so the last radius-14 ring wins; it returns null when
		// none was drawn, which fails assertArrayEquals.
		for (int i = frame().getCirclePaintHistoryCount() - 1; i >= 0; i--) {
			if (frame().getDrawnCircle(i).radius == 14) return new float[] {frame().getDrawnCircle(i).centerX, frame().getDrawnCircle(i).centerY};
		}
		return null;
	}

	private ListView left() {
		return dialog().findViewById(R.id.lists);
	}

	private ListView right() {
		return dialog().findViewById(R.id.lflist);
	}

	/** Opens index dialog Dibtn0..3 as a user does, through Cibtn3. */
	private void index(int button) {
		tap(map, R.id.Cibtn3);
		// The Dibtn buttons are tapped only after Cibtn3 has shown the HSL row.
		assertEquals(View.VISIBLE, map.findViewById(R.id.HSL).getVisibility());
		tap(map, button);
	}

	private String reading(int position) {
		// Litxt1 holds the reading that the index tests compare against kana or letters.
		return ((K3.Lisitems) list().getAdapter().getItem(position)).Litxt1;
	}

	@Test
	public void startListsEveryPointOnTheFrontPicture() {
		// At start, all 361 points are listed and the first is current, with its ring at (350,
		// 290) on picture 1.
		assertEquals(361, list().getAdapter().getCount());
		assertEquals("中府", text(map, R.id.centxt1));
		assertEquals("手太陰肺経", text(map, R.id.centxt2));
		assertEquals("ALL ", text(map, R.id.ltxts));
		assertTrue(frame().getDescription().contains("drawable/n0_1 "));
		assertTrue(frame().getDescription().contains("drawable/f1_1 "));
		assertArrayEquals(new float[] {350, 290}, current(), 0);
	}

	@Test
	public void prevAndNextWrapAroundAndRecentreOnThePoint() {
		// Cibtn0 on the first point wraps to the last one, _id 361 at progress 360; Cibtn1 from
		// there wraps back to the first.
		tap(map, R.id.Cibtn0);
		assertEquals(name(361), text(map, R.id.centxt1));
		assertEquals("督脈", text(map, R.id.centxt2));
		assertEquals(360, ((SeekBar) map.findViewById(R.id.seek0)).getProgress());
		tap(map, R.id.Cibtn1);
		assertEquals("中府", text(map, R.id.centxt1));
		tap(map, R.id.Cibtn1);
		assertEquals("雲門", text(map, R.id.centxt1));
		assertArrayEquals(new float[] {160, 235}, current(), 0);
		// A point of the back switches to the back picture, without an overlay for the bladder meridian.
		step(147);
		assertEquals(name(148), text(map, R.id.centxt1));
		assertTrue(frame().getDescription().contains("drawable/n0_3 "));
		assertFalse(frame().getDescription().contains("drawable/f3_"));
	}

	@Test
	public void listShowsAndHidesAndARowSelectsItsPoint() {
		tap(map, R.id.limgbtn);
		assertEquals(View.VISIBLE, list().getVisibility());
		// The row view is built fresh by the adapter; clicking its text2 selects that row's point,
		// so row 4 selects _id 5.
		row(list(), 4).findViewById(R.id.text2).performClick();
		idle();
		assertEquals(name(5), text(map, R.id.centxt1));
		assertEquals("(" + text(map, "SELECT yomi FROM krk0 WHERE _id = 5") + ")\n手太陰肺経", text(row(list(), 4), R.id.text3));
		tap(map, R.id.limgbtn);
		assertEquals(View.GONE, list().getVisibility());
	}

	@Test
	public void checksAreSavedAndKeptAfterARestart() {
		// Ticking chka on row 2 stores c2 = 1 for _id 3 and shows syncbtn, which a tap hides
		// again.
		row(list(), 2).findViewById(R.id.chka).performClick();
		assertEquals(1, number(map, "SELECT c2 FROM zuk WHERE _id = 3"));
		assertEquals(View.VISIBLE, map.findViewById(R.id.syncbtn).getVisibility());
		tap(map, R.id.syncbtn);
		assertEquals(View.GONE, map.findViewById(R.id.syncbtn).getVisibility());
		// The detail dialog's checkbox flips the current point, and its shown row follows.
		tap(map, R.id.limgbtn);
		tap(map, R.id.Cibtn2);
		// After OK, lgchk in the detail dialog applies to the current point, _id 1. ticked then
		// reads the on-screen row 0, not a fresh adapter view.
		dialog().findViewById(R.id.lgchk).performClick();
		ok();
		assertEquals(1, number(map, "SELECT c2 FROM zuk WHERE _id = 1"));
		assertTrue(ticked(list(), 0));
		// The reopened screen reads c2 back from zuk, so row 2 is ticked and row 3 is not.
		map = open(K3.class);
		assertTrue(((android.widget.CheckBox) row(list(), 2).findViewById(R.id.chka)).isChecked());
		assertFalse(((android.widget.CheckBox) row(list(), 3).findViewById(R.id.chka)).isChecked());
	}

	@Test
	public void checkedOnlyAndAllPointsExcludeEachOther() {
		row(list(), 2).findViewById(R.id.chka).performClick();
		tap(map, R.id.ckibtn);
		// The checked point and the innermost ring of the current point.
		assertEquals(2, circles(10));
		// krkibtn switches to every point with b1 = 1 and dims ckibtn to alpha 90; a second tap
		// leaves only the current point's innermost ring.
		tap(map, R.id.krkibtn);
		assertEquals(90, ((ImageButton) map.findViewById(R.id.ckibtn)).getImageAlpha());
		assertEquals(255, ((ImageButton) map.findViewById(R.id.krkibtn)).getImageAlpha());
		assertEquals(number(map, "SELECT count(*) FROM zuk WHERE b1 = 1"), circles(10));
		tap(map, R.id.krkibtn);
		assertEquals(1, circles(10));
	}

	@Test
	public void labelsCycleNoneNamesCodes() {
		assertTrue(labels().isEmpty());
		// Bibtn1 and Eibtn2 each advance the labels none → names → codes → none. After step(11),
		// which selects _id 12, two Bibtn1 taps from none reach codes.
		tap(map, R.id.Bibtn1);
		assertEquals("[中府]", labels().toString());
		tap(map, R.id.Eibtn2);
		assertEquals("[LU1]", labels().toString());
		tap(map, R.id.Bibtn1);
		assertTrue(labels().isEmpty());
		// The code counts within the meridian: the first large-intestine point is LI1.
		step(11);
		tap(map, R.id.Bibtn1);
		tap(map, R.id.Bibtn1);
		assertEquals("[LI1]", labels().toString());
	}

	@Test
	public void pictureCyclesFrontWholeBack() {
		// Eibtn1 cycles pictures 1 → 2 → 3 → 1, as shown by the n0_ bitmap in each frame's
		// description.
		tap(map, R.id.Eibtn1);
		assertTrue(frame().getDescription().contains("drawable/n0_2 "));
		assertTrue(frame().getDescription().contains("drawable/f2_1 "));
		// Picture 2 plots every point by sx/sy.
		assertArrayEquals(new float[] {175, 445}, current(), 0);
		tap(map, R.id.Eibtn1);
		assertTrue(frame().getDescription().contains("drawable/n0_3 "));
		tap(map, R.id.Eibtn1);
		assertTrue(frame().getDescription().contains("drawable/n0_1 "));
	}

	@Test
	public void relatedPointsShowTheirButtonsRingsAndDetails() {
		tap(map, R.id.Eibtn5);
		// LU1's related points: LU2 and LU5 on the front, BL13 on the back, no fourth.
		assertEquals(View.VISIBLE, map.findViewById(R.id.Aibtn1).getVisibility());
		assertEquals(View.VISIBLE, map.findViewById(R.id.Aibtn3).getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.Aibtn4).getVisibility());
		assertEquals(name(2), text(map, R.id.Atxt1));
		assertEquals(name(138), text(map, R.id.Atxt2));
		// LU2's and LU5's rings, the latter after BL13 on the other picture, are the same size.
		assertEquals(2, circles(13));
		assertEquals(0, circles(16));
		// Two Eibtn2 taps move the labels to codes, which are drawn for the related points before
		// the current one. The first two round rects must carry these two fixed colours.
		tap(map, R.id.Eibtn2);
		tap(map, R.id.Eibtn2);
		assertEquals("[LU2, LU5, LU1]", labels().toString());
		assertEquals(0xFF00FFFF, frame().getDrawnRoundRect(0).paint.getColor());
		assertEquals(0xFFFF00FF, frame().getDrawnRoundRect(1).paint.getColor());
		// Aibtn2 opens the detail of the second related point, _id 138, with its name in brackets
		// as the title.
		tap(map, R.id.Aibtn2);
		assertEquals("【" + name(138) + "】", text(dialog().findViewById(R.id.lgtext1).getRootView(), R.id.lgtext1));
		// A related point keeps its own meridian's code, also as the last point of it.
		step(9);
		assertTrue(labels().contains("LU11"));
	}

	@Test
	public void detailListsCategoriesLocationIndicationsAndSymptoms() {
		// The detail for _id 1 joins the meridian, the numbered categories, bu, syu and the first
		// symptom. That symptom is the m0 reached through MuK's smallest mk2 for mk1 = 1.
		tap(map, R.id.Cibtn2);
		assertEquals("【中府】", text(dialog().findViewById(R.id.lgtext1).getRootView(), R.id.lgtext1));
		String detail = text(dialog().findViewById(R.id.lgtext2).getRootView(), R.id.lgtext2);
		assertTrue(detail.startsWith("手太陰肺経\n(1)募穴【肺経】\n"));
		assertTrue(detail.contains("部位:" + text(map, "SELECT bu FROM krk0 WHERE _id = 1")));
		assertTrue(detail.contains("主治:" + text(map, "SELECT syu FROM krk0 WHERE _id = 1")));
		assertTrue(detail.contains("症状:(1)" + text(map, "SELECT m0 FROM ms0 WHERE _id = (SELECT min(mk2) FROM MuK WHERE mk1 = 1)")));
		for (String label : new String[] {"刺法:", "灸法:", "解剖:"}) assertTrue(detail.contains(label));
		// The English detail table gives indications and symptoms only.
		choose(map, R.id.Fibtn4, 1);
		// With Fibtn4 on row 1, syu comes from krk1 instead of krk0.
		tap(map, R.id.Cibtn2);
		detail = text(dialog().findViewById(R.id.lgtext2).getRootView(), R.id.lgtext2);
		assertTrue(detail.contains("(1)Front-Mu Points【肺経】"));
		assertTrue(detail.contains("主治:" + text(map, "SELECT syu FROM krk1 WHERE _id = 1")));
		assertFalse(detail.contains("部位:"));
		// Points above 125 show the general text.
		step(125);
		// Position 125 is _id 126, the first point past 125, and its whole detail text is Whome
		// row 66's w0.
		tap(map, R.id.Cibtn2);
		assertEquals(text(map, "SELECT w0 FROM Whome WHERE _id = 66"), text(dialog().findViewById(R.id.lgtext2).getRootView(), R.id.lgtext2));
	}

	@Test
	public void indexByMeridianListsThatMeridian() {
		index(R.id.Dibtn0);
		assertEquals(15, left().getAdapter().getCount());
		// Left position 2 shows that meridian's 20 points on the right. OK makes them the list,
		// puts the meridian and a space into ltxts, and hides HSL.
		pick(left(), 2);
		assertEquals(20, right().getAdapter().getCount());
		ok();
		assertEquals(20, list().getAdapter().getCount());
		assertEquals("手陽明大腸経 ", text(map, R.id.ltxts));
		assertEquals(View.GONE, map.findViewById(R.id.HSL).getVisibility());
		// A new dialog's OK with nothing picked lists all points again.
		index(R.id.Dibtn0);
		ok();
		assertEquals(361, list().getAdapter().getCount());
		assertEquals("ALL ", text(map, R.id.ltxts));
		// The heart and pericardium meridians have nine points each: the map follows the second list.
		for (int meridian : new int[] {5, 9}) {
			index(R.id.Dibtn0);
			pick(left(), meridian);
			ok();
		}
		// After picks 5 and then 9, the current point is _id 220, and centxt2 shows Whome row 9
		// for the second pick.
		assertEquals(name(220), text(map, R.id.centxt1));
		assertEquals(text(map, "SELECT w0 FROM Whome WHERE _id = 9"), text(map, R.id.centxt2));
		// After ✘ the row of Cibtn3 stays, and Cibtn3 brings back prev, next and detail.
		index(R.id.Dibtn0);
		// ✘ leaves the list and the current point unchanged.
		cancel();
		assertTrue(map.findViewById(R.id.Cibtn3).isShown());
		tap(map, R.id.Cibtn3);
		assertTrue(map.findViewById(R.id.Cibtn0).isShown());
	}

	@Test
	public void indexByReadingTakesKanaOrLetters() {
		index(R.id.Dibtn1);
		assertEquals(12, left().getAdapter().getCount());
		// Left position 2 lists readings from か up to but not including さ, limited to B1 < 30; the
		// first and last readings must lie in that range.
		pick(left(), 2);
		ok();
		int n = list().getAdapter().getCount();
		assertEquals(number(map, "SELECT count(*) FROM krk0 WHERE yomi >= 'か' AND yomi < 'さ' AND B1 < 30"), n);
		assertTrue(reading(0).compareTo("か") >= 0 && reading(n - 1).compareTo("さ") < 0);
		assertEquals("か ", text(map, R.id.ltxts));
		// Romaji readings, chosen with K2's toggle, are indexed by letter.
		K2 settings = open(K2.class);
		settings.findViewById(R.id.dftgl).performClick();
		// The reopened screen picks up e7 = 1 from the toggle and lists romaji readings.
		map = open(K3.class);
		// The start shows the first point of the romaji list throughout.
		K3.Lisitems first = (K3.Lisitems) list().getAdapter().getItem(0);
		assertEquals(first.Litxt0, text(map, R.id.centxt1));
		assertEquals(first.Litxt2, text(map, R.id.centxt2));
		String place = "SELECT %s FROM zuk WHERE _id = " + first.Lsid;
		// The current ring must sit at the first item's qx and qy in zuk.
		assertArrayEquals(new float[] {number(map, String.format(place, "qx")), number(map, String.format(place, "qy"))}, current(), 0);
		index(R.id.Dibtn1);
		assertEquals(27, left().getAdapter().getCount());
		// The romaji index has 27 rows, and position 3 lists the readings that start with C.
		pick(left(), 3);
		ok();
		assertEquals(number(map, "SELECT count(*) FROM krk0 WHERE ro LIKE 'C%' AND B1 < 30"), list().getAdapter().getCount());
		assertTrue(reading(0).startsWith("C"));
		assertEquals("C ", text(map, R.id.ltxts));
	}

	@Test
	public void anEmptyChoiceSaysNoData() {
		// The category index's OK with nothing picked lists nothing.
		index(R.id.Dibtn3);
		ok();
		// The empty list also sets the seek bar's max to 0 and shows exactly one toast.
		assertEquals(0, list().getAdapter().getCount());
		assertEquals(0, ((SeekBar) map.findViewById(R.id.seek0)).getMax());
		assertEquals(1, ShadowToast.shownToastCount());
		index(R.id.Dibtn1);
		// Reading position 11 yields no rows, so the no-data toast appears and the seek bar is
		// disabled.
		pick(left(), 11);
		ok();
		assertEquals(0, list().getAdapter().getCount());
		assertEquals("No_Date\nSelect Again", ShadowToast.getTextOfLatestToast());
		assertFalse(map.findViewById(R.id.seek0).isEnabled());
	}

	@Test
	public void indexBySymptomListsItsPoints() {
		index(R.id.Dibtn2);
		// Before any pick, the right list holds every ms0 row. Left position 4 filters by m1 in
		// the range from た up to but not including な.
		assertEquals(number(map, "SELECT count(*) FROM ms0"), right().getAdapter().getCount());
		pick(left(), 4);
		assertEquals(number(map, "SELECT count(*) FROM ms0 WHERE m1 >= 'た' AND m1 < 'な'"), right().getAdapter().getCount());
		pick(left(), 0);
		// Left 0 then right 0 picks the first symptom by m1, and the right list becomes that
		// symptom's points from MuK.
		pick(right(), 0);
		String points = "SELECT count(*) FROM MuK WHERE mk2 = (SELECT _id FROM ms0 ORDER BY m1 LIMIT 1)";
		assertEquals(number(map, points), right().getAdapter().getCount());
		ok();
		assertEquals(number(map, points), list().getAdapter().getCount());
		assertEquals(text(map, "SELECT m0 FROM ms0 ORDER BY m1 LIMIT 1") + " ", text(map, R.id.ltxts));
		// Romaji readings, chosen with K2's toggle, keep the kana index of the Japanese symptoms.
		open(K2.class).findViewById(R.id.dftgl).performClick();
		map = open(K3.class);
		index(R.id.Dibtn2);
		// With romaji readings, the symptom index still has 12 kana rows and filters by m1 as
		// before.
		assertEquals(12, left().getAdapter().getCount());
		pick(left(), 4);
		assertEquals(number(map, "SELECT count(*) FROM ms0 WHERE m1 >= 'た' AND m1 < 'な'"), right().getAdapter().getCount());
	}

	@Test
	public void indexByCategoryFollowsItsPositionRule() {
		index(R.id.Dibtn3);
		assertEquals(13, left().getAdapter().getCount());
		// Positions 0-4 list the two rows after the category, here the source and connecting points.
		pick(left(), 0);
		// Picking right row 0 replaces the right list with that row's 12 points, which OK copies
		// into the map list.
		assertEquals(2, right().getAdapter().getCount());
		pick(right(), 0);
		assertEquals(12, right().getAdapter().getCount());
		ok();
		assertEquals(12, list().getAdapter().getCount());
		assertEquals("原穴 ", text(map, R.id.ltxts));
		// Positions 5-10 list the category's own points.
		index(R.id.Dibtn3);
		pick(left(), 7);
		assertEquals(16, right().getAdapter().getCount());
		ok();
		assertEquals(16, list().getAdapter().getCount());
		assertEquals("郄穴 ", text(map, R.id.ltxts));
		// Position 11 lists rows 21-28, position 12 the two rows four and three before it.
		index(R.id.Dibtn3);
		pick(left(), 11);
		assertEquals(8, right().getAdapter().getCount());
		pick(left(), 12);
		assertEquals(2, right().getAdapter().getCount());
		pick(right(), 1);
		ok();
		// Right row 1 of position 12 lists the points that YuK files under mk1 = 12.
		assertEquals(number(map, "SELECT count(*) FROM YuK WHERE mk1 = 12"), list().getAdapter().getCount());
	}

	@Test
	public void areaSearchListsThePointsInTheVisibleArea() {
		// Dragging from (200, 300) to (100, 100) shifts the view origin to (100, 200). The search
		// bounds add W and H: 100 + 320 = 420 and 200 + 470 = 670.
		drag(map, 200, 300, 100, 100);
		tap(map, R.id.srchbtn);
		// The view now starts at (100, 200) and is 320 x 470 wide on the front picture.
		int n = number(map, "SELECT count(*) FROM zuk WHERE b1 = 1 AND qx BETWEEN 100 AND 420 AND qy BETWEEN 200 AND 670");
		assertEquals(n, list().getAdapter().getCount());
		// Each search row is prefixed with its number, and the search leaves krkibtn at full
		// alpha.
		assertTrue(((K3.Lisitems) list().getAdapter().getItem(0)).Litxt0.startsWith("(1) "));
		assertEquals(255, ((ImageButton) map.findViewById(R.id.krkibtn)).getImageAlpha());
		// Every listed point is drawn, the current one as its innermost ring.
		assertEquals(n, circles(10));
	}

	@Test
	public void settingsPanelChangesTheSettingsInPlace() {
		// Eibtn4 opens the ssclz panel, whose Fibtn buttons store the same Ehome columns that K2
		// does.
		tap(map, R.id.Eibtn4);
		assertEquals(View.VISIBLE, map.findViewById(R.id.ssclz).getVisibility());
		choose(map, R.id.Fibtn1, 1);
		assertEquals(1, setting(map, "e1"));
		assertEquals("Language", text(map, R.id.Fibtn1));
		tap(map, R.id.Cibtn1);
		assertEquals("Lung Meridian", text(map, R.id.centxt2));
		choose(map, R.id.Fibtn5, 0);
		// Fibtn5 row 0 stores 3 because the zoom list starts at 3; Fibtn6 position 9 then stores 3
		// + 9 = 12.
		assertEquals(3, setting(map, "e4"));
		assertEquals("Max zoom\n[Max] x 3", text(map, R.id.Fibtn5));
		tap(map, R.id.Fibtn6);
		assertEquals(1, dialog().getListView().getCheckedItemPosition());
		pick(dialog().getListView(), 9);
		ok();
		assertEquals(12, setting(map, "e5"));
		assertEquals(View.GONE, map.findViewById(R.id.Fibtn3).getVisibility());
		choose(map, R.id.Fibtn2, 3);
		assertEquals(3, setting(map, "e2"));
		assertEquals(View.VISIBLE, map.findViewById(R.id.Fibtn3).getVisibility());
		choose(map, R.id.Fibtn3, 1);
		assertEquals(1, setting(map, "e6"));
		assertEquals("Zhongfu", text(map, "SELECT name FROM krk3 WHERE _id = 1"));
		// Codes take the Portuguese prefix with the Portuguese table.
		tap(map, R.id.Bibtn1);
		tap(map, R.id.Bibtn1);
		// The current point is _id 2, after the earlier Cibtn1, so its code is P2.
		assertEquals("[P2]", labels().toString());
		choose(map, R.id.Fibtn4, 2);
		assertEquals(2, setting(map, "e3"));
	}

	@Test
	public void oneFingerPansAndTwoFingersZoomWithinTheLimit() {
		drag(map, 100, 100, 50, 130);
		// The one-finger drag moves by (−50, +30), which takes the ring from (350, 290) to (300,
		// 320).
		assertArrayEquals(new float[] {300, 320}, current(), 0);
		// Limits 0.5 and max zoom e4 = 4, about the pinch's centre (160, 200).
		pinch(map, 160, 200, 490, 100);
		// The span shrinks from 490 to 100, a ratio of about 0.2, clamped to 0.5. The ring's
		// offset of (140, 120) from the centre therefore halves.
		assertArrayEquals(new float[] {160 + 0.5f * 140, 200 + 0.5f * 120}, current(), 0.5f);
		pinch(map, 160, 200, 90, 900);
		// From 0.5, a 90 → 900 span gives 0.5 × 10 = 5, clamped to e4 = 4, so the offset becomes
		// four times (140, 120).
		assertArrayEquals(new float[] {160 + 4 * 140, 200 + 4 * 120}, current(), 0.5f);
	}

	@Test
	public void backReturnsHomeAndTheMenuSearches() {
		// The menu must match Screens.SEARCHES; Bibtn0 finishes the screen and opens Home.
		assertMenu(map, SEARCHES);
		tap(map, R.id.Bibtn0);
		assertOpened(map, Home.class);
		assertBackKeyGoesHome(K3.class);
	}
}
