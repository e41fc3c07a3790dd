/*
 * Places and names the downloaded files. A file's extension gives its MIME type, whose first part
 * picks one of four public folders under external storage; unfinished downloads wait in a hidden
 * folder inside the Download folder. getDirectoryIndex and DIRECTORIES must keep the same order as
 * the folder list shown to the user.
 */
package com.brirevel.download.util;

import android.os.Environment;
import app.files.FileOpenerKt;

import java.io.File;

public final class FileUtils
{
	/** The folders a download can go to, in the order of the folder list (R.array.directories) */
	private static final String[] DIRECTORIES = { Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_MUSIC,
		Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES };

	private FileUtils()
	{
	}

	/**
	 * Where downloads are written until they are complete: a hidden folder of its own in the
	 * public Download folder. Created when missing.
	 */
	public static File getTempDirectory()
	{
		// Index 0 is the Download folder.
		File directory = new File(getDirectory(0), ".incomplete");
		// mkdirs returns false when the folder is already there; the folder is returned either
		// way.
		directory.mkdirs();
		return directory;
	}

	/**
	 * The file's length, 0 for a missing file or none.
	 */
	public static long fileSize(File file)
	{
		// File.length also gives 0 when the file is missing.
		return file != null ? file.length() : 0;
	}

	/**
	 * Deletes the file if there is one; true when a file was deleted.
	 */
	public static boolean deleteFile(File file)
	{
		// false for null, a missing file, or one that could not be deleted.
		return file != null && file.delete();
	}

	/**
	 * The part of the name after its last dot ("mp3"), empty when there is none.
	 */
	public static String getExtension(File file)
	{
		return kotlin.io.FilesKt.getExtension(file);
	}

	/**
	 * The kind of the file by its extension: the first part of its MIME type ("audio", "image",
	 * "video", "text"), "application" when the extension is not known.
	 */
	public static String getFileType(File file)
	{
		return getFileType(file.getName());
	}

	public static String getFileType(String fileName)
	{
		// Lower case, so "SONG.MP3" gets the same MIME type as "song.mp3".
		String mimeType = FileOpenerKt.getMimeType(new File(fileName.toLowerCase()));
		// "audio/mpeg" gives "audio": the part before the slash.
		return mimeType != null ? mimeType.substring(0, mimeType.indexOf('/')) : "application";
	}

	/** The folder at this place of the folder list, under external storage (the FileProvider's root) */
	public static File getDirectory(int index)
	{
		// The index must be 0 to 3; any other throws ArrayIndexOutOfBoundsException.
		return new File(Environment.getExternalStorageDirectory(), DIRECTORIES[index]);
	}

	/** The place in the folder list for a kind of file (getFileType): Music, Pictures, Movies, else Download */
	public static int getDirectoryIndex(String fileType)
	{
		// A null type throws; pass the result of getFileType, which is never null. For "audio" the
		// answer is 1, the Music folder.
		switch (fileType)
		{
			case "audio":
				return 1;
			case "image":
				return 2;
			case "video":
				return 3;
			default:
				return 0;
		}
	}
}
