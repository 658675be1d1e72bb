/*
 * Tests the edit popup on real pixels (native graphics): colour cutouts, colour filters,
 * inverting, flips and quarter turns, blur, revert and save. Every test starts from one 60×40 PNG
 * in the gallery. Each edit opens the popup, sets the tolerance bar, taps a button and lets the
 * queued work finish before the page is examined, either as its bitmap or through shown() when a
 * colour filter matters.
 */
package br.com.pellalin.acumapa.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.SeekBar;

import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.helper.TouchImageView;
import br.com.pellalin.acumapa.image.ImageProcessor;
import br.com.pellalin.acumapa.image.MediaStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
	/**
	 * Its red, green and blue channels are 0x80, 0x60 and 0x40, and the photo's centre at (30, 20)
	 * has this colour.
	 */
	private static final int BROWN = 0xFF806040;
	private CameraActivity activity;

	/** A brown photo with a black square at the top and a red one at the bottom right */
	@Before
	public void setUp() throws Exception {
		Phone.reset();
		Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		canvas.drawColor(BROWN);
		Paint paint = new Paint();
		// A default Paint draws black. This square covers x 20 to 29 and y 5 to 14; the red one
		// covers x 45 to 54 and y 25 to 34.
		canvas.drawRect(20, 5, 30, 15, paint);
		paint.setColor(Color.RED);
		canvas.drawRect(45, 25, 55, 35, paint);
		File file = new File(MediaStorage.getPicturesDir(), "mapa.png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The path is added before the screen is built, so the gallery opens holding this one
		// photo.
		Phone.app().imagePaths.add(file.getAbsolutePath());
		activity = Phone.camera(false).get();
	}

	private TouchImageView page() {
		return activity.pagerAdapter.getImageView(activity.viewPager.getCurrentItem());
	}

	private Bitmap bitmap() {
		return ((BitmapDrawable) page().getDrawable()).getBitmap();
	}

	/** The page as it is shown, colour filter included */
	private Bitmap shown() {
		return activity.viewToBitmap(page());
	}

	private static int center(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Taps a button of the edit popup as a finger does with the tolerance bar at the amount */
	private void edit(int button, int amount) throws Exception {
		activity.showCropPopup(0, 20);
		((SeekBar) activity.cropPopup.getContentView().findViewById(R.id.setTolerance)).setProgress(amount);
		Phone.tap(activity.cropPopup.getContentView().findViewById(button));
		Phone.drainTasks();
	}

	private int count(int color) {
		Bitmap bitmap = bitmap();
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				int pixel = bitmap.getPixel(x, y);
				// Counts only fully opaque pixels within 8 per channel of the colour, so cleared
				// pixels never count.
				count += Color.alpha(pixel) == 255 && ImageProcessor.isColorSimilar(pixel, color, 8) ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void colourSimilarityIsPerChannelWithinTheToleranceIgnoringAlpha() {
		// Tolerance is per channel and inclusive. 0x20 against 0x30 differs by 16 and matches at
		// 16, even with alpha 0xFF against 0x00. 0x30 against 0x41 differs by 17 and does not
		// match, and at tolerance 0 a difference of 1 fails.
		assertTrue(ImageProcessor.isColorSimilar(0xFF102030, 0x00203040, 16));
		assertFalse(ImageProcessor.isColorSimilar(0xFF102030, 0xFF102041, 16));
		assertFalse(ImageProcessor.isColorSimilar(0xFF102030, 0xFF112030, 0));
	}

	@Test
	public void cutBorderClearsTheCornerColourAndCutDarkKeepsOnlyNearBlack() throws Exception {
		// Cutting the border colour at tolerance 20 clears all opaque brown but keeps black and
		// red. After a revert, keeping only dark pixels leaves just black.
		edit(R.id.botpopupCortarCorBorda, 20);
		assertEquals(0, count(BROWN));
		assertTrue(count(Color.BLACK) > 0 && count(Color.RED) > 0);

		edit(R.id.botpopupImgRevert2Saved, 0);
		edit(R.id.botpopupCortarSomenteEscuro, 20);
		assertEquals(0, count(BROWN) + count(Color.RED));
		assertTrue(count(Color.BLACK) > 0);
	}

	@Test
	public void colourFiltersChangeTheShownColoursAndNoneAtZero() throws Exception {
		int[] buttons = { R.id.botpopupImgBrightness, R.id.botpopupImgContrast, R.id.botpopupImgHue,
				R.id.botpopupImgSaturation };
		for (int button : buttons) {
			edit(button, 0);
			assertEquals(BROWN, center(shown()));
			edit(button, 60);
			assertNotEquals(BROWN, center(shown()));
			edit(R.id.botpopupImgRevert2Saved, 0);
		}
		edit(R.id.botpopupImgBrightness, 60);
		// Brightness 60 adds 60 (0x3C) to each channel, so 0x80, 0x60 and 0x40 become 0xBC, 0x9C
		// and 0x7C.
		assertEquals(0xFFBC9C7C, center(shown()));
	}

	@Test
	public void invertTwiceGivesThePhotoBack() throws Exception {
		edit(R.id.botpopupImgInvertColor, 0);
		// Inverting maps each channel c to 255 - c, so 0x80, 0x60 and 0x40 become 0x7F, 0x9F and
		// 0xBF; a second invert gives brown back.
		assertEquals(0xFF7F9FBF, center(shown()));
		edit(R.id.botpopupImgInvertColor, 0);
		assertEquals(BROWN, center(shown()));
	}

	@Test
	public void flipsMirrorAndQuarterTurnsSwapWidthAndHeight() throws Exception {
		// The black square starts at x 20-29 and y 5-14. A vertical flip sends y to 39 - y
		// (25-34), and a horizontal flip sends x to 59 - x (30-39), hence the pixel at (34, 29).
		// Rotating right gives 40×60 and maps (x, y) to (39 - y, x), so x 5-14 and y 30-39 hold
		// (10, 34); rotating left undoes it.
		edit(R.id.botpopupImgFlipVertical, 0);
		assertEquals(Color.BLACK, bitmap().getPixel(25, 29));
		edit(R.id.botpopupImgFlipHorizontal, 0);
		assertEquals(Color.BLACK, bitmap().getPixel(34, 29));

		edit(R.id.botpopupImgRotateRight, 0);
		assertArrayEquals(new int[] { 40, 60 }, new int[] { bitmap().getWidth(), bitmap().getHeight() });
		assertEquals(Color.BLACK, bitmap().getPixel(10, 34));
		edit(R.id.botpopupImgRotateLeft, 0);
		assertArrayEquals(new int[] { 60, 40 }, new int[] { bitmap().getWidth(), bitmap().getHeight() });
		assertEquals(Color.BLACK, bitmap().getPixel(34, 29));
	}

	@Test
	public void blurKeepsTheSizeAndAnEffectWithNoCaseLeavesTheView() throws Exception {
		Bitmap before = shown();
		edit(R.id.botpopupImgBlur, 200);
		assertArrayEquals(new int[] { before.getWidth(), before.getHeight() },
				new int[] { bitmap().getWidth(), bitmap().getHeight() });
		assertFalse(before.sameAs(shown()));

		Bitmap blurred = bitmap();
		// applyFilter with these arguments must leave the page's bitmap object unchanged.
		ImageProcessor.applyFilter(shown(), Color.BLACK, 42, 0, page());
		Phone.drainTasks();
		assertSame(blurred, bitmap());

		edit(R.id.botpopupImgBlur, 255);
		// At 255 the corner pixel and the centre pixel come out equal.
		assertEquals(bitmap().getPixel(0, 0), center(bitmap()));
	}

	@Test
	public void saveWritesAPngKeepingTransparencyThatJoinsTheGalleryAndIsSelected() throws Exception {
		// Cutting the border first clears the brown centre, so the saved file must keep alpha 0
		// there. Its first bytes are the PNG signature. It is appended after the source photo,
		// selected at index 1, and its path is toasted.
		edit(R.id.botpopupCortarCorBorda, 20);
		edit(R.id.botpopupImgSave, 0);

		String[] saved = MediaStorage.getPicturesDir().list((dir, name) -> name.startsWith("AcuMapa_"));
		assertEquals(1, saved.length);
		assertTrue(saved[0].matches("AcuMapa_\\d{8}_\\d{6}\\.png"));
		File file = new File(MediaStorage.getPicturesDir(), saved[0]);
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(Files.readAllBytes(file.toPath()), 4));
		Bitmap png = BitmapFactory.decodeFile(file.getPath());
		assertEquals(0, Color.alpha(center(png)));
		assertEquals(Arrays.asList(Phone.app().imagePaths.get(0), file.getAbsolutePath()), Phone.app().imagePaths);
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertTrue(Phone.toasts().contains(file.toString()));
	}
}
