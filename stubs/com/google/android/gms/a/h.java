/*
 * Stand-in for Google Analytics' event hit builder (Google Play services is not served here).
 */
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class h {
	private final Map<String, String> hit = new HashMap<String, String>();

	public h() {
		hit.put("type", "event");
	}

	/** Sets the category. */
	public h a(String category) {
		hit.put("category", category);
		return this;
	}

	/** Sets the action. */
	public h b(String action) {
		hit.put("action", action);
		return this;
	}

	/** Builds the hit. */
	public Map<String, String> a() {
		return new HashMap<String, String>(hit);
	}
}
