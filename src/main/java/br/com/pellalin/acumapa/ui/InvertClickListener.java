/*
 * On click, applies image operation code 6 to a bitmap rendered from the current pager page's
 * view, then logs a tracker event.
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

class InvertClickListener implements View.OnClickListener {
	
	final CameraActivity activity;  // ref to activity instance
	
    private final SeekBar seekBar;
    
	InvertClickListener(CameraActivity activity, SeekBar seekBar) {
		this.activity = activity;
        this.seekBar = seekBar;
	}

    public void onClick(View view) {
		// No progress appears in this toast, unlike in the slider-valued filter listeners.
		Toast.makeText(AcuMapa.getContext(), AcuMapa.getContext().getString(R.string.filtroaplicando) + ": "
				  + AcuMapa.getContext().getString(R.string.filtroinvertercor) + "\u2026" 
				, Toast.LENGTH_SHORT).show();
		
		// The popup is closed before the page is read and filtered.
		activity.cropPopup.dismiss();
		
		TouchImageView touchImageView = activity.pagerAdapter.getImageView(activity.viewPager.getCurrentItem());
		Bitmap bitmapSource = activity.viewToBitmap(touchImageView);
		// The slider value is passed anyway; whether code 6 uses it is decided by ImageProcessor.
		ImageProcessor.applyFilter(
				bitmapSource, Color.BLACK, 6, this.seekBar.getProgress(), touchImageView
				);
		
		activity.sendTrackerEvent("FX Invert");
	}

}
