/*
 * Stand-in for Google Analytics' screen-view hit builder (Google Play services is not served here).
 */
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class g {
	/** Builds the hit. */
	public Map<String, String> a() {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("type", "screenview");
		return hit;
	}
}
