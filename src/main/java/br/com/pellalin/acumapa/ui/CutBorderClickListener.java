/*
 * Click handler for the cut-border action: it closes the crop popup, reads the border width from
 * the seek bar, samples the top-left colour of the image on the current pager page, passes the
 * rendered image, that colour and the width to the image processor's filter, and logs a tracker
 * event.
 */
package br.com.pellalin.acumapa.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import br.com.pellalin.acumapa.AcuMapa;
import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.helper.TouchImageView;
import br.com.pellalin.acumapa.image.ImageProcessor;

class CutBorderClickListener implements View.OnClickListener {
	final CameraActivity activity;

	private final SeekBar seekBar;

	CutBorderClickListener(final CameraActivity activity, final SeekBar seekBar)
	{
		this.activity = activity;
		this.seekBar = seekBar;
	}

	public void onClick(View view) {
		activity.cropPopup.dismiss();
		int width = seekBar.getProgress();
		Toast.makeText(AcuMapa.getInstance(), AcuMapa.getInstance().getString(R.string.filtroaplicando)+"("+width+")"+": "+AcuMapa.getInstance().getString(R.string.filtrocortarborda)+"…",
			Toast.LENGTH_SHORT).show();
		TouchImageView image = activity.pagerAdapter.getImageView(activity.viewPager.getCurrentItem());
		Drawable drawable = image.getDrawable();

		// Drawing the drawable into a 4 by 4 bitmap gives a cheap colour sample; pixel (0,0)
		// stands for the image's top-left area and is passed on as the filter's colour argument.
		Bitmap targetBitmap = Bitmap.createBitmap(4, 4,
			Bitmap.Config.ARGB_8888);
		Canvas targetCanvas = new Canvas(targetBitmap);
		drawable.setBounds(0, 0, 4, 4);
		drawable.draw(targetCanvas);
		int leftTopPixel = targetBitmap.getPixel(0, 0);
		// Only the one pixel is kept as an int, so the sample bitmap is recycled at once.
		targetBitmap.recycle();
		ImageProcessor.applyFilter(activity.viewToBitmap(image), leftTopPixel, 0, width, image);
		activity.sendTrackerEvent("FX CutBorder");
	}
}
