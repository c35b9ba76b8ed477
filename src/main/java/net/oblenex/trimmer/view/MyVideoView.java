/*
 * Overrides start and pause so that each one reaches the listener after the VideoView itself has
 * acted; with no listener set, the calls behave as plain VideoView calls.
 */
package net.oblenex.trimmer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its PlayPauseListner when playback starts or pauses.
 */
public class MyVideoView extends VideoView {

	public interface PlayPauseListner {
		void onVideoPause();

		void onVideoPlay();
	}

	private PlayPauseListner listner;

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPlayPauseListner(PlayPauseListner listner) {
		this.listner = listner;
	}

	@Override
	public void start() {
		// The base call runs first, so the listener already sees the playing state.
		super.start();
		if (listner != null) {
			listner.onVideoPlay();
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (listner != null) {
			listner.onVideoPause();
		}
	}
}
