/*
 * Stand-in for a Google Analytics tracker (Google Play services is not served here).
 * There is no analytics server: each hit is logged with its screen name through android.util.Log.
 */
package com.google.android.gms.a;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class m {
	static final String TAG = "Analytics";

	private String screenName;
	private boolean enabled;

	/** Sets the screen name that later hits carry. */
	public void a(String screenName) {
		this.screenName = screenName;
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(hit);
		sent.put("screen", screenName);
		Log.i(TAG, "hit " + sent);
	}

	/** A switch the tracker keeps. */
	public void c(boolean enabled) {
		this.enabled = enabled;
	}
}
