/*
 * Reacts to ad events for the activity: it logs leaving the app to the tracker and, on a load
 * while created is set, pushes animLayout below the ad.
 */
package br.com.pellalin.acumapa.ui;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

class CameraAdListener extends AdListener {
	
	final CameraActivity activity;  // ref to activity instance
	
	CameraAdListener(CameraActivity activity){
    	this.activity = activity; }

	@Override public void onAdClosed() { super.onAdClosed(); }
	@Override public void onAdFailedToLoad(int i) { super.onAdFailedToLoad(i); }
	@Override public void onAdLeftApplication() { super.onAdLeftApplication(); activity.sendTrackerEvent("onAdLeftApplication"); }
	@Override public void onAdLoaded() { 
		super.onAdLoaded();

		// Posiciona o layout logo abaixo do anúncio
	    if (activity.created) {
	    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	    			RelativeLayout.LayoutParams.FILL_PARENT,
	    			RelativeLayout.LayoutParams.WRAP_CONTENT);
	    	// With a 100 px tall ad, animLayout gets a 100 px top margin; getHeight is 0 until the
	    	// ad has been laid out.
	    	lp.topMargin = activity.adView.getHeight();
	    	activity.animLayout.setLayoutParams(lp);
            // Clearing the flag stops later ad loads from replacing animLayout's layout params
            // again.
            activity.created = false;
	    }		
	}
	@Override public void onAdOpened() { super.onAdOpened(); }
	
}
