/*
 * Plays the video whose path arrives in the "video_path" intent extra, with a seek bar and an
 * elapsed / total time label, and fades a play/pause icon in or out as playback changes. Once the
 * player is prepared it starts and schedules mUpdateTimeTask, which reposts itself on mHandler
 * every 100 ms to refresh the label and bar until isComplate is set or its callbacks are removed.
 * currentVideoPos is the shared resume point: onPause, a tap pause, a seek-bar release and
 * completion all write it, and onResume and seeks read it. Seek-bar progress is a 0–100
 * percentage, converted to and from milliseconds in whole seconds.
 */
package net.oblenex.trimmer.view;

import static net.oblenex.trimmer.view.Utility.DEV_ACC_NAME;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.sambarak.videoaudiocutter.R;

import net.oblenex.trimmer.util.FileUtils;

public class PlayVideoActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener, MyVideoView.PlayPauseListner {
	private TextView tvVideoDuration;
	private SeekBar sbVideo;
	private MyVideoView videoView;
	private ImageView ivPlayPause;
	private String videoPath;
	/**
	 * Last saved playback position in milliseconds, read back by onResume and reset to 0 on
	 * completion.
	 */
	private int currentVideoPos = 0, id;

	private Handler mHandler = new Handler();
	/**
	 * Set on completion so a pending mUpdateTimeTask stops rescheduling; cleared again whenever
	 * playback is restarted.
	 */
	private boolean isComplate = false;
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_video);
		loadAd();
		// bindView must run before init and addListner, which dereference the views it looks up.
		bindView();
		init();
		addListner();

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Starts as soon as the media is ready, so playback begins without a tap, and
				// opens the 100 ms refresh loop.
				videoView.start();
				updateProgressBar();
				Animation animation = new AlphaAnimation(1, 0); // Change alpha
																// from visible
																// to invisible
				animation.setDuration(500); // duration - half a second
				animation.setFillAfter(true);
				ivPlayPause.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						ivPlayPause.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ivPlayPause.setVisibility(View.INVISIBLE);
					}
				});

			}
		});
	}

	private void bindView() {
		videoView = findViewById(R.id.videoView);
		sbVideo = findViewById(R.id.sbVideo);
		tvVideoDuration = findViewById(R.id.tvDuration);
		ivPlayPause = findViewById(R.id.ivPlayPause);

	}

	private void init() {
		isComplate = false;
		// The path comes only from the "video_path" extra; a missing extra leaves it null here.
		videoPath = getIntent().getStringExtra("video_path");
		videoView.setVideoPath(videoPath);
	}

	private void loadAd() {
		NativeExpressAdView nAd = findViewById(R.id.adViewN);
		nAd.loadAd(new AdRequest.Builder().build());
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));

		// Begin loading your interstitial.
		interstitial.loadAd(new AdRequest.Builder().build());

	}

	private void addListner() {
		videoView.setOnPlayPauseListner(this);
		sbVideo.setOnSeekBarChangeListener(this);
		findViewById(R.id.vPlaypause).setOnClickListener(this);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Shows total / total so the label ends at the full length, stops the refresh
				// loop, then rewinds player and bar to 0 so a later start plays from the
				// beginning.
				long totalDuration = videoView.getDuration();
				isComplate = true;
				tvVideoDuration.setText(new StringBuilder(
						FileUtils.milliSecondsToTimer(totalDuration))
						.append(" / ")
						.append(FileUtils.milliSecondsToTimer(totalDuration))
						.toString());
				mHandler.removeCallbacks(mUpdateTimeTask);
				currentVideoPos = 0;
				videoView.seekTo(currentVideoPos);
				sbVideo.setProgress(0);
			}
		});

		findViewById(R.id.btnGetMore).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadGetmore();

					}
				});
	}

	private void loadGetmore() {
		Intent intentG = new Intent(Intent.ACTION_VIEW);
		intentG.setData(Uri.parse("market://search?q=pub:" + DEV_ACC_NAME));
		startActivity(intentG);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.vPlaypause:
			if (videoView.isPlaying()) {
				// Saves the position before pausing so onResume can return to it.
				currentVideoPos = videoView.getCurrentPosition();
				videoView.pause();
			} else {
				videoView.start();
				// Clears the completion flag so mUpdateTimeTask keeps rescheduling after a replay.
				isComplate = false;
				updateProgressBar();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Seeks to the saved position and restarts only when not already playing, which covers
		// coming back after onPause.
		if (!videoView.isPlaying()) {
			videoView.seekTo(currentVideoPos);
			videoView.start();
			isComplate = false;
			updateProgressBar();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stores the position and cancels pending refreshes so no update runs while the activity
		// is in the background.
		currentVideoPos = videoView.getCurrentPosition();
		videoView.pause();
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		videoView.stopPlayback();
	}

	/**
	 * Converts millisecond positions to a 0–100 percentage using whole seconds, e.g. 30,500 of
	 * 120,900 ms gives 30 / 120 × 100 = 25.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		Double percentage = (double) 0;

		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);

		// calculating percentage
		percentage = (((double) currentSeconds) / totalSeconds) * 100;

		// return percentage
		return percentage.intValue();
	}

	/**
	 * Inverse of getProgressPercentage, also in whole seconds: progress 50 with 125,400 ms gives
	 * 125 s, 62.5 truncated to 62, returned as 62,000 ms.
	 */
	public int progressToTimer(int progress, int totalDuration) {
		int currentDuration = 0;
		totalDuration = totalDuration / 1000;
		currentDuration = (int) ((((double) progress) / 100) * totalDuration);

		// return current duration in milliseconds
		return currentDuration * 1000;
	}

	// Refreshes the duration label and seek bar every 100 ms while playing
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			// The task reposts itself only while this check passes, so setting isComplate or
			// removing the callbacks ends the loop.
			if (!isComplate) {
				long totalDuration = videoView.getDuration();
				long currentDuration = videoView.getCurrentPosition();

				tvVideoDuration.setText(new StringBuilder(
						FileUtils.milliSecondsToTimer(currentDuration))
						.append(" / ")
						.append(FileUtils.milliSecondsToTimer(totalDuration))
						.toString());

				int progress = getProgressPercentage(currentDuration,
						totalDuration);
				sbVideo.setProgress(progress);
				mHandler.postDelayed(this, 100);
			}

		}
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops bar updates while the user drags so the task doesn't move the thumb under their
		// finger.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
		// Converts the released percentage to milliseconds, seeks there, stores it as the resume
		// point and restarts the refresh loop.
		int totalDuration = videoView.getDuration();
		currentVideoPos = progressToTimer(seekBar.getProgress(), totalDuration);
		videoView.seekTo(currentVideoPos);
		updateProgressBar();
	}

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
		// Schedules the first refresh after 100 ms; mUpdateTimeTask keeps itself going from there.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	@Override
	public void onVideoPause() {
		// Called through the PlayPauseListner registered in addListner: stops refreshes and fades
		// the play/pause icon in, leaving it visible.
		if (mHandler != null && mUpdateTimeTask != null)
			mHandler.removeCallbacks(mUpdateTimeTask);
		Animation animation = new AlphaAnimation(0, 1); // Change alpha from
														// invisible to visible
		animation.setDuration(500); // duration - half a second
		animation.setFillAfter(true);
		ivPlayPause.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				ivPlayPause.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	@Override
	public void onVideoPlay() {
		// Restarts the refresh loop and fades the icon out, hiding it when the fade ends, the same
		// way onPrepared does.
		updateProgressBar();
		Animation animation = new AlphaAnimation(1, 0); // Change alpha from
		// visible to invisible
		animation.setDuration(500); // duration - half a second
		animation.setFillAfter(true);
		ivPlayPause.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				ivPlayPause.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ivPlayPause.setVisibility(View.INVISIBLE);
			}
		});
	}

}
