/*
 * Stand-in for Google Analytics' entry point (Google Play services is not served here).
 * There is no analytics server: activity starts and stops are logged through android.util.Log.
 */
package com.google.android.gms.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class c {
	private static c instance;

	private c() {
	}

	/** The one instance. */
	public static synchronized c a(Context context) {
		if (instance == null) {
			instance = new c();
		}
		return instance;
	}

	/** Reports an activity's start. */
	public void a(Activity activity) {
		Log.i(m.TAG, "start " + activity.getClass().getSimpleName());
	}

	/** Reports an activity's stop. */
	public void c(Activity activity) {
		Log.i(m.TAG, "stop " + activity.getClass().getSimpleName());
	}
}
