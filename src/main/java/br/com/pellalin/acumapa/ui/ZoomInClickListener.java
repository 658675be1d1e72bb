/*
 * Click handler that raises the camera zoom one step at a time up to maxZoom, trying video
 * stabilization from Jelly Bean on before writing the parameters back.
 */
package br.com.pellalin.acumapa.ui;

import android.hardware.Camera;
import android.os.Build;
import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
	final CameraActivity activity;

	ZoomInClickListener(final CameraActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (this.activity.camera == null)
			return;
		Camera.Parameters params = this.activity.camera.getParameters();
		// zoomLevel is the activity's own counter; at maxZoom further clicks change nothing, e.g.
		// with maxZoom 30 the level stops at 30.
		if (this.activity.zoomLevel < this.activity.maxZoom) {
			this.activity.zoomLevel++;
			params.setZoom(this.activity.zoomLevel);
			// Video stabilization is only tried from Jelly Bean on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				this.activity.enableVideoStabilization(params);
			}
			params.setZoom(this.activity.zoomLevel);
			this.activity.camera.setParameters(params);
		}
	}
}
