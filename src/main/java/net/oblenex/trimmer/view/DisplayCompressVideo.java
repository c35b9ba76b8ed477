/*
 * Reads the saved folder once in onCreate into the files list, sorts it, and hands that same list
 * to the adapter, so the click handler and the adapter index the same order. Each row reuses
 * VideoCursorAdapter.bindRow, with the file's readable size as its detail line. A tap passes the
 * chosen file's absolute path under the "video_path" extra.
 */
package net.oblenex.trimmer.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sambarak.videoaudiocutter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the cuts saved in VideoActivity.APP_PATH, newest first, with name and size. A tap plays
 * one in PlayVideoActivity.
 */
public class DisplayCompressVideo extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Filled and sorted in onCreate before setAdapter, so the adapter and onItemClick see one
	 * order and a row's position maps straight to its file.
	 */
	private final List<File> files = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// listFiles gives null while the folder doesn't exist yet.
		File[] saved = new File(VideoActivity.APP_PATH).listFiles();
		if (saved != null) {
			files.addAll(Arrays.asList(saved));
		}
		// Orders by lastModified descending: b is compared before a, so a file changed ten seconds
		// later sorts first, and Long.compare avoids the overflow a subtraction could give.
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});

		ListView list = findViewById(R.id.PhoneVideoList);
		list.setAdapter(new ArrayAdapter<File>(this, R.layout.video_row, files) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				File file = getItem(position);
				return VideoCursorAdapter.bindRow(convertView, parent, file.getName(),
						Utility.readableFileSize(file.length()));
			}
		});
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Intent intent = new Intent(this, PlayVideoActivity.class);
		// position indexes the sorted list, so this is the file whose row was tapped.
		intent.putExtra("video_path", files.get(position).getAbsolutePath());
		startActivity(intent);
	}
}
