/*
 * On click, applies image operation code 4 to the current pager page, taking the slider value as
 * its amount, and logs a tracker event.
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

class HueClickListener implements View.OnClickListener {
	
	final CameraActivity activity;  // ref to activity instance
	
    private final SeekBar seekBar;
    
	HueClickListener(CameraActivity activity, SeekBar seekBar) {
		this.activity = activity;
        this.seekBar = seekBar;
	}

    public void onClick(View view) {
		// Used only in the toast; at progress 90 the text is the applying string, "(90): ", the
		// filter name and an ellipsis.
		int progress = this.seekBar.getProgress();
		
		Toast.makeText(AcuMapa.getContext(), AcuMapa.getContext().getString(R.string.filtroaplicando) + "(" + progress + ")" + ": "
						  + AcuMapa.getContext().getString(R.string.filtrohue) + "\u2026" 
					, Toast.LENGTH_SHORT).show();
						
		// The popup is closed before the page is read and filtered.
		activity.cropPopup.dismiss();
		
		TouchImageView touchImageView = activity.pagerAdapter.getImageView(activity.viewPager.getCurrentItem());
		Bitmap bitmapSource = activity.viewToBitmap(touchImageView);
		// The bitmap is rendered from the page view; the slider is read again for the amount, and
		// the view is passed as the target.
		ImageProcessor.applyFilter(
				bitmapSource, Color.BLACK, 4, this.seekBar.getProgress(), touchImageView
				);
		
		activity.sendTrackerEvent("FX Hue");
	}

}
