/*
 * Stand-in for Google Mobile Ads' ad listener, as no ad network is reached here:
 * every event does nothing unless a subclass overrides it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
