/*
 * Stand-in for the ad SDK's InterstitialAd: no ad server can be reached here, so a load never
 * brings an ad. isReady() always answers false and show() shows nothing.
 */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
