/*
 * Click handler that shows free and total storage in megabytes as a toast, e.g. the label followed
 * by "512/4096MB", then opens the left drawer.
 */
package br.com.pellalin.acumapa.ui;

import android.view.Gravity;
import android.view.View;

import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.image.MediaStorage;

class FreeSpaceClickListener implements View.OnClickListener {
	final CameraActivity activity;

	FreeSpaceClickListener(final CameraActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String freeSpaceMessage = activity.getString(R.string.freespace);
		activity.showToast(freeSpaceMessage + MediaStorage.bytesToMegabytes(MediaStorage.getAvailableStorage()) + "/" + MediaStorage.bytesToMegabytes(MediaStorage.getTotalStorage()) + "MB");
		activity.drawerLayout.openDrawer(Gravity.LEFT);
	}
}
