/*
 * Stand-in for the Chartboost ad SDK's delegate (an ad service, not rebuilt here):
 * the callbacks the activity overrides.
 */
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
	public boolean shouldRequestInterstitial(String location) {
		return true;
	}

	public boolean shouldDisplayInterstitial(String location) {
		return true;
	}

	public void didDismissInterstitial(String location) {
	}
}
