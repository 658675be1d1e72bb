package br.com.pellalin.acumapa.ui;

// shows all photos and selects the last one
class ShowLastPageRunnable implements Runnable {
	/**
	 * Photos are reloaded before selecting, so size() - 1 refers to the refreshed list; with no
	 * photos it is -1.
	 */
	final CameraActivity activity;
	
    ShowLastPageRunnable(CameraActivity activity){
    	this.activity = activity; }
	
	@Override public void run() {
		
		activity.showAllPhotos();
        activity.selectPhoto(activity.app.imagePaths.size() - 1);
        
	}
}
