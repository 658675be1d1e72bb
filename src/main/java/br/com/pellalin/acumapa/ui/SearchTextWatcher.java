/*
 * Text watcher for the search box that, after each edit, stores the trimmed text on the activity,
 * sets searchActive and either lists all photos or filters them by that text.
 */
package br.com.pellalin.acumapa.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final CameraActivity activity;

	SearchTextWatcher(final CameraActivity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the trimmed search text in searchText; empty text shows every photo, anything else
	 * filters.
	 */
	public void afterTextChanged(final Editable s) {
		// Because of the trim, input of only spaces, e.g. "   ", counts as empty and clears the
		// filter.
		activity.searchText = s.toString().trim();
		if (activity.searchText.equals("")) {
			activity.searchActive = false;
			activity.showAllPhotos();
		} else {
			activity.searchActive = true;
			activity.filterPhotos(activity.searchText);
		}
	}

	public void beforeTextChanged(final CharSequence s, final int start, final int count,
		final int after) {
	}

	public void onTextChanged(final CharSequence s, final int start, final int before,
		final int count) {
	}
}
