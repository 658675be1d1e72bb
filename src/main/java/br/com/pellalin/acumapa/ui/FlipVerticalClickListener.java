/*
 * On click, runs image operation code 7 on the bitmap held by the current pager page's drawable,
 * then logs a tracker event; no slider value appears in the toast.
 */
package br.com.pellalin.acumapa.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import br.com.pellalin.acumapa.AcuMapa;
import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.helper.TouchImageView;
import br.com.pellalin.acumapa.image.ImageProcessor;

class FlipVerticalClickListener implements View.OnClickListener {
	
	final CameraActivity activity;  // ref to activity instance
	
    private final SeekBar seekBar;
    
	FlipVerticalClickListener(CameraActivity activity, SeekBar seekBar) {
		this.activity = activity;
        this.seekBar = seekBar;
	}

    public void onClick(View view) {
		Toast.makeText(AcuMapa.getContext(), AcuMapa.getContext().getString(R.string.filtroaplicando) + ": "
				  + AcuMapa.getContext().getString(R.string.filtroflipv) + "\u2026"
				, Toast.LENGTH_SHORT).show();
						
		activity.cropPopup.dismiss();
		
		TouchImageView touchImageView = activity.pagerAdapter.getImageView(activity.viewPager.getCurrentItem());
		// Uses the drawable's bitmap directly rather than viewToBitmap, so the drawable must be a
		// BitmapDrawable or the cast throws ClassCastException.
		Bitmap bitmapSource = ((BitmapDrawable) touchImageView.getDrawable()).getBitmap();
		// The slider value is passed along even though the toast omits it.
		ImageProcessor.applyFilter(
				bitmapSource, Color.BLACK, 7, this.seekBar.getProgress(), touchImageView
				);
		
		activity.sendTrackerEvent("FX Flip V");
	}

}
