/*
 * Runnable that resolves a content URI to a file path through the splash screen's media query and
 * shows that path as a long toast.
 */
package br.com.pellalin.acumapa.ui;

import android.net.Uri;
import android.widget.Toast;

class ResolveUriToast implements Runnable {
	final Splash splash;

	private final Uri uri;

	ResolveUriToast(final Splash splash, final Uri uri)
	{
		this.splash = splash;
		this.uri = uri;
	}

	@Override
	public void run() {
		String filePath = splash.getPathFromUri(uri);
		Toast.makeText(splash.getApplicationContext(), filePath,
			Toast.LENGTH_LONG).show();
	}
}
