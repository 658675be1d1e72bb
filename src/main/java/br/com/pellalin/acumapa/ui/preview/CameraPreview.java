/*
 * Shows a Camera's live image on a SurfaceView that registers itself as its own holder callback.
 * The camera arrives through setCamera and then follows the surface lifecycle: creating the
 * surface binds and starts the preview, and destroying it only stops the preview. releaseCamera is
 * the only place the camera is given up, and setting the field to null there turns every later
 * call into a no-op.
 */
package br.com.pellalin.acumapa.ui.preview;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import br.com.pellalin.acumapa.image.Logger;

import java.io.IOException;

/** Exibe a imagem da câmera */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private Camera camera;

	public CameraPreview(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public void startPreview() {
		if (camera != null) {
			camera.startPreview();
		}
	}

	public void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
		}
	}

	/** Para a imagem, libera a câmera e a esquece */
	public void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera != null) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException e) {
				Logger.error("preview", e);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopPreview();
	}
}
