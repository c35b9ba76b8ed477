/*
 * Static helpers shared by the screens: the publisher name used in store searches, dp-to-pixel
 * conversion, bundled Roboto typefaces applied to text views, and readable file sizes and
 * durations.
 */
package net.oblenex.trimmer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class Utility {

	public static final String DEV_ACC_NAME = "Example Dev";

	public static int dpToPx(Context context, int dpValue) {
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// Truncates toward zero: 10 dp at density 1.5 gives 15 px, 3 dp gives 4 (4.5 cut).
		return (int) (dpValue * d.density);

	}

	public static void setFont(Activity mContext, TextView tv) {
		// Loads the typeface from assets on every call; the path must match the bundled file name
		// exactly.
		Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/ROBOTO-MEDIUM.TTF");
		tv.setTypeface(typeFace);
	}

	public static void setHeaderFont(Context mContext, TextView tv) {
		Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/ROBOTO-BLACK.TTF");
		tv.setTypeface(typeFace);
	}

	public static void setFont(Context mContext, TextView tv) {
		Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/ROBOTO-MEDIUM.TTF");
		tv.setTypeface(typeFace);

	}

	public static String readableFileSize(long size) {
		// Zero and negative sizes return "0" with no unit, which also keeps log10 off non-positive
		// input.
		if (size <= 0) {
			return "0";
		}
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		// Takes the base-1024 log to pick the unit: 1536 gives about 1.06, so group 1, 1536 / 1024
		// = 1.5, formatted "1.5 KB".
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size
				/ Math.pow(1024, digitGroups))
				+ " " + units[digitGroups];
	}

	public static String getDurationBreakdown(long millis) {
		if (millis < 0) {
			throw new IllegalArgumentException(
					"Duration must be greater than zero!");
		}

		// Splits off whole hours, then minutes, then seconds; leftover milliseconds are dropped.
		long hours = TimeUnit.MILLISECONDS.toHours(millis);
		millis -= TimeUnit.HOURS.toMillis(hours);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
		millis -= TimeUnit.MINUTES.toMillis(minutes);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

		StringBuilder sb = new StringBuilder(64);
		if (hours != 0) {
			sb.append(hours);
			sb.append(":");
		}
		// A zero minute count prints as "00", so 30,000 ms gives "00:30"; hours appear only when
		// non-zero.
		if (minutes == 0) {
			sb.append(minutes + "0");

		} else {
			sb.append(minutes);

		}
		sb.append(":");
		sb.append(seconds);
		return (sb.toString());
	}

}
