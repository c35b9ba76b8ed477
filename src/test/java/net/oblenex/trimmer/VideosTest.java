/*
 * Tests the picker, the editor and the saved list against a test ContentProvider registered under
 * MediaStore's authority and a real MP4 clip from the test resources. emptyAppPath runs before
 * each test, so the file counts in APP_PATH start at zero, and the tests create and delete files
 * there directly. The helpers row and cut read a list row's two texts and run one Cut, returning
 * the path of the new file.
 */
package net.oblenex.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.sambarak.videoaudiocutter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import net.oblenex.trimmer.view.DisplayCompressVideo;
import net.oblenex.trimmer.view.PlayVideoActivity;
import net.oblenex.trimmer.view.VideoActivity;
import net.oblenex.trimmer.view.ViewVideoUpdate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
	/**
	 * An absolute path, so mp4parser can open the clip in the editor test and the provider can
	 * hand it out as the first video's file path.
	 */
	static final String CLIP = new File("target/test-classes/clip.mp4").getAbsolutePath();
	final File appPath = new File(VideoActivity.APP_PATH);

	/** MediaStore's videos, newest first, as the provider returns them. */
	public static class Videos extends ContentProvider {
		/**
		 * Ignores the uri, selection and order and returns the same four rows each time, with ids
		 * 1 to 4; only the first row's file path points at CLIP.
		 */
		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// The 3gp row and the row with no name are the two the picker is expected to leave
			// out, since the picker test expects only new.mp4 and old.mp4.
			Object[][] rows = { { "new.mp4", 4000 }, { "phone.3gp", 2000 }, { null, 1000 },
					{ "old.mp4", 65000 } };
			for (int i = 0; i < rows.length; i++) {
				// MatrixCursor's add by column name places each value under that column and skips
				// any name the query did not ask for, so any projection works.
				cursor.newRow().add(MediaStore.Video.Media._ID, i + 1)
						.add(MediaStore.Video.Media.DATA, i == 0 ? CLIP : "/sdcard/" + rows[i][0])
						.add(MediaStore.Video.Media.DISPLAY_NAME, rows[i][0])
						.add(MediaStore.Video.Media.DURATION, rows[i][1]);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void emptyAppPath() {
		// mkdirs comes first, so listFiles returns an array rather than null on the first run.
		appPath.mkdirs();
		for (File file : appPath.listFiles()) {
			file.delete();
		}
	}

	static String[] row(ListView list, int position) {
		// A null convertView forces a freshly inflated row, which also applies the fonts.
		android.view.View row = list.getAdapter().getView(position, null, list);
		return new String[] { ((TextView) row.findViewById(R.id.tvFileName)).getText().toString(),
				((TextView) row.findViewById(R.id.tvDetail)).getText().toString() };
	}

	@Test
	public void pickListsVideosAndOpensTheEditor() {
		// The folder is removed first, so the test can check that opening the picker creates it
		// again.
		appPath.delete();
		Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
		VideoActivity picker = Robolectric.setupActivity(VideoActivity.class);
		assertTrue(appPath.isDirectory());
		ListView list = picker.findViewById(R.id.PhoneVideoList);
		assertEquals(2, list.getAdapter().getCount());
		// 4,000 ms shows as "00:4" in getDurationBreakdown's format, and old.mp4's 65,000 ms shows
		// as "1:5".
		assertEquals(Arrays.asList("new.mp4", "00:4"), Arrays.asList(row(list, 0)));
		assertEquals(Arrays.asList("old.mp4", "1:5"), Arrays.asList(row(list, 1)));

		shadowOf(list).performItemClick(0);
		Intent editor = shadowOf(picker).getNextStartedActivity();
		assertEquals(ViewVideoUpdate.class.getName(), editor.getComponent().getClassName());
		assertEquals(CLIP, editor.getStringExtra("videofilename"));
		// The picker finishes itself once the editor is open.
		assertTrue(picker.isFinishing());
	}

	/**
	 * Sets both bars, taps Cut, and returns the new file's path, or null when no activity started,
	 * as happens when the end is not after the start.
	 */
	static String cut(Activity editor, int start, int end) {
		((SeekBar) editor.findViewById(R.id.sbStart)).setProgress(start);
		((SeekBar) editor.findViewById(R.id.sbEnd)).setProgress(end);
		editor.findViewById(R.id.btnCut).performClick();
		Intent next = shadowOf(editor).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("video_path");
	}

	@Test
	public void cutWritesTheChosenPartAsNewFiles() throws Exception {
		ViewVideoUpdate editor = Robolectric.buildActivity(ViewVideoUpdate.class,
				new Intent().putExtra("videofilename", CLIP)).setup().get();
		// The bar's maximum is the longest track in ms; the clip is expected to be near 4,000 ms,
		// within 50 ms.
		assertEquals(4000, ((SeekBar) editor.findViewById(R.id.sbEnd)).getMax(), 50);

		String first = cut(editor, 1000, 3000);
		assertEquals(appPath, new File(first).getParentFile());
		for (Track track : MovieCreator.build(first).getTracks()) {
			double seconds = (double) track.getDuration() / track.getTrackMetaData().getTimescale();
			// The cut from 1,000 to 3,000 ms should last about 2 s per track; the 0.5 s tolerance
			// allows for both ends moving to the nearest sync sample.
			assertEquals(2.0, seconds, 0.5);
		}
		String second = cut(editor, 0, 1500);
		// The second cut takes the next free Trim_ number, so both files remain.
		assertNotEquals(first, second);
		assertEquals(2, appPath.list().length);

		// Cutting from 3,000 to 1,000 ms writes nothing and starts nothing, so the count stays at
		// 2.
		assertNull(cut(editor, 3000, 1000));
		assertEquals(editor.getString(R.string.end_not_after_start), ShadowToast.getTextOfLatestToast());
		assertEquals(2, appPath.list().length);

		// A file mp4parser can't read closes the editor with a word to the user.
		editor = Robolectric.buildActivity(ViewVideoUpdate.class,
				new Intent().putExtra("videofilename", "/sdcard/gone.mp4")).setup().get();
		assertTrue(editor.isFinishing());
		// The toast is expected to carry the exception message, and that message names the missing
		// file.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("gone.mp4"));
	}

	@Test
	public void savedCutsListNewestFirstAndPlay() throws Exception {
		File older = new File(appPath, "Trim_1.mp4"), newer = new File(appPath, "Trim_2.mp4");
		// The older file is empty, so its size shows as "0", and the newer file's 1,536 bytes show
		// as "1.5 KB".
		new FileOutputStream(older).close();
		FileOutputStream out = new FileOutputStream(newer);
		out.write(new byte[1536]);
		out.close();
		// Ten seconds older than the newer file, so it sorts second.
		older.setLastModified(newer.lastModified() - 10000);

		DisplayCompressVideo saved = Robolectric.setupActivity(DisplayCompressVideo.class);
		ListView list = saved.findViewById(R.id.PhoneVideoList);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(Arrays.asList("Trim_2.mp4", "1.5 KB"), Arrays.asList(row(list, 0)));
		assertEquals(Arrays.asList("Trim_1.mp4", "0"), Arrays.asList(row(list, 1)));
		shadowOf(list).performItemClick(0);
		assertEquals(newer.getAbsolutePath(),
				shadowOf(saved).getNextStartedActivity().getStringExtra("video_path"));

		older.delete();
		newer.delete();
		appPath.delete();
		assertFalse(appPath.exists());
		// With the folder gone, listFiles gives null and the list opens empty instead of failing.
		saved = Robolectric.setupActivity(DisplayCompressVideo.class);
		assertEquals(0, ((ListView) saved.findViewById(R.id.PhoneVideoList)).getAdapter().getCount());
	}
}
