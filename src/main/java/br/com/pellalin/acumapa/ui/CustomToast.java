/*
 * Runnable that shows a toast with a custom layout holding a downsampled picture and a caption;
 * callers set title, duration and image path, then post it to the UI thread.
 */
package br.com.pellalin.acumapa.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.image.ImageProcessor;

public class CustomToast implements Runnable {
	public String title;
	public int duration;
	public String imagePath;
	private Activity activity;

	public CustomToast(final Activity activity,String title,int duration,String imagePath) {
		this.title = title;
		this.duration = duration;
		this.imagePath = imagePath;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		LayoutInflater inflater = activity.getLayoutInflater();

		View layout = inflater.inflate(R.layout.toast,	null);
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		
		// Passes 400 and 300 as the requested size to the image processor's sampled decode of the
		// file at imagePath.
		image.setImageBitmap(ImageProcessor.decodeSampledBitmap(imagePath, 400, 300 ));

		TextView text = (TextView) layout.findViewById(R.id.text);
		if (title=="") {
			text.setText(imagePath);	
		} else {
			text.setText(title);
		}
		// The toast is built by hand rather than with makeText because it carries the inflated
		// layout as its view, centred vertically.
		Toast toast = new Toast(activity);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}
}
