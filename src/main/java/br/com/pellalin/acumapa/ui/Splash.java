/*
 * Launch screen that fades in a random tutorial image and, when the fade ends, shows a progress
 * bar and runs a background load task. That task loads the image paths and calls handleIntentData,
 * which takes in content shared to the app: image files are copied into the app's storage and
 * added to the application's image path list, and shared text starting with http is downloaded
 * into the pictures folder. When the task finishes, run opens the camera activity, passing whether
 * a share intent arrived, and closes this screen.
 */
package br.com.pellalin.acumapa.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.pellalin.acumapa.AcuMapa;
import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.TrackerId;
import br.com.pellalin.acumapa.helper.AppHelper;
import br.com.pellalin.acumapa.image.Logger;
import br.com.pellalin.acumapa.image.MediaStorage;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class Splash extends Activity implements Runnable {
	/**
	 * Application object whose imagePaths list receives each image taken in from a share.
	 */
	AcuMapa app;
	private ImageView			splashImage;
	/**
	 * Created in onCreate; it checks shared text for a valid URL and is also read by the load
	 * task.
	 */
	AppHelper helper;
	/**
	 * Hidden until the splash animation ends; the load task's progress updates move it.
	 */
	ProgressBar progressBar;

	/**
	 * Downloads a URL with GET into the pictures directory on the calling thread, which here is
	 * the load task's background thread. It names the file after the URL's last path segment and
	 * returns the URL on success or an empty string on failure, with results shown as toasts
	 * posted to the UI thread.
	 */
	private String downloadFile(final String downloadUrl) {
		File downloadedFile;
		FileOutputStream output;

		try {
			URL url = new URL(downloadUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.connect();

			File selectedDir = MediaStorage.getPicturesDir();
			
			int fileNameStart = url.toString().lastIndexOf('/')+1;
			String fileName;
			if (url.toString().contains("?")) {
				// Cuts the name at the last "?", so "a/img.jpg?x=1" gives "img.jpg"; it starts after
				// the last slash before that "?", so "a/img.jpg?x=/b" gives "img.jpg" too.
				int endSubstring = url.toString().lastIndexOf("?");
				if (endSubstring >= -1) {
						fileName = url.toString().substring(url.toString().lastIndexOf('/', endSubstring) + 1, endSubstring);
				} else {
					fileName = url.toString().substring(fileNameStart);
				}
			} else {
				fileName = url.toString().substring(fileNameStart);
			}
			// Every character other than ASCII letters, digits and dots becomes an underscore,
			// e.g. "my photo(1).jpg" becomes "my_photo_1_.jpg".
			fileName = fileName.replaceAll("[^a-zA-Z0-9.]", "_");
			downloadedFile = new File(selectedDir, fileName);
			
			// Existing files are never overwritten: a numeric prefix grows until a free name is
			// found, e.g. img.jpg, then 1img.jpg, then 2img.jpg.
			int count = 0;
			while (downloadedFile.exists()) {
				count++;
				downloadedFile = new File(selectedDir, count + fileName);
			}

			output = new FileOutputStream(downloadedFile);

			InputStream input = null;
			try {
				input = connection.getInputStream();
			} catch (Exception e) {
				e.printStackTrace();
				// An error status or a failed connection leaves no empty file behind
				output.close();
				downloadedFile.delete();
				throw e;
			}
			// Copies in 1 KB chunks until the stream is exhausted; total counts the bytes actually
			// written.
			byte data[] = new byte[1024];
			int total = 0; // the total number of bytes downloaded for this
							// file so far
			int lengthOfFile = connection.getContentLength();
			int bytesRead = 0;
			while ((bytesRead = input.read(data)) > 0) {
				total += bytesRead;
				output.write(data, 0, bytesRead);
			}

			output.close();
			
			String downloadComplete = getResources().getString(R.string.downloadfinished);
			// The downloading title and short duration given here are both replaced before the
			// toast is posted.
			CustomToast customToast = new CustomToast(this,getResources().getString(R.string.downloading),Toast.LENGTH_SHORT,downloadedFile.getAbsolutePath());
			// Sizes are whole kilobytes by integer division, e.g. 5000 of 5000 bytes shows
			// "4kb/4kb"; getContentLength gives -1 when the server sends no length, which shows as
			// 0kb.
			customToast.title = downloadComplete + ": " + total / 1024 + "kb/" + lengthOfFile / 1024 + "kb\n" + downloadUrl + "\n" + downloadedFile.getAbsolutePath();
			customToast.duration = Toast.LENGTH_LONG;
			this.runOnUiThread(customToast);
			return downloadUrl; // completed if not interrupted.
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Only an unknown host produces a message for the user, naming the URL; malformed URLs
			// and other I/O errors are just printed and end in the empty-string result.
			this.runOnUiThread(new ToastMessage(this,getResources().getString(R.string.internetoff)+" "+downloadUrl, Toast.LENGTH_LONG));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ""; // not completed, possibly due to
					// error/interruption/malformid URL
	}

	/**
	 * Set as soon as a share of a handled type arrives, even if nothing in it could be used; run
	 * passes it to the camera activity as via_intent.
	 */
	boolean	fromIntent	= false;

	/**
	 * get intent data and process it
	 */
	final void handleIntentData() {
		Logger.debug("in get intent data");
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				fromIntent = true;
				handleSendText(intent); // Handle text being sent
			}
			if (type.startsWith("image/")) {
				fromIntent = true;
				handleSendImage(intent); // Handle single image being sent
			}
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
			if (type.startsWith("image/")) {
				fromIntent = true;
				handleSendMultiple(intent); // Handle multiple images being sent
			}
		}
	}

	/**
	 * Resolves a content URI to a file path via the media DATA column; it reads the first row
	 * only, and gives null when there is no cursor, no DATA column or no row.
	 */
	public String getPathFromUri(Uri contentUri) {
		String [] proj={MediaStore.Images.Media.DATA};
		// managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
		Cursor cursor = managedQuery( contentUri, proj, null, null,null);
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) == -1 || !cursor.moveToFirst())
			return null;
		int column_index = cursor
		.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
		}
	
	/**
	 * show progress bar and start load task
	 */
	public void startProgress() {
		progressBar.setVisibility(View.VISIBLE);
		SplashLoadTask loadTask = new SplashLoadTask(this);
		loadTask.execute();
	}

	/**
	 * Takes the single stream URI from the share, copies the image into the app's storage and
	 * records its path; the toast goes through runOnUiThread because this runs on the load task's
	 * thread.
	 */
	void handleSendImage(final Intent intent) {
		Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
		if (imageUri!=null) {
			// A URI whose path names an existing file is used directly; otherwise it is resolved
			// through the media store, and skipped when the media store does not know it.
			File file = new File(imageUri.getPath());
			if (file.exists()) {
				this.runOnUiThread(new ShowUriToast(this, imageUri));
				MediaStorage.copyToAcuMapa(imageUri.getPath());
				app.imagePaths.add(imageUri.getPath());
			} else if (getPathFromUri(imageUri) != null) {
				this.runOnUiThread(new ResolveUriToast(this, imageUri));
				MediaStorage.copyToAcuMapa(getPathFromUri(imageUri));
				app.imagePaths.add(getPathFromUri(imageUri));
			}
		}
	}

	/**
	 * Applies the same steps as handleSendImage to each shared URI; null entries and URIs that
	 * neither name an existing file nor resolve through the media store are skipped.
	 */
	void handleSendMultiple(Intent intent) {
		ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		if (imageUris!=null) {
			for (Uri item : imageUris) {
				if (item!=null){
					File file = new File(item.getPath());
					if (file.exists()) {
						// can read image
						this.runOnUiThread(new ShowStreamToast(this, item));
						MediaStorage.copyToAcuMapa(item.getPath());
						app.imagePaths.add(item.getPath());
					} else if (getPathFromUri(item) != null) {
						// can't read still
						String filePath = getPathFromUri(item);
						this.runOnUiThread(new ShowStringToast(this, filePath));
						MediaStorage.copyToAcuMapa(getPathFromUri(item));
						app.imagePaths.add(getPathFromUri(item));
					}
				}
			}
		}
	}

	/**
	 * Shared text that passes the URL check and starts with http is downloaded at once; valid text
	 * with http later on gets a toast naming the part from http onward, and anything else gets an
	 * invalid-download toast.
	 */
	void handleSendText(final Intent intent) {
		String urlSent = intent.getStringExtra(Intent.EXTRA_TEXT);
		Logger.debug("handleSendText:" + urlSent);
		if (urlSent != null) {
			if (helper.isValidUrl(urlSent)) {
				if (urlSent.startsWith("http")) {
					this.runOnUiThread(new ToastMessage(this,getResources().getString(R.string.downloading)+"…"+urlSent, Toast.LENGTH_SHORT));
					downloadFile(urlSent);
				} else { //tryreal http
					int startPos = urlSent.indexOf("http");
					if (startPos != -1) {
						String urlPiece = urlSent.substring(startPos);
						this.runOnUiThread(new ToastMessage(this,getResources().getString(R.string.downloading)+"… [" + urlPiece+"]",Toast.LENGTH_SHORT));
							}
					else {
						this.runOnUiThread(new ToastMessage(this,getResources().getString(R.string.downloadinvalid)+":\n" + urlSent, Toast.LENGTH_SHORT));
					}
				}
			} else {
				this.runOnUiThread(new ToastMessage(this,getResources().getString(R.string.downloadinvalid)+":\n" + urlSent, Toast.LENGTH_SHORT));
			}
		}
	}
	
	
	/** Called when the activity is first created. */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title window feature has to be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		AcuMapa acuMapaApplication = (AcuMapa) getApplication();
		acuMapaApplication.initTracker(TrackerId.APP_TRACKER);

		splashImage = (ImageView) findViewById(R.id.imagesplash);
		// Load the animation from xml file
		Animation animationSplash = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		splashImage.setAnimation(animationSplash);

		// Choose a random tutorial image from a pool of 6
		switch (AppHelper.randomInRange(1, 6)) {
			case 1:
				splashImage.setImageDrawable(getResources().getDrawable(R.drawable.tutorial1));
				break;
			case 2:
				splashImage.setImageDrawable(getResources().getDrawable(R.drawable.tutorial2));
				break;
			case 3:
				splashImage.setImageDrawable(getResources().getDrawable(R.drawable.tutorial3));
				break;
			case 4:
				splashImage.setImageDrawable(getResources().getDrawable(R.drawable.tutorial4));
				break;
			case 5:
				splashImage.setImageDrawable(getResources().getDrawable(R.drawable.tutorial5));
				break;
			case 6:
				splashImage.setImageDrawable(getResources().getDrawable(R.drawable.tutorial6));
				break;
		}
		// Starting the fade-in here begins the chain: its end calls startProgress through the
		// listener attached below.
		splashImage.startAnimation(animationSplash);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);

		// app and helper must exist before the animation ends, because the load task reads both.
		app = ((AcuMapa) getApplicationContext());
		helper = new AppHelper(this);

		Animation.AnimationListener animationListener = new SplashAnimationListener(this);

		// Attaching the listener after startAnimation still works, as the animation only advances
		// on later frames, after onCreate returns.
		animationSplash.setAnimationListener(animationListener);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		// Paired with the stop report in onStop for the same GoogleAnalytics instance.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}

	/**
	 * Called by the load task on the UI thread when it finishes; finish removes the splash so
	 * going back does not return to it.
	 */
	public void run() {
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("via_intent", fromIntent);
		startActivity(intent);
		overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
		finish();
	}

}
