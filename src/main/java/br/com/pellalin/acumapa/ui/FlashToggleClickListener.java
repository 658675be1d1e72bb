/*
 * Click handler that toggles the camera torch between off and on, records the state in the
 * activity's torchOn flag, swaps the flash button icon and confirms with a toast.
 */
package br.com.pellalin.acumapa.ui;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import br.com.pellalin.acumapa.R;

class FlashToggleClickListener implements View.OnClickListener {
	final CameraActivity activity;

	FlashToggleClickListener(final CameraActivity activity) {
		this.activity = activity;
	}

	/**
	 * The torchOn flag holds the torch state: true means the torch is on.
	 */
	public void onClick(View view) {
		// Without an open camera the click is ignored and neither the flag nor the icon changes.
		if (activity.camera == null)
			return;
		Camera.Parameters p = activity.camera.getParameters();
		// torchOn, not the camera's reported flash mode, decides which way to switch, so the flag
		// must stay in step with the camera.
		if (activity.torchOn) {
			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			activity.camera.setParameters(p);
			Toast.makeText(activity.app, R.string.flashoff,
				Toast.LENGTH_SHORT).show();
			activity.torchOn = false;
			activity.flashButton.setImageDrawable(activity.getResources()
				.getDrawable(R.drawable.flash));
		} else {
			p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			Toast.makeText(activity.app, R.string.flashon,
				Toast.LENGTH_SHORT).show();
			activity.camera.setParameters(p);
			activity.torchOn = true;
			activity.flashButton.setImageDrawable(activity.getResources()
				.getDrawable(R.drawable.flashon));
		}
	}
}
