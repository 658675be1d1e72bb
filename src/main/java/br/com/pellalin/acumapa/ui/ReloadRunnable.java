/*
 * Wraps activity.openCamera in a Runnable so it can be posted or scheduled.
 */
package br.com.pellalin.acumapa.ui;

class ReloadRunnable implements Runnable {
	final CameraActivity activity;
	
	ReloadRunnable(CameraActivity activity){
    	this.activity = activity; }
	
    @Override public void run() { activity.openCamera(); }
	
}
