/*
 * Stand-in for the app-c cloud ad SDK, which no registry serves. It shows no ads and calls no
 * server: each call only says on screen what the real service would have shown.
 */
package net.app_c.cloud.sdk;

import android.app.Activity;
import android.widget.Toast;

public class AppCCloud {
	public final AdService Ad = new AdService();
	private final Activity activity;

	public AppCCloud(Activity activity) {
		this.activity = activity;
	}

	public AppCCloud start() {
		return this;
	}

	public void finish() {
	}

	public class AdService {
		private boolean cutinReady = true;

		public void callWebActivity() {
			Toast.makeText(activity, "Ad web page (stand-in)", Toast.LENGTH_SHORT).show();
		}

		/** The cut-in shows once, until initCutin makes it ready again. */
		public void callCutin() {
			if (cutinReady) {
				cutinReady = false;
				Toast.makeText(activity, "Ad cut-in (stand-in)", Toast.LENGTH_SHORT).show();
			}
		}

		public void initCutin() {
			cutinReady = true;
		}
	}
}
