/*
 * Checks the screen held in settings, where each labelled button opens a single-choice dialog
 * driven through Screens.choose. After each choice the test reads the stored value back from Ehome
 * and checks the button label. It also checks that the e2 choice decides which of dftgl and dbtn3
 * is shown, and that dbtn3 rewrites names in krk3. The menu, dbtn0 and the Back key must all lead
 * to the expected screens.
 */
package jp.gr.java_conf.nagomi.Kraku;

import static jp.gr.java_conf.nagomi.Kraku.Screens.*;
import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class K2Test {
	private final K2 settings = open(K2.class);

	/**
	 * The id is passed as a bound argument, and only the first row's name is returned.
	 */
	private String name(String table, int id) {
		return text(settings, "SELECT name FROM " + table + " WHERE _id = ?", "" + id);
	}

	@Test
	public void opensWithEveryLabelInTheUiLanguage() {
		assertEquals("BACK", text(settings, R.id.dbtn0));
		assertEquals("言語", text(settings, R.id.dbtn1));
		assertEquals("経穴名(Main)", text(settings, R.id.dbtn2));
		assertEquals("詳細", text(settings, R.id.dbtn4));
		// At start, the zoom and font labels show the stored value 4.
		assertEquals("最大倍率  [Max] x 4", text(settings, R.id.dbtn5));
		assertEquals("Font _ 4", text(settings, R.id.dbtn6));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.dftgl).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.dbtn3).getVisibility());
	}

	@Test
	public void languageChangesTheLabels() {
		choose(settings, R.id.dbtn1, 3);
		assertEquals(3, setting(settings, "e1"));
		assertEquals("Idioma", text(settings, R.id.dbtn1));
		assertEquals("Detalhes", text(settings, R.id.dbtn4));
	}

	@Test
	public void pointTableShowsTheToggleOrTheSubButton() {
		// Row 3 of the e2 dialog hides dftgl and shows dbtn3; row 1 afterwards hides both.
		choose(settings, R.id.dbtn2, 3);
		assertEquals(3, setting(settings, "e2"));
		assertEquals(View.GONE, settings.findViewById(R.id.dftgl).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.dbtn3).getVisibility());
		choose(settings, R.id.dbtn2, 1);
		assertEquals(View.GONE, settings.findViewById(R.id.dftgl).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.dbtn3).getVisibility());
	}

	@Test
	public void subNamingRenamesThePortugueseTableFourWays() {
		choose(settings, R.id.dbtn2, 3);
		// Each dbtn3 row both stores settings and renames krk3 rows. Row 0 stores e6 = 0 and e7 =
		// 1, row 1 resets e7 to 0, and row 3 stores e6 = 3 with codes as names.
		choose(settings, R.id.dbtn3, 0);
		assertEquals(0, setting(settings, "e6"));
		assertEquals(1, setting(settings, "e7"));
		assertEquals("Goukoku(合谷)", name("krk3", 15));
		choose(settings, R.id.dbtn3, 1);
		assertEquals(0, setting(settings, "e7"));
		assertEquals("Hegu", name("krk3", 15));
		choose(settings, R.id.dbtn3, 2);
		assertEquals("Hegu(合谷)", name("krk3", 15));
		choose(settings, R.id.dbtn3, 3);
		assertEquals(3, setting(settings, "e6"));
		assertEquals("IG4", name("krk3", 15));
		assertEquals("VG28", name("krk3", 361));
	}

	@Test
	public void detailZoomAndFontAreStored() {
		choose(settings, R.id.dbtn4, 2);
		assertEquals(2, setting(settings, "e3"));
		tap(settings, R.id.dbtn5);
		// The lists start at 3: max zoom 4 and font 4 are their second rows.
		assertEquals(1, dialog().getListView().getCheckedItemPosition());
		// Since row 0 is 3, picking position 3 stores 3 + 3 = 6 in e4, and position 19 later
		// stores 3 + 19 = 22 in e5.
		pick(dialog().getListView(), 3);
		ok();
		assertEquals(6, setting(settings, "e4"));
		assertEquals("最大倍率  [Max] x 6", text(settings, R.id.dbtn5));
		tap(settings, R.id.dbtn6);
		assertEquals(1, dialog().getListView().getCheckedItemPosition());
		pick(dialog().getListView(), 19);
		ok();
		assertEquals(22, setting(settings, "e5"));
		assertEquals("Font _ 22", text(settings, R.id.dbtn6));
	}

	@Test
	public void readingToggleStoresKanaOrRomaji() {
		// Each tap flips e7 between 1 and 0.
		tap(settings, R.id.dftgl);
		assertEquals(1, setting(settings, "e7"));
		tap(settings, R.id.dftgl);
		assertEquals(0, setting(settings, "e7"));
	}

	@Test
	public void backButtonOpensTheMapAndBackKeyHome() {
		// The menu must match Screens.SEARCHES. assertBackKeyGoesHome opens a new K2 because this
		// one is already finishing after dbtn0.
		assertMenu(settings, SEARCHES);
		tap(settings, R.id.dbtn0);
		assertOpened(settings, K3.class);
		assertBackKeyGoesHome(K2.class);
	}
}
