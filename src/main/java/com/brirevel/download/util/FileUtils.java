package com.brirevel.download.util;

import android.os.Environment;

import java.io.File;

public final class FileUtils
{
	private FileUtils()
	{
	}

	/**
	 * Where downloads are written until they are complete: a hidden folder of its own in the
	 * public Download folder. Created when missing.
	 */
	public static File getTempDirectory()
	{
		File directory = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), ".incomplete");
		directory.mkdirs();
		return directory;
	}

	/**
	 * The file's length, 0 for a missing file or none.
	 */
	public static long fileSize(File file)
	{
		return file != null ? file.length() : 0;
	}

	/**
	 * Deletes the file if there is one; true when a file was deleted.
	 */
	public static boolean deleteFile(File file)
	{
		return file != null && file.delete();
	}
}
