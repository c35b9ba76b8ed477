package net.oblenex.trimmer.util;

/**
 * One video from MediaStore: its display name, row id (used for the thumbnail), duration in ms,
 * date added and file path.
 */
public class ContactData {
	public String fileName;
	public int thumbId;
	public String duration;
	public String addedDate;
	public String data;
}
