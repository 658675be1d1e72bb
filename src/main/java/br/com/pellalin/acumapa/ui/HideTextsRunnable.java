/*
 * Hides the background image and texts layout when they are shown and re-enables the help button,
 * all from a Runnable.
 */
package br.com.pellalin.acumapa.ui;

import android.view.View;

class HideTextsRunnable implements Runnable {
	final CameraActivity activity;
	
	HideTextsRunnable(CameraActivity activity){
		this.activity = activity; }
	
	@Override public void run() {
		if (activity.backgroundImage.isShown())
			activity.backgroundImage.setVisibility(View.GONE);
		if (activity.textsLayout.isShown())
			activity.textsLayout.setVisibility(View.GONE);
		activity.helpButton.setEnabled(true);
	}
}
