/*
 * On click, applies image operation code 5 to the current pager page, with the slider value as its
 * amount, and then logs a tracker event.
 */
package br.com.pellalin.acumapa.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import br.com.pellalin.acumapa.AcuMapa;
import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.helper.TouchImageView;
import br.com.pellalin.acumapa.image.ImageProcessor;

class SaturationClickListener implements View.OnClickListener {
	
	final CameraActivity activity;  // ref to activity instance
	
    private final SeekBar seekBar;
    
	SaturationClickListener(CameraActivity activity, SeekBar seekBar) {
		this.activity = activity;
        this.seekBar = seekBar;
	}

    public void onClick(View view) {
		// Only read for the toast; progress 30 gives the applying string, "(30): ", the filter
		// name and an ellipsis.
		int progress = this.seekBar.getProgress();
		
		Toast.makeText(AcuMapa.getContext(), AcuMapa.getContext().getString(R.string.filtroaplicando) + "(" + progress + ")" + ": "
				  + AcuMapa.getContext().getString(R.string.filtrosaturation) + "\u2026" 
				, Toast.LENGTH_SHORT).show();
						
		// The popup is closed before the page is read and filtered.
		activity.cropPopup.dismiss();
		
		TouchImageView touchImageView = activity.pagerAdapter.getImageView(activity.viewPager.getCurrentItem());
		Bitmap bitmapSource = activity.viewToBitmap(touchImageView);
		// The source comes from viewToBitmap on the page view, and the slider is read again for
		// the amount passed here.
		ImageProcessor.applyFilter(
				bitmapSource, Color.BLACK, 5, this.seekBar.getProgress(), touchImageView
				);
		
		activity.sendTrackerEvent("FX Saturation");
	}

}
