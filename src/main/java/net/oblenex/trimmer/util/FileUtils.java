package net.oblenex.trimmer.util;

public class FileUtils {

	/**
	 * Formats a time as "[h:]m:ss": hours appear only when nonzero, and minutes are padded only
	 * after hours. For example, 65,000 gives "1:05" and 3,725,000 gives "1:02:05".
	 */
	public static String milliSecondsToTimer(long milliseconds) {
		long totalSeconds = milliseconds / 1000;
		long hours = totalSeconds / 3600;
		long minutes = totalSeconds % 3600 / 60;
		long seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%d:%02d", minutes, seconds);
	}
}
