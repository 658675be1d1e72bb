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
		
		// Gravar o bitmap em PNG, que mantém a transparência dos cortes
		File file = MediaStorage.newPngFile();
		try {
			// If compress or flush throws, close is skipped and the stream stays open.
			OutputStream outStream = new FileOutputStream(file);
            bitmapSource.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed write is told, and nothing joins the gallery.
			Toast.makeText(activity.getApplicationContext(), "Erro ao salvar " + file, Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(activity.getApplicationContext(), file.toString(), Toast.LENGTH_SHORT).show();
		
		// The new file joins the gallery as its newest photo, which is then selected.
		activity.app.imagePaths.add(file.getAbsolutePath());
		activity.showAllPhotos();
		activity.selectPhoto(activity.app.imagePaths.size() - 1);
		
		activity.sendTrackerEvent("FX Save");
	}

}
