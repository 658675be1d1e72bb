/*
 * On click, runs image operation code 10 on the bitmap held by the current pager page's drawable,
 * then logs a tracker event; the toast shows no slider value.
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

class RotateLeftClickListener implements View.OnClickListener {
	
	final CameraActivity activity;  // ref to activity instance
	
    private final SeekBar seekBar;
    
	RotateLeftClickListener(CameraActivity activity, SeekBar seekBar) {
		this.activity = activity;
        this.seekBar = seekBar;
	}

    public void onClick(View view) {
		Toast.makeText(AcuMapa.getContext(), AcuMapa.getContext().getString(R.string.filtroaplicando) + ": "
				  + AcuMapa.getContext().getString(R.string.filtrorotatel) + "\u2026" 
				, Toast.LENGTH_SHORT).show();
						
		activity.cropPopup.dismiss();
		
		TouchImageView touchImageView = activity.pagerAdapter.getImageView(activity.viewPager.getCurrentItem());
		// Takes the drawable's own bitmap rather than rendering the view, so the page's drawable
		// must be a BitmapDrawable or this cast throws ClassCastException.
		Bitmap bitmapSource = ((BitmapDrawable) touchImageView.getDrawable()).getBitmap();
		// The slider value is still passed, though the toast leaves it out.
		ImageProcessor.applyFilter(
				bitmapSource, Color.BLACK, 10, this.seekBar.getProgress(), touchImageView
				);
		
		activity.sendTrackerEvent("FX Rotate Left");
	}

}
