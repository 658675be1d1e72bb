package br.com.pellalin.acumapa.ui;

import android.os.AsyncTask;

import br.com.pellalin.acumapa.helper.StorageConstants;
import br.com.pellalin.acumapa.image.Logger;
import br.com.pellalin.acumapa.image.MediaStorage;

import java.io.File;
import java.io.IOException;

/**
 * Loads images in the background and then hands control to Splash.run on the UI thread.
 */
class SplashLoadTask extends AsyncTask<Void, Integer, Void> {
	final Splash splash;
	int progressCounter = 0;

	SplashLoadTask(final Splash splash) {
		this.splash = splash;
	}

	/** The system calls this to perform work in the UI thread and delivers the result from doInBackground() */
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		splash.run();
	}

	/** Invoked on the UI thread before the task is executed. This step is normally used to setup the task, for instance by showing a progress bar in the user interface. */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		splash.progressBar.setProgress(progress[0]);
	}

	@Override
	protected Void doInBackground(Void... none) {
		// Starts at 100, so the first published step already fills a bar whose maximum is 100.
		progressCounter = 100;
		publishProgress(progressCounter);

		// Sample images are copied only when the folder is new or empty and more than 20 MB is
		// free.
		File file = new File(StorageConstants.ACUMAPA_PATH);
		if (!file.exists()) {
			if (file.mkdirs()) {
				if (MediaStorage.bytesToMegabytes(MediaStorage.getAvailableStorage()) > 20) {
					Logger.debug("free space");
					try {
						progressCounter = progressCounter + 6;
						publishProgress(progressCounter);
						MediaStorage.copyImagesTo(splash, StorageConstants.ACUMAPA_PATH);
					} catch (IOException e) {
						Logger.error("Error", e);
					}
				}
			}
		} else if (file.exists()) {
			if (file.listFiles().length == 0) {
				if (MediaStorage.bytesToMegabytes(MediaStorage.getAvailableStorage()) > 20) {
					Logger.debug("free space");
					try {
						progressCounter = progressCounter + 6;
						publishProgress(progressCounter);
						MediaStorage.copyImagesTo(splash, StorageConstants.ACUMAPA_PATH);
					} catch (IOException e) {
						Logger.error("Error", e);
					}
				}
			}
		}

		// send 100 so that progress will be complete
		publishProgress(100);

		// The image paths must be loaded before handleIntentData appends shared images to them.
		splash.app.imagePaths = splash.helper.loadImagePaths();

		splash.handleIntentData();

		// Publishes every even value from the counter up to 998, e.g. 100 to 998 in 450 steps.
		for (int i = progressCounter; i < 1000; i = i + 2) {
			publishProgress(i);
		}

		return null;
	}
}
