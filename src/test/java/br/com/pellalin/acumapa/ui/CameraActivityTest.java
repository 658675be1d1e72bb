/*
 * Tests CameraActivity against Robolectric's camera: binding the preview and releasing it across
 * pause and resume, a camera that cannot be opened, hiding controls the camera lacks, saving a
 * taken picture into the gallery, and the flash, focus and zoom controls. Each test resets the
 * phone and adds two gallery photos, then shapes what the camera reports through phoneCamera
 * before opening the screen.
 */
package br.com.pellalin.acumapa.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ZoomControls;

import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.image.MediaStorage;
import br.com.pellalin.acumapa.ui.preview.CameraPreview;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	@Before
	public void setUp() throws Exception {
		Phone.reset();
		Phone.photos(0xFF0000, 0x00FF00);
	}

	/** The phone's camera: what it supports, as its parameters say */
	private static void phoneCamera(String flashMode, String focusModes, String maxZoom) {
		// Sets the parameters the camera reports before the screen opens it. Every feature starts
		// removed, and a null argument leaves it missing. focusModes is a comma list whose first
		// entry becomes the current mode, and maxZoom also turns zoom support on at level 0.
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		parameters.remove("flash-mode");
		parameters.remove("focus-mode");
		parameters.remove("zoom-supported");
		if (flashMode != null) {
			parameters.set("flash-mode", flashMode);
		}
		if (focusModes != null) {
			parameters.set("focus-mode-values", focusModes);
			parameters.set("focus-mode", focusModes.split(",")[0]);
		}
		if (maxZoom != null) {
			parameters.set("zoom-supported", "true");
			parameters.set("max-zoom", maxZoom);
			parameters.set("zoom", "0");
		}
		camera.release();
	}

	private static int iconOf(ImageButton button) {
		// Returns the drawable resource the button's image was created from, so tests can compare
		// icons by id.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void thePreviewShowsTheCameraAndIsReleasedOnPauseAndAddedAgainOnResume() {
		phoneCamera("off", "auto", "4");
		ActivityController<CameraActivity> screen = Phone.camera(false);
		CameraActivity activity = screen.get();
		CameraPreview preview = (CameraPreview) activity.cameraContainer.getChildAt(0);
		SurfaceHolder holder = preview.getHolder();
		// Calls every registered surfaceCreated by hand, as a surface appearing would; the
		// preview's own callback binds the holder and starts the camera.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera camera = activity.camera;
		assertTrue(shadowOf(camera).isPreviewing());
		assertSame(holder, shadowOf(camera).getPreviewDisplay());

		// Pausing must release the camera and take the preview off the container. Resuming must
		// add a new preview with a newly opened camera.
		screen.pause();
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(0, activity.cameraContainer.getChildCount());

		screen.resume();
		Phone.idle(10);
		assertTrue(activity.cameraContainer.getChildAt(0) instanceof CameraPreview);
		assertNotSame(preview, activity.cameraContainer.getChildAt(0));
		assertFalse(shadowOf(activity.camera).isReleased());
	}

	/** Another app holds the camera, so opening it fails */
	@Implements(Camera.class)
	public static class HeldCamera extends ShadowCamera {
		/**
		 * For tests that use this shadow, every Camera.open throws, as it does when another app
		 * holds the camera.
		 */
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = HeldCamera.class)
	public void aCameraThatCannotBeOpenedIsToldAndItsControlsDoNothing() {
		CameraActivity activity = Phone.camera(false).get();
		assertEquals(0, activity.cameraContainer.getChildCount());
		// The clicks on flash, focus and zoom in must do nothing visible: the only toast expected
		// is the one about opening the camera.
		activity.flashButton.performClick();
		activity.focusButton.performClick();
		((ZoomControls) activity.findViewById(R.id.zoomControls1)).getChildAt(1).performClick();
		assertEquals(Arrays.asList("Erro ao abrir câmera"), Phone.toasts());
	}

	@Test
	public void controlsTheCameraLacksAreHidden() {
		phoneCamera(null, null, null);
		CameraActivity activity = Phone.camera(false).get();
		assertEquals(View.GONE, activity.flashButton.getVisibility());
		// With no focus modes the focus button turns INVISIBLE and keeps its place, while flash
		// and zoom turn GONE.
		assertEquals(View.INVISIBLE, activity.focusButton.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.zoomControls1).getVisibility());

		phoneCamera("off", "auto", "4");
		activity = Phone.camera(false).get();
		assertEquals(View.VISIBLE, activity.flashButton.getVisibility());
		assertEquals(View.VISIBLE, activity.focusButton.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.zoomControls1).getVisibility());
	}

	@Test
	public void aPictureIsSavedRotatedShownJoinsTheGalleryAndIsSelected() throws Exception {
		phoneCamera("off", "auto", null);
		CameraActivity activity = Phone.camera(false).get();
		File jpeg = Phone.image(Phone.STORAGE, "camera.jpg", 0x336699, 80, 60, 1000);

		// Hands the JPEG bytes in as the camera's picture callback would.
		activity.onPictureTaken(Files.readAllBytes(jpeg.toPath()), activity.camera);

		String[] saved = MediaStorage.getPicturesDir().list((dir, name) -> name.startsWith("AcuMapa_"));
		assertEquals(1, saved.length);
		// The name is AcuMapa_, eight digits, an underscore, six digits and .jpg. The file decodes
		// 60 wide by 80 tall, a quarter turn of the picture. Its path is toasted, and it is
		// appended after the two preset photos at index 2 and selected.
		assertTrue(saved[0].matches("AcuMapa_\\d{8}_\\d{6}\\.jpg"));
		String path = new File(MediaStorage.getPicturesDir(), saved[0]).getAbsolutePath();
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, size);
		assertArrayEquals(new int[] { 60, 80 }, new int[] { size.outWidth, size.outHeight });
		assertTrue(Phone.toasts().contains(path));
		assertEquals(path, activity.app.imagePaths.get(2));
		assertEquals(2, activity.viewPager.getCurrentItem());
	}

	@Test
	public void theFlashButtonTurnsTheTorchOnAndOff() {
		phoneCamera("off", "auto", null);
		CameraActivity activity = Phone.camera(false).get();

		activity.flashButton.performClick();
		// The first click sets torch mode with the flashon icon and the second sets it off with
		// the flash icon, each with its own toast.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.flashon, iconOf(activity.flashButton));
		activity.flashButton.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.flash, iconOf(activity.flashButton));
		assertEquals("[Flash ligado, Flash desligado]", Phone.toasts().toString());
	}

	@Test
	public void theFocusButtonStepsBackThroughTheModesAndWraps() {
		phoneCamera("off", "auto,macro,infinity", null);
		CameraActivity activity = Phone.camera(false).get();
		// Starting from auto, each click steps one mode back through auto, macro, infinity and
		// wraps, giving infinity, macro, auto, infinity, with a matching icon and toast per click.
		String[] modes = { "infinity", "macro", "auto", "infinity" };
		int[] icons = { R.drawable.botfocusinfinity, R.drawable.botfocusmacro, R.drawable.botfocusauto,
				R.drawable.botfocusinfinity };
		for (int i = 0; i < modes.length; i++) {
			activity.focusButton.performClick();
			assertEquals(modes[i], activity.camera.getParameters().getFocusMode());
			assertEquals(icons[i], iconOf(activity.focusButton));
			assertEquals("Foco: " + modes[i], Phone.toasts().get(i));
		}
	}

	@Test
	public void zoomStepsByOneAndStopsAtMaxAndAtZero() {
		phoneCamera("off", "auto", "2");
		CameraActivity activity = Phone.camera(false).get();
		ZoomControls zoom = (ZoomControls) activity.findViewById(R.id.zoomControls1);
		View zoomOut = zoom.getChildAt(0);
		View zoomIn = zoom.getChildAt(1);

		zoomIn.performClick();
		assertEquals(1, activity.camera.getParameters().getZoom());
		zoomIn.performClick();
		zoomIn.performClick();
		assertEquals(2, activity.camera.getParameters().getZoom());
		zoomOut.performClick();
		assertEquals(1, activity.camera.getParameters().getZoom());
		zoomOut.performClick();
		zoomOut.performClick();
		assertEquals(0, activity.camera.getParameters().getZoom());
	}
}
