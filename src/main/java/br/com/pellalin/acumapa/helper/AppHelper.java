package br.com.pellalin.acumapa.helper;

import android.app.Activity;
import android.util.Patterns;

import br.com.pellalin.acumapa.image.MediaStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

public class AppHelper {
	private static final Random random = new Random();

	/** Built for an activity; nothing here depends on which one */
	public AppHelper(Activity activity) {
	}

	/** A random number from min to max, both included */
	public static int randomInRange(int min, int max) {
		// max must be at least min, or nextInt gets a bound of zero or less and throws. For
		// example, (3, 5) gives 3, 4 or 5.
		return min + random.nextInt(max - min + 1);
	}

	/** Whether the text holds a web address */
	public boolean isValidUrl(String text) {
		// find, not matches: an address anywhere in the text counts.
		return Patterns.WEB_URL.matcher(text).find();
	}

	/**
	 * The paths of the image files in the pictures folder, oldest first, so the newest is the
	 * last; empty when the folder is missing.
	 */
	public ArrayList<String> loadImagePaths() {
		ArrayList<String> paths = new ArrayList<String>();
		// listFiles returns null when the folder is missing or unreadable.
		File[] files = MediaStorage.getPicturesDir().listFiles();
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				public int compare(File a, File b) {
					// Sorted before filtering, so the kept paths stay oldest first; files with
					// equal times keep their listing order.
					return Long.compare(a.lastModified(), b.lastModified());
				}
			});
			for (File file : files) {
				// Lowercased with ROOT, so ".JPEG" counts on any locale; isFile leaves out folders
				// with image-like names.
				String name = file.getName().toLowerCase(Locale.ROOT);
				if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
					paths.add(file.getAbsolutePath());
				}
			}
		}
		return paths;
	}
}
