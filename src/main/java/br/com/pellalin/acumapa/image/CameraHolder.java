/*
 * Opens the camera on a background handler thread while the caller blocks; getCamera creates the
 * thread once, and each call posts a new open and returns the shared result, null when opening
 * threw.
 */
package br.com.pellalin.acumapa.image;

import android.hardware.Camera;

public class CameraHolder {

    static Camera camera = null;

    private static CameraThread handlerThread = null;

    public static Camera getCamera() {
        ensureThread();
        return camera;
    }

    public static Camera openCamera() {
        Camera result = null;
        try {
            result = Camera.open();
        } catch (Exception e) {
        	Logger.debug("getCamera failed", e);
        }
        return result;
    }

    private static void ensureThread() {
        if (handlerThread == null) {
            handlerThread = new CameraThread();
        }
        synchronized (handlerThread) {
            handlerThread.waitForCamera();
        }
    }

}
