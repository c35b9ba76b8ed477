/*
 * Stand-in for the ad service's AdListener, which is not served here: the app overrides
 * onAdClosed to go on once an interstitial is gone.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
