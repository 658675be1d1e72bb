/*
 * Reverts by calling selectPhoto with the pager's current index, doing no image processing of its
 * own, after a toast and closing the popup.
 */
package br.com.pellalin.acumapa.ui;

import android.view.View;
import android.widget.Toast;

import br.com.pellalin.acumapa.AcuMapa;
import br.com.pellalin.acumapa.R;

class RevertClickListener implements View.OnClickListener {
	
	final CameraActivity activity;  // ref to activity instance
	
	RevertClickListener(CameraActivity activity) {
		this.activity = activity;
	}

    public void onClick(View view) {
		Toast.makeText(AcuMapa.getContext(), AcuMapa.getContext().getString(R.string.filtrorevert2saved) + "\u2026", Toast.LENGTH_SHORT).show();
		
		activity.cropPopup.dismiss();
		
		// On the third page, index 2 is passed, so that same page is selected again.
		int currentItemInViewPager = activity.viewPager.getCurrentItem();
		activity.selectPhoto(currentItemInViewPager);
		
		activity.sendTrackerEvent("FX Revert");
	}

}
