package com.brirevel.download.data;

import java.io.File;

/**
 * One download item: a row of the Item table, plus the live transfer figures that are only
 * broadcast, never stored.
 */
public class DownloadRecord
{
	/** _id */
	public long id = -1;
	/** Status */
	public DownloadStatus status = DownloadStatus.PENDING;
	/** DownloadUrl */
	public String url;
	/** FilePath: where the finished file goes */
	public File file;
	/** TempFilePath: the file written while downloading */
	public File tempFile;
	/** BytesTotal, -1 while unknown */
	public long totalBytes = -1;
	/** BytesDownloaded */
	public long downloadedBytes;
	/** LastModified, in milliseconds */
	public long lastModified;
	/** QueueOrder: the queue runs from the lowest value up */
	public double queueOrder;
	/** HeaderETag: the server's ETag, checked when a download resumes */
	public String eTag;
	/** RetryCount: failed attempts so far */
	public int retryCount;
	/** Average speed in bytes per second, -1 while unknown (not stored) */
	public long avgSpeed = -1;
	/** Milliseconds left to wait or to download, -1 while unknown (not stored) */
	public long waitTimeLeft = -1;
}
