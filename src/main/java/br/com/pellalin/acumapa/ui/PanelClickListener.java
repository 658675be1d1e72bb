/*
 * Click handler that opens the activity's crop popup, passing 0 and 20 as its arguments.
 */
package br.com.pellalin.acumapa.ui;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
	final CameraActivity activity;

	PanelClickListener(final CameraActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.showCropPopup(0, 20);
	}
}
