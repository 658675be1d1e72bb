package br.com.pellalin.acumapa.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.pellalin.acumapa.AcuMapa;
import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.image.MediaStorage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** What a phone gives the app in the tests: storage, photos, time passing, toasts seen. */
final class Phone {
	/** One folder for every test, as StorageConstants keeps the first one it sees */
	static final File STORAGE = new File(System.getProperty("java.io.tmpdir"), "phone-storage");

	/** Empty storage with free space */
	static void reset() {
		// STORAGE is shared by every test, so files a previous test left behind are removed before
		// the folder is made again.
		delete(STORAGE);
		STORAGE.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
		// ShadowStatFs counts 4096-byte blocks: 4000000 blocks is 15625 MB in all and 2000000 free
		// is 7812 MB, the figures the menu toast shows.
		ShadowStatFs.registerStats(STORAGE, 4000000, 2000000, 2000000);
	}

	/**
	 * Children are deleted first because File.delete fails on a folder that is not empty;
	 * listFiles gives null for a plain file or a missing path, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	static AcuMapa app() {
		return (AcuMapa) RuntimeEnvironment.getApplication();
	}

	/** A real image file of one colour, modified at the given time */
	static File image(File dir, String name, int rgb, int width, int height, long modified) throws Exception {
		dir.mkdirs();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		File file = new File(dir, name);
		// Any name not ending in .png is written as JPEG.
		ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", file);
		// This is set after writing, since the write itself stamps the file with the current time.
		file.setLastModified(modified);
		return file;
	}

	/** Photos in the pictures folder, listed in the gallery, oldest first */
	static void photos(int... colors) throws Exception {
		for (int i = 0; i < colors.length; i++) {
			// Modified times of 1000000, 2000000 … ms make index order the same as age order, so
			// foto0 is the oldest.
			File file = image(MediaStorage.getPicturesDir(), "foto" + i + ".png", colors[i], 60, 40, 1000000L * (i + 1));
			// The gallery list is filled directly here, so the camera screen can be tested without
			// running Splash.
			app().imagePaths.add(file.getAbsolutePath());
		}
	}

	/** An image put into the media store, as a camera app does; the URI names no file */
	static Uri mediaStore(File image) throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, image.getName());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The file's bytes are written through the resolver, so the content URI is the only way
		// the app can reach them.
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		OutputStream out = resolver.openOutputStream(uri);
		out.write(Files.readAllBytes(image.toPath()));
		out.close();
		return uri;
	}

	/** Launches Splash and lets time pass until it hands over */
	static Splash launch(Intent intent) throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
		// At most 300 rounds. Each sleeps 10 ms of real time for background threads, then runs 100
		// ms of looper time for what they posted. Returns even if Splash never finishes, so
		// callers check isFinishing.
		for (int i = 0; i < 300 && !splash.isFinishing(); i++) {
			Thread.sleep(10);
			idle(100);
		}
		return splash;
	}

	/** The camera screen, a second and a half after it started */
	static ActivityController<CameraActivity> camera(boolean viaIntent) {
		ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class,
				new Intent().putExtra("via_intent", viaIntent)).setup();
		idle(1500);
		return screen;
	}

	/** Lets the drawer's animation run to its end */
	static void settle(DrawerLayout drawer) {
		for (int i = 0; i < 20; i++) {
			idle(50);
			// The drawer's scroller is advanced by hand after each 50 ms step; 20 steps give its
			// animation one second.
			drawer.computeScroll();
		}
	}

	/** A finger's touch down and up at the centre of the button's place, dispatched to its window's root view */
	static void tap(View button) {
		idle(10);
		int[] place = new int[2];
		button.getLocationInWindow(place);
		// Window coordinates, because the event goes to the root view. A button at (10, 20) sized
		// 100×40 is tapped at (60, 40).
		float x = place[0] + button.getWidth() / 2f;
		float y = place[1] + button.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		button.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down at the same point, so it counts as a tap, not a long
		// press or a drag.
		button.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(10);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for the background tasks started so far, then runs what they post */
	static void drainTasks() throws Exception {
		// The default AsyncTask executor is serial, so this empty task ends only after every task
		// queued before it. get throws TimeoutException after 10 s.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				return null;
			}
		}.execute().get(10, TimeUnit.SECONDS);
		idle(10);
	}

	/** The texts of the toasts shown */
	static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			View view = toast.getView();
			// A toast with its own view is read from R.id.text. A toast made from text alone has
			// no view here, so its text is read from the shadow's "text" field.
			texts.add(view != null ? ((TextView) view.findViewById(R.id.text)).getText().toString()
					: String.valueOf((Object) ReflectionHelpers.getField(Shadow.extract(toast), "text")));
		}
		return texts;
	}
}
