/*
 * Runs on the camera thread: stores the opened camera in the shared field, then wakes the waiting
 * caller.
 */
package br.com.pellalin.acumapa.image;

class CameraOpener implements Runnable {
    final CameraThread owner;

    CameraOpener(CameraThread thread) {
        super();
        this.owner = thread;
    }

    @Override
    public void run() {
        CameraHolder.camera = CameraHolder.openCamera();
        owner.signal();
    }

}
