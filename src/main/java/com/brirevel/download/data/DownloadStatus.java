/*
 * The lifecycle states of a download item and their stored integers. fromValue turns a stored
 * integer back into a status, and the same integer indexes the three string arrays that give each
 * status its label, detail and error text. toString also yields the integer, for SQL built from
 * text.
 */
package com.brirevel.download.data;

import android.content.res.Resources;

import com.gardato.download.R;

/**
 * Status of a download item, stored as its value in the Item table's Status column. Pending,
 * Waiting and Running items are the queue; every other status is history.
 */
public enum DownloadStatus
{
	PENDING(0),
	WAITING(1),
	RUNNING(2),
	SUCCESS(3),
	CANCELLED(4),
	FAILURE_UNKNOWN(5),
	FAILURE_DISK_WRITE_ERROR(6),
	FAILURE_SERVER_RETRY_COUNT_REACHED(7);

	/**
	 * Also the index into status_labels, status_details and status_errors, so those arrays must
	 * list the statuses in this order, starting at 0.
	 */
	public final int value;

	DownloadStatus(int value)
	{
		this.value = value;
	}

	/**
	 * The status stored as value; an unknown value reads as FAILURE_UNKNOWN.
	 */
	public static DownloadStatus fromValue(int value)
	{
		// A linear search over the eight constants: a value such as 9 matches none and falls
		// through to FAILURE_UNKNOWN.
		for (DownloadStatus status : values())
		{
			if (status.value == value)
			{
				return status;
			}
		}
		return FAILURE_UNKNOWN;
	}

	/** The short name of the status: "Queued", "Completed", "Failed" */
	public String getLabel(Resources resources)
	{
		// CANCELLED (4) reads status_labels[4]; an array with fewer than eight entries throws for
		// the higher statuses.
		return resources.getStringArray(R.array.status_labels)[value];
	}

	/** Why an item ended without its file, in a few words */
	public String getDetail(Resources resources)
	{
		return resources.getStringArray(R.array.status_details)[value];
	}

	/** What happened to an item that ended without its file, as a sentence */
	public String getErrorMessage(Resources resources)
	{
		return resources.getStringArray(R.array.status_errors)[value];
	}

	/**
	 * The stored value, so a status joined into SQL text (as DataProvider builds its filters)
	 * stands for its Status column value.
	 */
	@Override
	public String toString()
	{
		return Integer.toString(value);
	}
}
