/*
 * Launches the app on Robolectric as a phone would, optionally through a share intent. It waits
 * for the first screen to start the next one, builds the camera screen from that intent, and
 * prints its gallery, its selected page and the toasts shown. It asserts nothing.
 */
package br.com.pellalin.acumapa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.pellalin.acumapa.ui.CameraActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a phone would, on Robolectric: mvn -q test -Dtest=Start [-Dshare=PATH_OR_LINK]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// What a phone has: free storage (the camera is Robolectric's)
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4000000, 2000000, 2000000);

		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// A share value starting with http is sent as shared text, and any other non-empty value
		// is taken as a file path and sent as a shared image. An empty value keeps the launcher
		// intent.
		String share = System.getProperty("share", "");
		if (share.startsWith("http")) {
			intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share);
		} else if (!share.isEmpty()) {
			intent = new Intent(Intent.ACTION_SEND).setType("image/*")
					.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(share).getAbsoluteFile()));
		}
		// The launcher intent already names its activity, while a share intent is resolved to the
		// activity that accepts it.
		intent.setComponent(intent.getComponent() != null ? intent.getComponent()
				: app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());

		Activity splash = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		Intent next = null;
		// Polls at most 600 times. Each round sleeps 20 ms of real time and advances the main
		// looper by 100 ms, so the first screen gets up to 60 s of looper time (12 s real) to
		// start the next activity.
		for (int i = 0; i < 600 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(splash).getNextStartedActivity();
		}
		System.out.println("Splash finished: " + splash.isFinishing() + ", starts " + next);

		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		System.out.println("Screen: " + camera.getClass().getSimpleName());
		System.out.println("Gallery (" + camera.app.imagePaths.size() + " photos):");
		for (String path : camera.app.imagePaths) {
			System.out.println("  " + path);
		}
		int page = camera.viewPager.getCurrentItem();
		System.out.println("Selected page: " + page + " " + camera.app.imagePaths.get(page));
		System.out.println("Toasts:");
		for (Toast toast : shadowOf(app).getShownToasts()) {
			View view = toast.getView();
			// A toast built on a custom view shows the text of its R.id.text view, while one
			// without a view keeps its text in the shadow's text field.
			Object text = view != null ? ((TextView) view.findViewById(R.id.text)).getText()
					: ReflectionHelpers.getField(Shadow.extract(toast), "text");
			System.out.println("  " + text);
		}
	}
}
