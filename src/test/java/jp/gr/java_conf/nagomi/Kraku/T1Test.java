/*
 * Each test drives the activity from open(T1.class) through the Screens helpers and checks what it
 * draws by reading pixels of the bitmap in ImageView timg, which needs native graphics mode so
 * that getPixel returns the painted colours.
 */
package jp.gr.java_conf.nagomi.Kraku;

import static jp.gr.java_conf.nagomi.Kraku.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class T1Test {
	/**
	 * JUnit builds a new instance for each test, so each test starts from a freshly opened screen
	 * with nothing picked.
	 */
	private final T1 hand = open(T1.class);

	/**
	 * The casts fail if timg holds no BitmapDrawable.
	 */
	private Bitmap shown() {
		return ((BitmapDrawable) ((ImageView) hand.findViewById(R.id.timg)).getDrawable()).getBitmap();
	}

	/**
	 * Counts only pixels exactly equal to a packed ARGB colour, so blended shades at the edges of
	 * a mark are not counted.
	 */
	private int count(int color) {
		Bitmap b = shown();
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) if (b.getPixel(x, y) == color) n++;
		return n;
	}

	/** LIST, the third hand point (八邪, on the back of the hand at 278, 238 of 500), OK. */
	private void pickHachija() {
		tap(hand, R.id.tbtn1);
		pick(dialog().getListView(), 2);
		ok();
	}

	@Test
	public void startOffersTopAndTheListOfHandPoints() {
		// Only TOP and LIST show at first; the four other buttons stay gone until a point is
		// picked.
		assertEquals("TOP", text(hand, R.id.tbtn0));
		assertEquals("LIST", text(hand, R.id.tbtn1));
		for (int id : new int[] {R.id.tbtn2, R.id.tbtn3, R.id.tbtn4, R.id.tbtn5}) assertEquals(View.GONE, hand.findViewById(id).getVisibility());
		// A touch before any pick draws every one of the 30 slots, none of them on a tile yet.
		drag(hand, 100, 100, 100, 100);
		assertEquals(0, count(Color.RED) + count(Color.YELLOW));
		tap(hand, R.id.tbtn1);
		assertEquals(30, dialog().getListView().getAdapter().getCount());
		assertEquals("十宣", dialog().getListView().getAdapter().getItem(0));
	}

	@Test
	public void pickingAPointShowsItsTileInRedWithItsLabel() {
		pickHachija();
		for (int id : new int[] {R.id.tbtn2, R.id.tbtn3, R.id.tbtn4, R.id.tbtn5}) assertEquals(View.VISIBLE, hand.findViewById(id).getVisibility());
		assertEquals("手掌", text(hand, R.id.tbtn5));
		// The 300 px tile maps 278, 238 to 166, 142.
		assertEquals(Color.RED, shown().getPixel(166, 142));
		assertTrue(count(Color.LTGRAY) > 0);
		assertEquals(0xFFB08060, shown().getPixel(130, 250));
	}

	@Test
	public void sideBonesAllAndLocation() {
		pickHachija();
		// tbtn5 flips both the label to 手背 and the shade at 130, 250, and a second tap restores
		// both; tbtn2 toggles the pixel at 118, 200 the same way.
		tap(hand, R.id.tbtn5);
		assertEquals("手背", text(hand, R.id.tbtn5));
		assertEquals(0xFFE0B090, shown().getPixel(130, 250));
		tap(hand, R.id.tbtn5);
		assertEquals(0xFFB08060, shown().getPixel(130, 250));
		tap(hand, R.id.tbtn2);
		assertNotEquals(0xFFB08060, shown().getPixel(118, 200));
		tap(hand, R.id.tbtn2);
		assertEquals(0xFFB08060, shown().getPixel(118, 200));
		assertEquals(0, count(Color.YELLOW));
		tap(hand, R.id.tbtn4);
		assertTrue(count(Color.YELLOW) > 0);
		tap(hand, R.id.tbtn3);
		assertEquals("八邪\n(はちじゃ)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The expected message is read from column syu of krk0 row 403, so the test follows that
		// row's data rather than a fixed string.
		assertEquals(text(hand, "SELECT syu FROM krk0 WHERE _id = 403"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void locationWithNothingPickedOpensNoDialog() {
		// OK with nothing picked shows the palm tile, and 取穴 then has no point to show.
		tap(hand, R.id.tbtn1);
		ok();
		// reset drops the dialog recorded by the LIST tap, so the null check below covers only
		// what tbtn3 opens.
		ShadowAlertDialog.reset();
		tap(hand, R.id.tbtn3);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void touchPansAndZoomsUpToFive() {
		pickHachija();
		// The drag moves 30 right and 10 down, and the red point moves with it: 166 + 30 = 196 and
		// 142 + 10 = 152.
		drag(hand, 100, 100, 130, 110);
		assertEquals(Color.RED, shown().getPixel(196, 152));
		assertNotEquals(Color.RED, shown().getPixel(166, 142));
		// About (206, 152), ten pixels right of the point, the zoom stops at 5.
		pinch(hand, 206, 152, 90, 900);
		// The point sits 10 px left of the focus, so at scale 5 it lands at 206 − 10 × 5 = 156.
		assertEquals(Color.RED, shown().getPixel(156, 152));
	}

	@Test
	public void topAndBackReturnHome() {
		assertMenu(hand, SEARCHES);
		tap(hand, R.id.tbtn0);
		assertOpened(hand, Home.class);
		assertBackKeyGoesHome(T1.class);
	}
}
