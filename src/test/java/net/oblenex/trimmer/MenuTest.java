/*
 * Robolectric tests that tap each button on the splash and menu screens and check the intent it
 * starts. Every check goes through click, which performs the tap and then reads the next started
 * intent, so each tap is paired with exactly one read. Store addresses are compared as strings,
 * and share intents are checked by type and text.
 */
package net.oblenex.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sambarak.videoaudiocutter.R;

import net.oblenex.trimmer.view.DisplayCompressVideo;
import net.oblenex.trimmer.view.SplashScreenActivity;
import net.oblenex.trimmer.view.StartApplicationAct;
import net.oblenex.trimmer.view.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * The search address that every get-more button is expected to open; PlayerTest reuses it.
	 */
	static final String STORE_SEARCH = "market://search?q=pub:Example Dev";

	/**
	 * getNextStartedActivity removes the intent it returns, so each call consumes one started
	 * intent, and it gives null when the tap started nothing.
	 */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void splashStartsMenuAndOpensStorePages() {
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		// The first Start goes through the loaded interstitial, the second straight on.
		for (int i = 0; i < 2; i++) {
			assertEquals(StartApplicationAct.class.getName(),
					click(splash, R.id.btnStart).getComponent().getClassName());
		}
		assertEquals(STORE_SEARCH, click(splash, R.id.imgGetMore).getDataString());
		// Each app image carries its package id as its view tag, so the expected details address
		// is built from that tag rather than written out.
		for (int id : new int[] { R.id.imgApp1, R.id.imgApp2, R.id.imgApp3 }) {
			assertEquals("market://details?id=" + splash.findViewById(id).getTag(),
					click(splash, id).getDataString());
		}
	}

	@Test
	public void menuOpensEachScreenFromEitherView() {
		StartApplicationAct menu = Robolectric.setupActivity(StartApplicationAct.class);
		// Both the row container and its label must lead to the same screen, so a tap on either
		// target works.
		for (int id : new int[] { R.id.llList, R.id.tvList }) {
			assertEquals(DisplayCompressVideo.class.getName(),
					click(menu, id).getComponent().getClassName());
		}
		for (int id : new int[] { R.id.llConvert, R.id.tvConvert }) {
			assertEquals(VideoActivity.class.getName(), click(menu, id).getComponent().getClassName());
		}
		for (int id : new int[] { R.id.llGetMore, R.id.tvGetMore, R.id.ivGetMoreForSetting }) {
			assertEquals(STORE_SEARCH, click(menu, id).getDataString());
		}
		for (int id : new int[] { R.id.llRateUsForSetting, R.id.tvRateUs }) {
			assertEquals("market://details?id=com.sambarak.videoaudiocutter",
					click(menu, id).getDataString());
		}
		// A share is checked by its type and text rather than by its component, since it opens no
		// fixed activity.
		for (int id : new int[] { R.id.llShareForSetting, R.id.tvShareForSetting }) {
			Intent share = click(menu, id);
			assertEquals("text/plain", share.getType());
			String text = share.getStringExtra(Intent.EXTRA_TEXT);
			// The text is passed as the assertion message, so a failure prints the share text it
			// got.
			assertTrue(text, text.contains(menu.getString(R.string.app_name))
					&& text.endsWith("details?id=com.sambarak.videoaudiocutter"));
		}
	}
}
