package net.oblenex.trimmer.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.sambarak.videoaudiocutter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import net.oblenex.trimmer.util.FileUtils;

/**
 * The editor: shows the video named by the "videofilename" extra, lets the user pick a start and
 * an end with two seek bars (in ms), and Cut writes that part as a new MP4 into
 * VideoActivity.APP_PATH, then plays it in PlayVideoActivity.
 */
public class ViewVideoUpdate extends Activity implements SeekBar.OnSeekBarChangeListener,
		View.OnClickListener {
	private MyVideoView videoView;
	private SeekBar sbStart, sbEnd;
	private TextView tvStart, tvEnd;
	private Movie movie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_video_update);
		videoView = findViewById(R.id.videoView);
		sbStart = findViewById(R.id.sbStart);
		sbEnd = findViewById(R.id.sbEnd);
		tvStart = findViewById(R.id.tvStart);
		tvEnd = findViewById(R.id.tvEnd);

		String path = getIntent().getStringExtra("videofilename");
		try {
			movie = MovieCreator.build(path);
		} catch (IOException e) {
			showCutFailed(e);
			finish();
			return;
		}
		int duration = 0;
		for (Track track : movie.getTracks()) {
			duration = Math.max(duration, (int) (track.getDuration() * 1000
					/ track.getTrackMetaData().getTimescale()));
		}
		sbStart.setMax(duration);
		sbEnd.setMax(duration);
		sbEnd.setProgress(duration);
		showTimes();
		sbStart.setOnSeekBarChangeListener(this);
		sbEnd.setOnSeekBarChangeListener(this);
		findViewById(R.id.btnCut).setOnClickListener(this);
		videoView.setVideoPath(path);
	}

	private void showCutFailed(IOException e) {
		Toast.makeText(this, getString(R.string.cut_failed, e.getMessage()), Toast.LENGTH_LONG)
				.show();
	}

	private void showTimes() {
		tvStart.setText(getString(R.string.start_at,
				FileUtils.milliSecondsToTimer(sbStart.getProgress())));
		tvEnd.setText(getString(R.string.end_at, FileUtils.milliSecondsToTimer(sbEnd.getProgress())));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		showTimes();
		if (fromUser) {
			videoView.seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {
		try {
			File out = cut(sbStart.getProgress(), sbEnd.getProgress());
			if (out == null) {
				Toast.makeText(this, R.string.end_not_after_start, Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent(this, PlayVideoActivity.class);
			intent.putExtra("video_path", out.getAbsolutePath());
			startActivity(intent);
		} catch (IOException e) {
			showCutFailed(e);
		}
	}

	/**
	 * Writes the part from start to end (ms) into a new file in APP_PATH and returns it, or null
	 * when the end is not after the start. A track with sync samples can only be cut on one, so
	 * both times first move to the nearest sync sample (or the track's end).
	 */
	private File cut(long start, long end) throws IOException {
		double startTime = start / 1000.0, endTime = end / 1000.0;
		List<Track> tracks = movie.getTracks();
		double[][] times = new double[tracks.size()][];
		for (int i = 0; i < times.length; i++) {
			times[i] = sampleTimes(tracks.get(i));
			long[] sync = tracks.get(i).getSyncSamples();
			if (sync != null && sync.length > 0) {
				startTime = nearestSyncTime(times[i], sync, startTime);
				endTime = nearestSyncTime(times[i], sync, endTime);
			}
		}
		if (endTime <= startTime) {
			return null;
		}
		Movie result = new Movie();
		for (int i = 0; i < times.length; i++) {
			result.addTrack(new CroppedTrack(tracks.get(i), samplesBefore(times[i], startTime),
					samplesBefore(times[i], endTime)));
		}
		File folder = new File(VideoActivity.APP_PATH);
		folder.mkdirs();
		File out;
		int n = 1;
		do {
			out = new File(folder, "Trim_" + n++ + ".mp4");
		} while (out.exists());
		FileOutputStream fos = new FileOutputStream(out);
		try {
			new DefaultMp4Builder().build(result).writeContainer(fos.getChannel());
		} finally {
			fos.close();
		}
		return out;
	}

	/** The start time in seconds of each sample, and last the track's end. */
	private static double[] sampleTimes(Track track) {
		long[] durations = track.getSampleDurations();
		double timescale = track.getTrackMetaData().getTimescale();
		double[] times = new double[durations.length + 1];
		for (int i = 0; i < durations.length; i++) {
			times[i + 1] = times[i] + durations[i] / timescale;
		}
		return times;
	}

	/** sync holds 1-based sample numbers. */
	private static double nearestSyncTime(double[] times, long[] sync, double time) {
		double nearest = times[times.length - 1];
		for (long sample : sync) {
			double t = times[(int) sample - 1];
			if (Math.abs(t - time) < Math.abs(nearest - time)) {
				nearest = t;
			}
		}
		return nearest;
	}

	private static int samplesBefore(double[] times, double time) {
		int n = 0;
		while (n < times.length - 1 && times[n] < time) {
			n++;
		}
		return n;
	}
}
