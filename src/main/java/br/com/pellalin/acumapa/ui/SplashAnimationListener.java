/*
 * Listens to the splash fade-in animation and, when it ends, makes the splash screen show its
 * progress bar and start loading.
 */
package br.com.pellalin.acumapa.ui;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final Splash splash;

	SplashAnimationListener(final Splash splash) {
		this.splash = splash;
	}

	public void onAnimationEnd(Animation animation) {
		splash.startProgress();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
