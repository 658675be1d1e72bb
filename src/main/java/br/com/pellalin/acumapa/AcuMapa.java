package br.com.pellalin.acumapa;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The running application: keeps the gallery's photo paths, the trackers and the values that
 * outlive one camera screen.
 */
public class AcuMapa extends Application {

	/**
	 * Set in onCreate; until then getInstance and getContext return null.
	 */
	private static AcuMapa instance;

	/** Paths of the gallery's photos, oldest first */
	public ArrayList<String> imagePaths = new ArrayList<String>();

	/**
	 * One tracker per id, created on first request; only touched inside the synchronized methods.
	 */
	private final HashMap<TrackerId, Tracker> trackers = new HashMap<TrackerId, Tracker>();

	/** The left panel's seek bar value, where the next camera screen starts it */
	private int filterValue;

	private boolean cameraActivityDestroyed;

	private Activity currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static AcuMapa getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	/**
	 * Only the first call for an id creates a tracker; later calls keep it.
	 */
	public synchronized void initTracker(TrackerId trackerId) {
		if (!trackers.containsKey(trackerId)) {
			trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(null));
		}
	}

	/**
	 * Creates the tracker on first use, so callers need not call initTracker first; the nested
	 * call reuses the lock it already holds.
	 */
	public synchronized Tracker getTracker(TrackerId trackerId) {
		initTracker(trackerId);
		return trackers.get(trackerId);
	}

	public void setFilterValue(int filterValue) {
		this.filterValue = filterValue;
	}

	public int getBackgroundAlpha() {
		return filterValue;
	}

	public void setCameraActivityDestroyed(boolean cameraActivityDestroyed) {
		this.cameraActivityDestroyed = cameraActivityDestroyed;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}
}
