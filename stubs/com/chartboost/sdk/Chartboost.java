/*
 * Stand-in for the Chartboost ad SDK (an ad service, not rebuilt here): the calls the activity makes
 * show nothing; a cached or shown interstitial is only logged under the tag "Chartboost".
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static ChartboostDelegate delegate;

	/**
	 * The body is empty here, while the real SDK's startWithAppId sets itself up with these ids,
	 * which this stub never reads.
	 */
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void cacheInterstitial(String location) {
		if (delegate == null || delegate.shouldRequestInterstitial(location))
			Log.d(TAG, "cacheInterstitial " + location);
	}

	public static void showInterstitial(String location) {
		if (delegate == null || delegate.shouldDisplayInterstitial(location))
			Log.d(TAG, "showInterstitial " + location);
	}

	/** No ad is ever open, so the back key is never taken. */
	public static boolean onBackPressed() {
		return false;
	}
}
