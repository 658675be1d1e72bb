/*
 * Tests the gallery on the camera screen with three photos whose top-left pixels are red, green
 * and blue in gallery order. The tests cover reading the pictures folder, picking a photo from the
 * drawer's thumbnails, filtering by search text, and reverting a page to its file.
 */
package br.com.pellalin.acumapa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.helper.AppHelper;
import br.com.pellalin.acumapa.image.MediaStorage;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	private CameraActivity activity;

	@Before
	public void setUp() throws Exception {
		Phone.reset();
		Phone.photos(0xFF0000, 0x00FF00, 0x0000FF);
		activity = Phone.camera(false).get();
	}


	private Bitmap page(int position) {
		return ((BitmapDrawable) activity.pagerAdapter.getImageView(position).getDrawable()).getBitmap();
	}

	private void search(String text) {
		((EditText) activity.findViewById(R.id.search_view)).setText(text);
	}

	@Test
	public void theGalleryListsImageFilesOnlyOldestFirstAndIsEmptyWithoutTheFolder() throws Exception {
		File dir = MediaStorage.getPicturesDir();
		// After the reset the folder is missing, so listFiles yields null and the list is empty.
		// The files then go in with times out of name order, and the result is ordered by
		// modification time. a.JPEG shows that the extension check ignores case, and both the text
		// file and the directory named pasta.png are left out.
		Phone.reset();
		AppHelper helper = new AppHelper(activity);
		assertTrue(helper.loadImagePaths().isEmpty());
		File newest = Phone.image(dir, "b.png", 0, 4, 4, 3000000);
		File oldest = Phone.image(dir, "c.jpg", 0, 4, 4, 1000000);
		File middle = Phone.image(dir, "a.JPEG", 0, 4, 4, 2000000);
		Files.write(new File(dir, "notas.txt").toPath(), new byte[] { 1 });
		new File(dir, "pasta.png").mkdir();

		assertEquals(Arrays.asList(oldest.getAbsolutePath(), middle.getAbsolutePath(), newest.getAbsolutePath()),
				helper.loadImagePaths());
	}

	@Test
	public void tappingAThumbnailShowsThatPhotoAndClosesTheDrawer() {
		activity.drawerLayout.openDrawer(Gravity.LEFT);
		Phone.settle(activity.drawerLayout);
		assertEquals(3, activity.gridView.getAdapter().getCount());
		// Builds the third thumbnail directly. Its click must select page 2, show the blue photo
		// there and close the drawer.
		View thumbnail = activity.gridAdapter.getView(2, null, activity.gridView);
		assertEquals(0xFF0000FF, ((BitmapDrawable) ((android.widget.ImageView) thumbnail).getDrawable())
				.getBitmap().getPixel(0, 0));

		thumbnail.performClick();
		Phone.settle(activity.drawerLayout);
		assertEquals(2, activity.viewPager.getCurrentItem());
		assertEquals(0xFF0000FF, page(2).getPixel(0, 0));
		assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
	}

	@Test
	public void searchFiltersByPathIgnoringCaseHidesAllWithoutMatchAndShowsAllWhenCleared() {
		// The pager follows the filter, so its page 0 is now the matching green photo. With no
		// match both the grid and the pager become INVISIBLE, and clearing the text brings back
		// all three.
		search("FOTO1");
		assertEquals(1, activity.gridView.getAdapter().getCount());
		assertEquals(0xFF00FF00, page(0).getPixel(0, 0));

		search("zzz");
		assertEquals(View.INVISIBLE, activity.gridView.getVisibility());
		assertEquals(View.INVISIBLE, activity.viewPager.getVisibility());

		search("");
		assertEquals(View.VISIBLE, activity.gridView.getVisibility());
		assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
		assertEquals(3, activity.gridView.getAdapter().getCount());
	}

	@Test
	public void aPhotoFoundBySearchIsSelectedAtItsPlaceInTheWholeGallery() {
		search("foto2");
		// Tapping the only thumbnail of the filtered list must select that photo's place in the
		// whole gallery, index 2, and clear the search so all three return.
		activity.gridAdapter.getView(0, null, activity.gridView).performClick();
		Phone.idle(500);

		assertEquals(3, activity.gridView.getAdapter().getCount());
		assertEquals(2, activity.viewPager.getCurrentItem());
		assertEquals("", ((EditText) activity.findViewById(R.id.search_view)).getText().toString());
	}

	@Test
	public void revertBringsBackTheFilesPhoto() {
		// Page 0 gets a blank 5×5 bitmap and a colour filter. Revert must reload the 60-wide red
		// photo from its file and drop the filter.
		activity.pagerAdapter.getImageView(0).setImageBitmap(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));
		activity.pagerAdapter.getImageView(0).setColorFilter(0x80FFFFFF);
		activity.showCropPopup(0, 20);
		Phone.tap(activity.cropPopup.getContentView().findViewById(R.id.botpopupImgRevert2Saved));
		Phone.idle(500);

		assertEquals(0, activity.viewPager.getCurrentItem());
		assertEquals(60, page(0).getWidth());
		assertEquals(0xFFFF0000, page(0).getPixel(0, 0));
		assertNull(activity.pagerAdapter.getImageView(0).getColorFilter());
	}
}
