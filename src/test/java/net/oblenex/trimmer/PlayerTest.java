/*
 * Drives PlayVideoActivity through Robolectric shadows. The test sets a duration, fires onPrepared
 * by hand, then advances the main looper so that the activity's refresh can update the label and
 * the bar. Every step depends on the one before it: a pause must stop the refresh, a play must
 * restart it, the bar then seeks, and completion resets position and bar while the label shows the
 * full length.
 */
package net.oblenex.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sambarak.videoaudiocutter.R;

import java.util.concurrent.TimeUnit;

import net.oblenex.trimmer.view.MyVideoView;
import net.oblenex.trimmer.view.PlayVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Test
	public void labelAndBarFollowPlayPauseSeekAndCompletion() {
		PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class,
				new Intent().putExtra("video_path", "/sdcard/a.mp4")).setup().get();
		MyVideoView video = player.findViewById(R.id.videoView);
		ShadowVideoView shadow = shadowOf(video);
		TextView label = player.findViewById(R.id.tvDuration);
		SeekBar bar = player.findViewById(R.id.sbVideo);
		assertEquals("/sdcard/a.mp4", shadow.getVideoPath());

		// 120,500 ms shows as 2:00, because the timer drops the leftover 500 ms.
		shadow.setDuration(120500);
		shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
		video.seekTo(45900);
		// The label and bar are expected to change only once main-looper time has passed, so the
		// test idles before it reads them.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals("0:45 / 2:00", label.getText().toString());
		assertEquals(37, bar.getProgress());

		// A pause stops the refresh through the view's listener; a play restarts it.
		player.findViewById(R.id.vPlaypause).performClick();
		assertFalse(video.isPlaying());
		video.seekTo(60000);
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		// 60,000 ms was sought while paused, yet the label still reads 0:45, which shows that no
		// refresh ran during the 300 ms.
		assertEquals("0:45 / 2:00", label.getText().toString());
		player.findViewById(R.id.vPlaypause).performClick();
		assertTrue(video.isPlaying());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// After play, the same idle picks up the earlier 60,000 ms seek.
		assertEquals("1:00 / 2:00", label.getText().toString());

		player.onStartTrackingTouch(bar);
		bar.setProgress(50);
		player.onStopTrackingTouch(bar);
		assertEquals(60000, video.getCurrentPosition());

		// Passing null relies on the completion handler not reading its MediaPlayer argument.
		shadow.getOnCompletionListener().onCompletion(null);
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		// After completion the label shows the full length, while the position and the bar return
		// to 0.
		assertEquals("2:00 / 2:00", label.getText().toString());
		assertEquals(0, video.getCurrentPosition());
		assertEquals(0, bar.getProgress());

		// The player's get-more button opens the same store search as the menus.
		assertEquals(MenuTest.STORE_SEARCH, MenuTest.click(player, R.id.btnGetMore).getDataString());
	}
}
