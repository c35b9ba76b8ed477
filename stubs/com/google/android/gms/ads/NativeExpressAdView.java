/*
 * Stand-in for the ad service's banner, which is not served here: a plain empty View whose loadAd
 * does nothing more.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
