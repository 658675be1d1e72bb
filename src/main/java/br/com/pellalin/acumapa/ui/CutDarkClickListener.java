/*
 * Runs image operation code 1 on the photo in the current pager page, using the slider value,
 * after a toast; it then logs a tracker event.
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

class CutDarkClickListener implements View.OnClickListener {
	
	final CameraActivity activity;  // ref to activity instance
	
    private final SeekBar seekBar;
    
	CutDarkClickListener(CameraActivity activity, SeekBar seekBar) {
		this.activity = activity;
        this.seekBar = seekBar;
	}

    public void onClick(View view) {
		// Only shown in the toast; with progress 60 the message is the applying string, "(60): ",
		// the filter name and an ellipsis.
		int progress = this.seekBar.getProgress();
		
		Toast.makeText(AcuMapa.getContext(), AcuMapa.getContext().getString(R.string.filtroaplicando) + "(" + progress + ")" + ": " 
						  + AcuMapa.getContext().getString(R.string.filtrocortarescuro) + "\u2026"
					, Toast.LENGTH_SHORT).show();
						
		// The popup is closed before the page is read and filtered.
		activity.cropPopup.dismiss();
		
		TouchImageView touchImageView = activity.pagerAdapter.getImageView(activity.viewPager.getCurrentItem());
		Bitmap bitmapSource = activity.viewToBitmap(touchImageView);
		// The source bitmap comes from viewToBitmap, and the slider is read again rather than
		// reusing progress.
		ImageProcessor.applyFilter(
				bitmapSource, Color.BLACK, 1, this.seekBar.getProgress(), touchImageView
				);
		
		activity.sendTrackerEvent("FX CutDark");
	}

}
