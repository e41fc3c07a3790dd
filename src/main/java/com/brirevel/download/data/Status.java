/*
 * Aliases for the three queue constants; each field is the very same enum object, so comparing
 * with == against DownloadStatus holds.
 */
package com.brirevel.download.data;

/**
 * The queue statuses under the short name DataProvider uses: the same values as DownloadStatus.
 */
final class Status
{
	static final DownloadStatus PENDING = DownloadStatus.PENDING;
	static final DownloadStatus WAITING = DownloadStatus.WAITING;
	static final DownloadStatus RUNNING = DownloadStatus.RUNNING;

	private Status()
	{
	}
}
