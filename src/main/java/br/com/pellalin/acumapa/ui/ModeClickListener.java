/*
 * Click handler that asks the activity to cycle the focus mode, passing its focus button.
 */
package br.com.pellalin.acumapa.ui;

import android.view.View;

class ModeClickListener implements View.OnClickListener {
	final CameraActivity activity;

	ModeClickListener(final CameraActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.cycleFocusMode(activity.focusButton);
	}
}
