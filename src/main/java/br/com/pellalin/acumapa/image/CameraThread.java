/*
 * Looper thread that runs camera opens; it is started in the constructor so the handler can bind
 * to its looper.
 */
package br.com.pellalin.acumapa.image;

import android.os.Handler;
import android.os.HandlerThread;

class CameraThread extends HandlerThread {
    
	Handler handler = null;

    CameraThread() {
        super("CameraHandlerThread");
        start();
        handler = new Handler(getLooper());
    }

    synchronized void signal() {
        notify();
    }

    void waitForCamera() {
        handler.post(new CameraOpener(this));
        try {
            // Releases the caller's monitor, so the synchronized signal can only run after this
            // wait has begun.
            wait();
        } catch (InterruptedException ex) {
        	Logger.error("wait was interrupted");
        }
    }
}
