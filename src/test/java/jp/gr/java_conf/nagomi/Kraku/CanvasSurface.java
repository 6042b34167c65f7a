/*
 * Replaces SurfaceView under Robolectric with a holder whose lockCanvas draws into a new 320 x 470
 * ARGB bitmap and publishes that canvas in a static field, which Screens.frame reads. Callbacks
 * added through the holder are only stored. They fire only when create() is called, which
 * Screens.open does once the activity is set up. Without that call, nothing registered on the
 * surface would learn that the surface exists.
 */
package jp.gr.java_conf.nagomi.Kraku;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** The host's surface for K3 and T2 under Robolectric: a holder that draws into a Bitmap. */
@Implements(SurfaceView.class)
public class CanvasSurface extends ShadowSurfaceView {
	/**
	 * The fixed surface size. It is reported both by getSurfaceFrame and to surfaceChanged, and
	 * the area-search bounds in K3Test add these values to the view origin.
	 */
	static final int W = 320, H = 470;

	/** The canvas of the last frame drawn on any surface. */
	static Canvas canvas;

	final List<SurfaceHolder.Callback> callbacks = new ArrayList<>();

	private final SurfaceHolder holder = new SurfaceHolder() {
		public void addCallback(Callback callback) { callbacks.add(callback); }
		public void removeCallback(Callback callback) { callbacks.remove(callback); }
		public boolean isCreating() { return false; }
		public void setType(int type) { }
		public void setFixedSize(int width, int height) { }
		public void setSizeFromLayout() { }
		public void setFormat(int format) { }
		public void setKeepScreenOn(boolean screenOn) { }
		// Every lock makes a new bitmap and overwrites the shared field, so only the latest
		// frame's draw history can be read.
		public Canvas lockCanvas() { return canvas = new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) { }
		public Rect getSurfaceFrame() { return new Rect(0, 0, W, H); }
		public Surface getSurface() { return null; }
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** Tells the surface's callbacks, as the host does, that it exists with the screen's size. */
	void create() {
		// Iterates over a copy so that a callback which adds or removes callbacks does not break
		// the loop; each callback gets surfaceChanged before surfaceCreated.
		for (SurfaceHolder.Callback c : new ArrayList<>(callbacks)) {
			c.surfaceChanged(holder, 0, W, H);
			c.surfaceCreated(holder);
		}
	}
}
