/*
 * Shows the launch screen with a start button, a publisher-search link and three app tiles, and
 * loads a native ad plus an interstitial. Pressing start shows the interstitial when it is loaded
 * and otherwise opens StartApplicationAct at once; when the ad closes, the id field tells
 * onAdClosed to go on to that same screen. The app tiles open the store page named by the clicked
 * view's tag.
 */
package net.oblenex.trimmer.view;

import static net.oblenex.trimmer.view.Utility.DEV_ACC_NAME;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.sambarak.videoaudiocutter.R;

public class SplashScreenActivity extends Activity implements View.OnClickListener {
	private InterstitialAd interstitial;
	/**
	 * Records which control triggered the interstitial so onAdClosed knows where to go next; only
	 * btnStart is acted on.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		loadAd();
		addListener();
	}

	private void addListener() {
		findViewById(R.id.btnStart).setOnClickListener(this);
		findViewById(R.id.imgGetMore).setOnClickListener(this);
		findViewById(R.id.imgApp1).setOnClickListener(this);
		findViewById(R.id.imgApp2).setOnClickListener(this);
		findViewById(R.id.imgApp3).setOnClickListener(this);

	}

	public void loadAd() {
		NativeExpressAdView nAd = findViewById(R.id.adViewN);
		nAd.loadAd(new AdRequest.Builder().build());

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Runs only after a shown ad is dismissed, so the navigation deferred in onClick
				// happens here.
				switch (id) {
				case R.id.btnStart:
					loadStartApp();
					break;

				default:
					break;
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgGetMore:
			loadgetMore();
			break;
		case R.id.btnStart:
			id = R.id.btnStart;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadStartApp();
			}
			break;

		default:
			// Reached by imgApp1–imgApp3, the only other views given this listener; each view's
			// tag is read as a package name for the store details link.
			String tag = (String) v.getTag();
			Intent intentR = new Intent(Intent.ACTION_VIEW);
			intentR.setData(Uri.parse("market://details?id=" + tag));
			startActivity(intentR);
			break;
		}
	}

	private void loadgetMore() {
		Intent intentG = new Intent(Intent.ACTION_VIEW);
		intentG.setData(Uri.parse("market://search?q=pub:" + DEV_ACC_NAME));
		startActivity(intentG);

	}

	private void loadStartApp() {
		startActivity(new Intent(SplashScreenActivity.this,
				StartApplicationAct.class));
	}

}
