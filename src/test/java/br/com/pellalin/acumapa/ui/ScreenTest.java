/*
 * Robolectric tests drive CameraActivity from the fixture that setUp builds: storage is emptied, a
 * red and a green photo are put in the gallery, and a camera screen not opened by an intent is
 * started and run for 1.5 seconds. Each test then clicks views, sends keys or activity results,
 * and advances the main looper before checking visibility, drawer state, toasts, layout or what
 * reached analytics. The two shadows replace Google Analytics dispatch so that every hit lands in
 * one static list, which is why setUp clears that list first.
 */
package br.com.pellalin.acumapa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import br.com.pellalin.acumapa.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Robolectric applies shadows only to instrumented classes, and library packages outside Android
 * are not instrumented by default, so the analytics package is listed here for SeenTracker and
 * SeenAnalytics to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ScreenTest.SeenTracker.class, ScreenTest.SeenAnalytics.class },
		instrumentedPackages = "com.google.android.gms.analytics")
public class ScreenTest {
	private ActivityController<CameraActivity> screen;
	private CameraActivity activity;

	@Before
	public void setUp() throws Exception {
		// Cleared before the screen starts, so the list holds exactly this test's hits, including
		// those sent during start-up.
		SeenTracker.hits.clear();
		// Reset must come first because the photos are written into the pictures folder under the
		// storage it recreates.
		Phone.reset();
		Phone.photos(0xFF0000, 0x00FF00);
		// With false, the screen behaves as if the camera had not been opened through a share.
		screen = Phone.camera(false);
		activity = screen.get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/** Records what the app hands to Google Analytics, in place of its dispatch. */
	@Implements(Tracker.class)
	public static class SeenTracker {
		static final List<String> hits = new ArrayList<String>();
		@RealObject
		private Tracker tracker;

		@Implementation
		protected void send(Map<String, String> hit) {
			// Each hit is prefixed with the tracker's "&cd" screen name, so a test can tell which
			// screen a hit belonged to; the map prints as {key=value, ...}, which the regexes
			// below rely on.
			hits.add("screen=" + tracker.get("&cd") + " " + hit);
		}
	}

	@Implements(GoogleAnalytics.class)
	public static class SeenAnalytics {
		@Implementation
		protected void reportActivityStart(Activity activity) {
			SeenTracker.hits.add("start " + activity.getClass().getSimpleName());
		}
	}

	@Test
	public void helpShowsATutorialAndTheTextsForFiveSecondsAndTappingTheImageHidesThem() {
		// The first tap on the background image hides both the image and the texts layout, so the
		// help button can be seen making them visible again.
		activity.backgroundImage.performClick();
		assertEquals(View.GONE, activity.backgroundImage.getVisibility());
		assertEquals(View.GONE, view(R.id.rlTextos).getVisibility());

		activity.helpButton.performClick();
		int tutorial = shadowOf(activity.backgroundImage.getDrawable()).getCreatedFromResId();
		assertTrue(tutorial >= R.drawable.tutorial1 && tutorial <= R.drawable.tutorial6);
		assertEquals(View.VISIBLE, activity.backgroundImage.getVisibility());
		assertEquals(View.VISIBLE, view(R.id.rlTextos).getVisibility());
		// At 4900 ms the button is still disabled, and by 5100 ms it is enabled again and the help
		// is hidden; together these checks bound the help's timer to about five seconds.
		Phone.idle(4900);
		assertFalse(activity.helpButton.isEnabled());
		Phone.idle(200);
		assertTrue(activity.helpButton.isEnabled());
		assertEquals(View.GONE, activity.backgroundImage.getVisibility());
		assertEquals(View.GONE, view(R.id.rlTextos).getVisibility());
	}

	@Test
	public void theMenuButtonShowsTheFreeSpaceAndOpensTheDrawerAndTheMenuKeyTogglesIt() {
		view(R.id.botMenu).performClick();
		Phone.settle(activity.drawerLayout);
		// With the shadow's 4096-byte blocks, the 2000000 free blocks come to 8192000000 bytes,
		// which integer division by 1048576 turns into 7812 MB, and the 4000000 total blocks give
		// 15625 MB.
		assertEquals("Espaço livre: 7812/15625MB", Phone.toasts().get(0));
		assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));

		KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		// The menu key must report the event as handled. Each press toggles the drawer, and settle
		// is needed between presses because opening and closing are animated.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
		Phone.settle(activity.drawerLayout);
		assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		Phone.settle(activity.drawerLayout);
		assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
	}

	@Test
	public void theDrawerHidesTheKeyboardWhenItOpensAndWhenItSlidesClosed() {
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(view(R.id.search_view), 0);
		activity.drawerLayout.openDrawer(Gravity.LEFT);
		Phone.settle(activity.drawerLayout);
		// The keyboard is shown again before closing, so the second check proves that closing
		// hides it too, not just opening.
		assertFalse(shadowOf(keyboard).isSoftInputVisible());

		keyboard.showSoftInput(view(R.id.search_view), 0);
		activity.drawerLayout.closeDrawers();
		Phone.settle(activity.drawerLayout);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void theSeekBarValueIsWhereTheNextCameraScreenStarts() {
		((SeekBar) view(R.id.setalpha)).setProgress(120);
		// The whole life cycle runs to destroy before a new screen is built, so the value of 120
		// can only come from what the first screen stored.
		screen.pause().stop().destroy();
		CameraActivity next = Phone.camera(false).get();
		assertEquals(120, ((SeekBar) next.findViewById(R.id.setalpha)).getProgress());
	}

	@Test
	public void aSecondAfterStartTheBannerLoadsAndTheContentMovesBelowIt() {
		// Built directly instead of through Phone.camera, so the 1.5-second idle does not hide the
		// banner's timing.
		CameraActivity fresh = Robolectric.buildActivity(CameraActivity.class, new Intent()).setup().get();
		// At 900 ms the content has not moved; by 1100 ms the banner has loaded at 50 pixels and
		// the top margin matches it.
		Phone.idle(900);
		assertEquals(0, ((RelativeLayout.LayoutParams) fresh.animLayout.getLayoutParams()).topMargin);
		Phone.idle(200);
		assertEquals(50, fresh.adView.getHeight());
		assertEquals(50, ((RelativeLayout.LayoutParams) fresh.animLayout.getLayoutParams()).topMargin);

		// A click on the stub banner calls onAdOpened and then onAdLeftApplication, so the app's
		// listener must have sent that event last.
		fresh.adView.performClick();
		assertTrue(SeenTracker.hits.get(SeenTracker.hits.size() - 1).contains("&ea=onAdLeftApplication"));
	}

	@Test
	public void screenViewsAndEventsReachTheTracker() {
		screen.pause();
		// The pause comes before the click, so both the onPause event and the swipe-like event
		// from the grid item are already recorded.
		activity.gridAdapter.getView(1, null, activity.gridView).performClick();
		String hits = SeenTracker.hits.toString();
		assertTrue(hits.contains("start CameraActivity"));
		for (String expected : new String[] { "&t=screenview", "&ea=OnCreate", "&ea=onResume",
				"&ea=onPause", "&ea=Swipe" }) {
			// Each expected key must appear inside one single map that is prefixed by this screen,
			// not merely somewhere in the list.
			assertTrue(expected, hits.matches(".*screen=CameraActivity \\{[^}]*" + expected + "[^}]*\\}.*"));
		}
		// The negative lookahead fails the test if any hit is tagged with another screen name,
		// including "null" when the tracker has no "&cd" set.
		assertFalse(hits.matches(".*screen=(?!CameraActivity).*"));
	}

	@Test
	public void aPickedImageBecomesTheBackground() throws Exception {
		Drawable before = activity.backgroundImage.getDrawable();
		Intent picked = new Intent().setData(Phone.mediaStore(
				Phone.image(new File(Phone.STORAGE, "DCIM"), "fundo.jpg", 0x00FF00, 30, 20, 1000)));
		// A wrong request code, a cancelled result and an id the media store does not know must
		// all leave the same drawable object in place.
		activity.onActivityResult(2, Activity.RESULT_OK, picked);
		activity.onActivityResult(1, Activity.RESULT_CANCELED, picked);
		activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(
				ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4242)));
		assertSame(before, activity.backgroundImage.getDrawable());

		activity.onActivityResult(1, Activity.RESULT_OK, picked);
		// A width of 30 shows the bitmap came from the picked 30×20 image.
		assertEquals(30, ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap().getWidth());
	}
}
