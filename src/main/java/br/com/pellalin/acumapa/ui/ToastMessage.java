/*
 * Runnable carrying a message and a Toast duration, shown on the splash screen's application
 * context, so background code can post it with runOnUiThread.
 */
package br.com.pellalin.acumapa.ui;

import android.widget.Toast;

public class ToastMessage implements Runnable {
	final Splash splash;

	public String message;
	public int duration;
	
	public ToastMessage(final Splash splash, String message, int duration) {
		this.splash = splash;
		this.message = message;
		this.duration = duration;
	}
	
	@Override
	public void run() {
		Toast.makeText(splash.getApplicationContext(), message, duration).show();
	}
}
