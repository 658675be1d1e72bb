package br.com.pellalin.acumapa.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.helper.TouchImageView;
import br.com.pellalin.acumapa.image.MediaStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves the rendered current page, edits included, as a new file, then reloads and selects the
 * last photo.
 */
class SaveClickListener implements View.OnClickListener {
	
	final CameraActivity activity;  // ref to activity instance
	
	SaveClickListener(CameraActivity activity) {
		this.activity = activity;
	}

    public void onClick(View view) {
		activity.cropPopup.dismiss();
		
		// Obtemos o bitmap da imagem atual
		TouchImageView touchImageView = activity.pagerAdapter.getImageView(activity.viewPager.getCurrentItem());
		// Rendering the view captures the edits shown, not the stored file.
		Bitmap bitmapSource = activity.viewToBitmap(touchImageView);
		
		Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.savingpicture), Toast.LENGTH_SHORT).show();
		
		// Gravar o bitmap em JPEG
		File file = MediaStorage.newPngFile();
		try {
			OutputStream outStream = null;
            // If compress or flush throws, close is skipped and the stream stays open.
            outStream = new FileOutputStream(file);
            // Writes JPEG data at quality 70 even though the file comes from newPngFile.
            bitmapSource.compress(Bitmap.CompressFormat.JPEG, 70, outStream);
            outStream.flush();
            outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shows the path even when the write failed, because the catch only prints the trace.
		Toast.makeText(activity.getApplicationContext(), file.toString(), Toast.LENGTH_SHORT).show();
		
		activity.showAllPhotos();
		// Assumes the new file sorts last after reload, so it becomes the selected photo.
		activity.selectPhoto(activity.app.photos.size() - 1);
		
		activity.sendTrackerEvent("FX Save");
	}

}
