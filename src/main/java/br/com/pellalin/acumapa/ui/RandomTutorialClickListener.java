/*
 * Click handler that sets one of six tutorial images, picked at random, as the activity's
 * background, then asks the activity to show its texts temporarily and disables the clicked view.
 */
package br.com.pellalin.acumapa.ui;

import android.view.View;

import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.helper.AppHelper;

class RandomTutorialClickListener implements View.OnClickListener {
	final CameraActivity activity;

	RandomTutorialClickListener(final CameraActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Each case maps one value of randomInRange(1, 6) to its tutorial drawable; a value
		// outside 1 to 6 would leave the background unchanged.
		switch (AppHelper.randomInRange(1, 6)) {
			case 1:
				activity.backgroundImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.tutorial1));
				break;
			case 2:
				activity.backgroundImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.tutorial2));
				break;
			case 3:
				activity.backgroundImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.tutorial3));
				break;
			case 4:
				activity.backgroundImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.tutorial4));
				break;
			case 5:
				activity.backgroundImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.tutorial5));
				break;
			case 6:
				activity.backgroundImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.tutorial6));
				break;
		}
		activity.showTextsTemporarily();
		view.setEnabled(false);
	}
}
