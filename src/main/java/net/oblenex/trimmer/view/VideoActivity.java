/*
 * Lists device videos from the MediaStore, newest first by date taken, skipping .3gp files and
 * rows without a display name, and lets the user pick one. Each kept row becomes a ContactData
 * with name, id, duration, date added and file path, shown through VideoCursorAdapter. Picking a
 * row stores its path in filename and opens ViewVideoUpdate with it, either right away or after a
 * loaded interstitial closes, with id 101 marking that a selection is waiting.
 */
package net.oblenex.trimmer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.sambarak.videoaudiocutter.R;

import java.io.File;
import java.util.ArrayList;

import net.oblenex.trimmer.util.ContactData;

public class VideoActivity extends Activity {

	/**
	 * Folder under external storage; onCreate creates it when absent.
	 */
	public static String APP_PATH = Environment.getExternalStorageDirectory()
			+ File.separator + "VideoTriming";

	private String filename;

	ListView videolist;
	ArrayList<ContactData> data = new ArrayList<ContactData>();
	private int id;
	private InterstitialAd interstitial;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		loadAd();

		File folder = new File(APP_PATH);
		if (!folder.exists()) {
			// mkdir creates only the final folder level, directly under the external storage root.
			folder.mkdir();
		}

		Cursor videocursor;
		final String[] parameters = new String[] { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DATE_ADDED };
		// Sorted by the datetaken column, newest first; managedQuery ties the cursor to this
		// activity's lifecycle.
		videocursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				parameters, null, null, "datetaken DESC");

		if (videocursor != null && videocursor.getCount() > 0) {
			while (videocursor.moveToNext()) {
				ContactData temp = new ContactData();
				temp.fileName = videocursor.getString(videocursor
						.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
				// Rows with a null name or a ".3gp" ending are skipped entirely; the match is
				// case-sensitive.
				if (temp.fileName != null && !temp.fileName.endsWith(".3gp")) {
					temp.thumbId = videocursor.getInt(videocursor
							.getColumnIndex(MediaStore.Video.Media._ID));
					temp.duration = videocursor.getString(videocursor
							.getColumnIndex(MediaStore.Video.Media.DURATION));
					temp.addedDate = videocursor.getString(videocursor
							.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
					// The path column is required, so getColumnIndexOrThrow throws if it is
					// absent, unlike the other lookups.
					int fileNameIndex = videocursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

					temp.data = videocursor.getString(fileNameIndex);
					data.add(temp);
				}
			}

		}

		videolist = findViewById(R.id.PhoneVideoList);
		videolist.setAdapter(new VideoCursorAdapter(this, data));

		videolist.setOnItemClickListener(videoListListener);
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
				// 101 is set only by a list selection, so other dismissals do nothing.
				switch (id) {
				case 101:
					loadVideoviewupdate();
					break;

				default:
					break;
				}
			}
		});
	}

	private AdapterView.OnItemClickListener videoListListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			// Positions index straight into data because the adapter was built from this same
			// list.
			ContactData d = data.get(position);
			filename = d.data;
			if (interstitial != null && interstitial.isLoaded()) {
				// onAdClosed opens the selected video for this id
				id = 101;
				interstitial.show();
			} else {
				loadVideoviewupdate();
			}
		}
	};

	private void loadVideoviewupdate() {
		Intent intent = new Intent(this, ViewVideoUpdate.class);
		intent.putExtra("videofilename", filename);
		startActivity(intent);
		// Finishing here means Back from the next screen doesn't return to this list.
		finish();
	}

	@Override
	@SuppressLint("Override")
	public void onBackPressed() {
		finish();
	}
}
