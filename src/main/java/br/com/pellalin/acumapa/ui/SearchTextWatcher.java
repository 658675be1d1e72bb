package br.com.pellalin.acumapa.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final CameraActivity activity;

	SearchTextWatcher(final CameraActivity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the trimmed search text in lastPath; empty text shows every photo, anything else
	 * filters.
	 */
	public void afterTextChanged(final Editable s) {
		activity.lastPath = s.toString().trim();
		if (activity.lastPath.equals("")) {
			activity.searchActive = false;
			activity.showAllPhotos();
		} else {
			activity.searchActive = true;
			activity.filterPhotos(activity.lastPath);
		}
	}

	public void beforeTextChanged(final CharSequence s, final int start, final int count,
		final int after) {
	}

	public void onTextChanged(final CharSequence s, final int start, final int before,
		final int count) {
	}
}
