/*
 * Stand-in for Google Mobile Ads' banner view. There is no ad network: a load shows a plain
 * empty banner and tells the listener it loaded; a tap on the banner is reported as leaving the
 * app. Names are those of the library.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements View.OnClickListener {
	private AdListener listener;
	private boolean paused;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads a request: shows the empty banner, unless paused or destroyed. */
	public void loadAd(AdRequest request) {
		// Without a listener this stub loads nothing, unlike the real view.
		if (paused || listener == null) {
			return;
		}
		setBackgroundColor(Color.DKGRAY);
		setOnClickListener(this);
		listener.onAdLoaded();
	}

	/** Destroys the banner. */
	public void destroy() {
		setOnClickListener(null);
		listener = null;
	}

	/** Pauses the banner. */
	public void pause() {
		paused = true;
	}

	/** Resumes the banner. */
	public void resume() {
		paused = false;
	}

	@Override
	public void onClick(View view) {
		listener.onAdOpened();
		listener.onAdLeftApplication();
	}
}
