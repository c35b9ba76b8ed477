package net.oblenex.trimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sambarak.videoaudiocutter.R;

import java.util.ArrayList;

import net.oblenex.trimmer.util.ContactData;

/**
 * Shows the videos VideoActivity found, position for position: thumbnail, name and duration.
 */
public class VideoCursorAdapter extends ArrayAdapter<ContactData> {

	public VideoCursorAdapter(Context context, ArrayList<ContactData> data) {
		super(context, R.layout.video_row, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactData d = getItem(position);
		View row = bindRow(convertView, parent, d.fileName, d.duration == null ? ""
				: Utility.getDurationBreakdown(Long.parseLong(d.duration)));
		// MediaStore gives null where it has no thumbnail; the placeholder stands in then.
		Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(getContext().getContentResolver(),
				d.thumbId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
		ImageView ivThumb = row.findViewById(R.id.ivThumb);
		if (thumb != null) {
			ivThumb.setImageBitmap(thumb);
		} else {
			ivThumb.setImageResource(R.drawable.thumb);
		}
		return row;
	}

	/** Fills a video_row (reusing convertView when given) with a name and a detail line. */
	static View bindRow(View convertView, ViewGroup parent, String name, String detail) {
		View row = convertView;
		if (row == null) {
			// The fonts are read from assets once per inflated row; a reused row keeps them.
			Context context = parent.getContext();
			row = LayoutInflater.from(context).inflate(R.layout.video_row, parent, false);
			Utility.setFont(context, row.findViewById(R.id.tvFileName));
			Utility.setFont(context, row.findViewById(R.id.tvDetail));
		}
		((TextView) row.findViewById(R.id.tvFileName)).setText(name);
		((TextView) row.findViewById(R.id.tvDetail)).setText(detail);
		return row;
	}
}
