/*
 * Main menu with list, convert, more apps, rate and share entries, each a container plus a text
 * view that route to the same action. List and convert go through the interstitial when one is
 * loaded, storing the target in id so onAdClosed opens DisplayCompressVideo or VideoActivity after
 * the ad; without a loaded ad they open at once. The other entries open store pages or send a
 * plain-text share directly.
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

public class StartApplicationAct extends Activity implements View.OnClickListener {
	private InterstitialAd interstitial;
	/**
	 * Target of the pending interstitial, always stored as the container id (llList or llConvert)
	 * even when the text view was tapped, so onAdClosed needs one case for each.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_apps);
		loadAd();
		addListener();
	}

	private void addListener() {

		findViewById(R.id.llList).setOnClickListener(this);
		findViewById(R.id.tvList).setOnClickListener(this);
		findViewById(R.id.llConvert).setOnClickListener(this);
		findViewById(R.id.tvConvert).setOnClickListener(this);
		findViewById(R.id.llGetMore).setOnClickListener(this);
		findViewById(R.id.tvGetMore).setOnClickListener(this);
		findViewById(R.id.ivGetMoreForSetting).setOnClickListener(this);
		findViewById(R.id.llRateUsForSetting).setOnClickListener(this);
		findViewById(R.id.tvRateUs).setOnClickListener(this);
		findViewById(R.id.llShareForSetting).setOnClickListener(this);
		findViewById(R.id.tvShareForSetting).setOnClickListener(this);

		// A view holds one click listener, so this replaces the activity listener set for
		// ivGetMoreForSetting above; the publisher search is opened from here directly.
		findViewById(R.id.ivGetMoreForSetting).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intentG = new Intent(Intent.ACTION_VIEW);
						intentG.setData(Uri.parse("market://search?q=pub:"
								+ DEV_ACC_NAME));
						startActivity(intentG);
					}
				});

	}

	private void loadAd() {
		NativeExpressAdView nAd = findViewById(R.id.adViewN);
		nAd.loadAd(new AdRequest.Builder().build());

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Runs after a shown ad is dismissed and opens whichever screen onClick deferred.
				switch (id) {
				case R.id.llList:
					loadDisplayList();
					break;
				case R.id.llConvert:
					loadVideoActivity();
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

		case R.id.ivGetMoreForSetting:
		case R.id.llGetMore:
		case R.id.tvGetMore:
			loadGetmore();
			break;
		case R.id.llConvert:
		case R.id.tvConvert:
			// Both views store llConvert so onAdClosed matches one case.
			id = R.id.llConvert;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadVideoActivity();
			}
			break;
		case R.id.llList:
		case R.id.tvList:
			id = R.id.llList;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadDisplayList();
			}
			break;
		case R.id.llRateUsForSetting:
		case R.id.tvRateUs:
			loadRateus();
			break;
		case R.id.llShareForSetting:
		case R.id.tvShareForSetting:
			loadShare();
			break;

		default:
			break;
		}

	}

	private void loadDisplayList() {
		startActivity(new Intent(StartApplicationAct.this,
				DisplayCompressVideo.class));
	}

	private void loadVideoActivity() {
		startActivity(new Intent(this, VideoActivity.class));
	}

	private void loadRateus() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Uses this app's own package name for its store page.
		intent.setData(Uri.parse("market://details?id=" + getPackageName()));
		startActivity(intent);
	}

	private void loadShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Sends a store link for this package as plain text to any app that handles text/plain.
		intent.putExtra(Intent.EXTRA_TEXT, "Get free  " + getString(R.string.app_name) + " at here : " +
						"https://play.google.com/store/apps/details?id="
								+ getPackageName());
		intent.setType("text/plain");
		startActivity(intent);
	}

	private void loadGetmore() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=pub:" + DEV_ACC_NAME));
		startActivity(intent);
	}

}
