/*
 * Runnable that builds an ad request, registering the emulator and three fixed device ids as test
 * devices, and loads it into the camera activity's ad view.
 */
package br.com.pellalin.acumapa.ui;

import com.google.android.gms.ads.AdRequest;

class AdLoader implements Runnable {
	final CameraActivity activity;

	AdLoader(final CameraActivity activity)
	{
		this.activity = activity;
	}
	public void run() {
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("4D49D1D3DD9774E8B70DF4FC6ECBE152")
			.addTestDevice("274F11F3B89D1C397C07A9F48B05E2BA")
			.addTestDevice("33E7301122EDFE7011063EF2E51EB3D5")
			.build();
		activity.adView.loadAd(adRequest);
	}
}
