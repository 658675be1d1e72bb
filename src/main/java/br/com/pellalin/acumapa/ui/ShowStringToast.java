/*
 * Runnable that shows a fixed text as a long toast; Splash posts it with a file path resolved from
 * a shared URI.
 */
package br.com.pellalin.acumapa.ui;

import android.widget.Toast;

class ShowStringToast implements Runnable {
	final Splash splash;

	private final String text;

	ShowStringToast(final Splash splash, final String text)
	{
		this.splash = splash;
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(splash.getApplicationContext(), text,
			Toast.LENGTH_LONG).show();
	}
}
