/*
 * Click handler that lowers the camera zoom by one step, never below 0, with the same
 * stabilization attempt as zooming in.
 */
package br.com.pellalin.acumapa.ui;

import android.hardware.Camera;
import android.os.Build;
import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
	final CameraActivity activity;

	ZoomOutClickListener(final CameraActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Both checks must pass; at level 0 or with no open camera the click changes nothing.
		if (this.activity.zoomLevel > 0 && this.activity.camera != null)
		{
			Camera.Parameters params = this.activity.camera.getParameters();
			this.activity.zoomLevel--;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				this.activity.enableVideoStabilization(params);
			}
			params.setZoom(this.activity.zoomLevel);
			this.activity.camera.setParameters(params);
		}
	}
}
