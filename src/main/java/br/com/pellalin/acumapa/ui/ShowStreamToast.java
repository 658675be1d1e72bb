/*
 * Runnable that shows the path part of a shared stream URI as a long toast on the splash screen's
 * application context.
 */
package br.com.pellalin.acumapa.ui;

import android.net.Uri;
import android.widget.Toast;

class ShowStreamToast implements Runnable {
	final Splash splash;

	private final Uri uri;

	ShowStreamToast(final Splash splash, final Uri uri)
	{
		this.splash = splash;
		this.uri = uri;
	}

	@Override
	public void run() {
		Toast.makeText(splash.getApplicationContext(), uri.getPath(),
			Toast.LENGTH_LONG).show();
	}
}
