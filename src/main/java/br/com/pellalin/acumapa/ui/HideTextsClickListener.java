/*
 * Click handler that hides the keyboard, the clicked view itself and the text panel, so one tap
 * clears all three.
 */
package br.com.pellalin.acumapa.ui;

import android.view.View;

import br.com.pellalin.acumapa.R;

class HideTextsClickListener implements View.OnClickListener {
	final CameraActivity activity;

	HideTextsClickListener(final CameraActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.hideKeyboard();
		view.setVisibility(View.GONE);
		activity.findViewById(R.id.rlTextos).setVisibility(View.GONE);
	}
}
