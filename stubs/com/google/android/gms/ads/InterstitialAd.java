/*
 * Stand-in for the ad service's InterstitialAd, which is not served here. loadAd marks the ad
 * loaded; show stands for an ad that is shown and closed at once: it clears loaded and calls the
 * listener's onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
