/*
 * Robolectric tests launch Splash with main, send and send-multiple intents. They check what ends
 * up in the pictures folder, in the app's imagePaths gallery list, in the toasts, and in the
 * intent that starts CameraActivity. Phone.launch advances the main looper in 100 ms steps until
 * Splash is finishing or 300 rounds have passed, so the checks after it see the result of that
 * work. Each test starts from emptied storage with free space, and the download tests serve files
 * from a local HTTP server.
 */
package br.com.pellalin.acumapa.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import br.com.pellalin.acumapa.R;
import br.com.pellalin.acumapa.image.MediaStorage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Before
	public void setUp() {
		Phone.reset();
	}

	private static String[] picturesFolder() {
		// Sorted by name because File.list returns names in no set order, so arrays can be
		// compared directly.
		String[] names = MediaStorage.getPicturesDir().list();
		Arrays.sort(names);
		return names;
	}

	@Test
	public void firstRunCopiesTheSamplesLoadsTheGalleryAndOpensTheCameraScreen() throws Exception {
		Splash splash = Phone.launch(new Intent(Intent.ACTION_MAIN));
		int tutorial = shadowOf(((ImageView) splash.findViewById(R.id.imagesplash)).getDrawable()).getCreatedFromResId();
		assertTrue(tutorial >= R.drawable.tutorial1 && tutorial <= R.drawable.tutorial6);
		assertEquals(View.VISIBLE, splash.progressBar.getVisibility());

		// Fourteen samples are expected on the first run with an empty folder.
		assertArrayEquals(new String[] { "craneopunturaback.png", "craneopunturaface.png",
				"craneopunturalateral.png", "craneopunturatop.png", "haradiag.png", "haradiag1.png",
				"manorgans.png", "manshadowwithorgans.png", "manwithorgans.png", "maodireita.png",
				"mapearenglishblack.png", "mapearenglishwhite.png", "orelhabebe.png", "womanandman.jpg" },
				picturesFolder());
		ArrayList<String> gallery = new ArrayList<String>();
		for (String name : picturesFolder()) {
			gallery.add(new File(MediaStorage.getPicturesDir(), name).getAbsolutePath());
		}
		// containsAll together with equal sizes makes the gallery hold exactly the folder's files.
		assertTrue(Phone.app().imagePaths.containsAll(gallery) && gallery.size() == Phone.app().imagePaths.size());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
		// The default is true here, so reading false proves the extra was explicitly set to false.
		assertFalse(next.getBooleanExtra("via_intent", true));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void samplesAreNotCopiedIntoAFolderWithPhotosNorWithoutFreeSpace() throws Exception {
		File own = Phone.image(MediaStorage.getPicturesDir(), "own.png", 0xFF0000, 4, 4, 1000);
		// A folder that already holds a photo gets no samples, and the gallery lists only that
		// photo.
		Phone.launch(new Intent(Intent.ACTION_MAIN));
		assertEquals(Arrays.asList(own.getAbsolutePath()), Phone.app().imagePaths);

		Phone.reset();
		// Only 2000 free blocks of 4096 bytes remain, which is 8192000 bytes, or 7 MB by whole
		// megabytes, and with that the folder stays empty.
		org.robolectric.shadows.ShadowStatFs.registerStats(Phone.STORAGE, 4000000, 2000, 2000);
		Phone.launch(new Intent(Intent.ACTION_MAIN));
		assertEquals(0, picturesFolder().length);
	}

	@Test
	public void aSharedImageIsCopiedUnderAFreeNameJoinsTheGalleryAndIsShown() throws Exception {
		File shared = Phone.image(new File(Phone.STORAGE, "DCIM"), "mapa.png", 0x00FF00, 8, 8, 1000);
		// A file with the same name is already in the folder, so neither share may overwrite it.
		Phone.image(MediaStorage.getPicturesDir(), "mapa.png", 0xFF0000, 4, 4, 1000);
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
		Phone.launch(intent);
		Phone.launch(intent);

		// The two launches copy the shared file under "1mapa.png" and then "2mapa.png"; the sort
		// puts digits before letters.
		assertArrayEquals(new String[] { "1mapa.png", "2mapa.png", "mapa.png" }, picturesFolder());
		assertArrayEquals(Files.readAllBytes(shared.toPath()),
				Files.readAllBytes(new File(MediaStorage.getPicturesDir(), "2mapa.png").toPath()));
		ArrayList<String> gallery = Phone.app().imagePaths;
		// The gallery's last entry is the shared file's own path, not the copy's.
		assertEquals(shared.getAbsolutePath(), gallery.get(gallery.size() - 1));

		CameraActivity camera = Phone.camera(true).get();
		// Opened as a share, the camera screen starts at the gallery's last item.
		assertEquals(gallery.size() - 1, camera.viewPager.getCurrentItem());
	}

	@Test
	public void aMediaStoreImageIsResolvedToItsFile() throws Exception {
		File shared = Phone.image(new File(Phone.STORAGE, "DCIM"), "foto.jpg", 0x0000FF, 8, 8, 1000);
		Uri uri = Phone.mediaStore(shared);
		Splash splash = Phone.launch(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
				.putExtra(Intent.EXTRA_STREAM, uri));

		String resolved = Phone.app().imagePaths.get(Phone.app().imagePaths.size() - 1);
		// The copy keeps a name starting with "foto" and lands in the pictures folder, and its
		// path is also shown as a toast.
		assertTrue(resolved.startsWith(new File(Phone.STORAGE, "Pictures/foto").getPath()));
		assertTrue(new File(MediaStorage.getPicturesDir(), new File(resolved).getName()).exists());
		assertTrue(Phone.toasts().contains(resolved));
		// The default is false here, so true proves that Splash marked the camera screen as opened
		// by a share.
		assertTrue(shadowOf(splash).getNextStartedActivity().getBooleanExtra("via_intent", false));
	}

	@Test
	public void contentUrisTheMediaStoreDoesNotKnowAreSkipped() throws Exception {
		File own = Phone.image(MediaStorage.getPicturesDir(), "own.png", 0xFF0000, 4, 4, 1000);
		Uri unknown = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4242);
		// Splash still finishes when no stream can be read, whether one URI is sent or several.
		assertTrue(Phone.launch(new Intent(Intent.ACTION_SEND).setType("image/png")
				.putExtra(Intent.EXTRA_STREAM, unknown)).isFinishing());
		ArrayList<Uri> uris = new ArrayList<Uri>(Arrays.asList(unknown, Uri.parse("content://outro.app/mapa.png")));
		assertTrue(Phone.launch(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
				.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)).isFinishing());
		// Neither the media-store id nor the other app's content URI adds anything to the gallery.
		assertEquals(Arrays.asList(own.getAbsolutePath()), Phone.app().imagePaths);
	}

	@Test
	public void severalSharedImagesAreEachCopied() throws Exception {
		File dcim = new File(Phone.STORAGE, "DCIM");
		ArrayList<Uri> uris = new ArrayList<Uri>();
		uris.add(Uri.fromFile(Phone.image(dcim, "a.png", 0xFF0000, 4, 4, 1000)));
		uris.add(Uri.fromFile(Phone.image(dcim, "b.jpg", 0x00FF00, 4, 4, 1000)));
		Phone.launch(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
				.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));

		assertTrue(Arrays.asList(picturesFolder()).containsAll(Arrays.asList("a.png", "b.jpg")));
		// The gallery gets the original files' paths, while the folder gets copies under the same
		// names.
		assertTrue(Phone.app().imagePaths.containsAll(Arrays.asList(uris.get(0).getPath(), uris.get(1).getPath())));
	}

	private static Splash shareText(String text) throws Exception {
		return Phone.launch(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
	}

	@Test
	public void aSharedLinkIsDownloadedUnderTheNameItEndsWithAndAMissingOneLeavesNoFile() throws Exception {
		final byte[] png = Files.readAllBytes(Phone.image(Phone.STORAGE, "x.png", 0xFF00FF, 8, 8, 1000).toPath());
		// Port 0 lets the system pick a free port, which is read back when the link is built.
		// Paths containing "falta" get a 404 with no body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				if (exchange.getRequestURI().getPath().contains("falta")) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				exchange.sendResponseHeaders(200, png.length);
				OutputStream body = exchange.getResponseBody();
				body.write(png);
				body.close();
			}
		});
		server.start();
		try {
			String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/mapas/";
			// The query string holds a slash, but the file is named after the path's last segment,
			// "orelha.png".
			String link = site + "orelha.png?tam=1&volta=/mapas";
			shareText(link);
			File downloaded = new File(MediaStorage.getPicturesDir(), "orelha.png");
			assertArrayEquals(png, Files.readAllBytes(downloaded.toPath()));
			// The second toast ends with the link, a newline and the downloaded file's path.
			assertTrue(Phone.toasts().get(1).endsWith(link + "\n" + downloaded.getAbsolutePath()));

			assertTrue(shareText(site + "falta.png").isFinishing());
			// A 404 leaves no partial file behind.
			assertFalse(new File(MediaStorage.getPicturesDir(), "falta.png").exists());
		} finally {
			// Stopped in finally so a failed assertion does not leave the port bound.
			server.stop(0);
		}
	}

	@Test
	public void sharedTextThatIsNoLinkOrHoldsOneFurtherInIsNotDownloaded() throws Exception {
		shareText("sem endereço");
		// Text with no link gives one toast quoting the text.
		assertEquals(Arrays.asList("Endereço inválido:\nsem endereço"), Phone.toasts());
		shareText("veja http://127.0.0.1:9/orelha.png");
		// A link that comes after other words is still announced as downloading, but no file
		// appears.
		assertEquals("Baixando… [http://127.0.0.1:9/orelha.png]", Phone.toasts().get(1));
		assertFalse(new File(MediaStorage.getPicturesDir(), "orelha.png").exists());
	}

	@Test
	public void anUnknownHostGetsTheInternetOffToast() throws Exception {
		// The reserved .invalid domain never resolves, so the lookup fails and the offline toast
		// names the link.
		shareText("http://host.invalid/orelha.png");
		assertTrue(Phone.toasts().contains("Sem conexão com a internet: http://host.invalid/orelha.png"));
	}
}
