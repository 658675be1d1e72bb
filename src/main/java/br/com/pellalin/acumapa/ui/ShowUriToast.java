/*
 * Runnable that shows the path part of a URI as a long toast; Splash posts it for a shared image
 * whose file exists.
 */
package br.com.pellalin.acumapa.ui;

import android.net.Uri;
import android.widget.Toast;

class ShowUriToast implements Runnable {
	final Splash splash;

	private final Uri uri;

	ShowUriToast(final Splash splash, final Uri uri) {
		this.splash = splash;
		this.uri = uri;
	}

	@Override
	public void run() {
		Toast.makeText(splash.getApplicationContext(), uri.getPath(),
			Toast.LENGTH_LONG).show();
	}
}
