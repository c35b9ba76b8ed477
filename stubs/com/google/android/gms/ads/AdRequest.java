/*
 * Stand-in for the ad service's AdRequest, which is not served here: a plain request that carries
 * nothing, so the app's screens can ask for ads.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
