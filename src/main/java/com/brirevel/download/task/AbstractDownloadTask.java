/*
 * Runs one download on a thread of its own. run() connects, waiting out 503 answers that carry a
 * Retry-After header, then copies the body into the temp file and renames it to the final file.
 * Byte counts and timing live in fields that only the worker touches, while stop() reaches the
 * worker through the volatile stopped flag, the current Call and an interrupt. run() always ends
 * with one of onSuccess, onStop or onFailed, posted through the main Handler after any earlier
 * callbacks.
 */
package com.brirevel.download.task;

import android.content.Context;
import android.os.Handler;

import com.brirevel.download.data.DownloadRecord;
import com.brirevel.download.data.DownloadStatus;
import com.brirevel.download.log.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP transfer of a record's URL into its temp file, which becomes the record's file when
 * complete. It runs on a thread of its own and posts every callback to the main thread, in order.
 * A temp file that already holds bytes is resumed with a range request, sent with the stored ETag
 * as If-Range so that a file changed on the server starts over.
 */
public abstract class AbstractDownloadTask implements Runnable
{
	/**
	 * One client shared by every task. A body read stalled for 30 s throws IOException, which ends
	 * as a PENDING failure unless the task was stopped.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build();
	/** Milliseconds between progress callbacks */
	private static final long PROGRESS_INTERVAL = 500L;
	/** How often a server's "503, retry after" is waited out before the attempt fails */
	private static final int MAX_WAITS = 3;

	private final Handler mainHandler;
	private final String url;
	private final File file;
	private final File tempFile;
	private final String eTag;
	/**
	 * start() can be called once per task, as Thread.start throws on a second call.
	 */
	private final Thread thread = new Thread(this, "DownloadTask");

	/**
	 * Volatile because stop() runs on a thread other than the worker that reads them.
	 */
	private volatile boolean stopped;
	private volatile Call call;

	// Only the task's thread touches these.
	private long total;
	/**
	 * Before the transfer this is the temp file's length; during it, it counts every byte written.
	 */
	private long downloaded;
	/** Bytes the temp file held when this transfer began */
	private long resumedFrom;
	/** System.nanoTime() when the file began to arrive, 0 before */
	private long startTime;

	protected AbstractDownloadTask(Context context, DownloadRecord record)
	{
		mainHandler = new Handler(context.getMainLooper());
		url = record.url;
		file = record.file;
		tempFile = record.tempFile;
		eTag = record.eTag;
		// Starts from the stored total, so onStop and onFailed still report it if no transfer
		// begins.
		total = record.totalBytes;
	}

	public void start()
	{
		thread.start();
	}

	/**
	 * Ends the transfer; onStop follows, unless it had already ended otherwise.
	 */
	public void stop()
	{
		// The flag is set before the cancel, so the IOException the cancel causes in the worker is
		// read as a stop and not as a failure.
		stopped = true;
		Call current = call;
		if (current != null)
		{
			current.cancel();
		}
		// Wakes a sleep in waitOut; a blocked network read is ended by the cancel instead.
		thread.interrupt();
	}

	/** The server asks to wait this long (milliseconds), then ask again; the task counts it down. */
	protected abstract void onWaitStart(long timeLeft);

	protected abstract void onWaitUpdate(long timeLeft);

	/** The server sends the file: total bytes (-1 unknown), bytes already in the temp file, its ETag. */
	protected abstract void onDownloadStart(long total, long downloaded, String eTag);

	/** avgSpeed in bytes per second, timeLeft in milliseconds (-1 unknown). */
	protected abstract void onProgress(long total, long downloaded, long avgSpeed, long timeLeft);

	/** The file is complete; time is the milliseconds of this transfer. */
	protected abstract void onSuccess(File file, long total, long avgSpeed, long time);

	protected abstract void onStop(long total, long downloaded, long avgSpeed, long time);

	/**
	 * PENDING when a later attempt may succeed (connection lost, server error): the temp file
	 * stays for it.
	 */
	protected abstract void onFailed(DownloadStatus status, long total, long downloaded);

	@Override
	public void run()
	{
		try
		{
			Response response = connect();
			if (response != null)
			{
				transfer(response);
			}
			else
			{
				// connect returns null only when stopped.
				notifyStopped();
			}
		}
		catch (WriteException e)
		{
			// Must come before the IOException catch, as WriteException extends IOException.
			fail(DownloadStatus.FAILURE_DISK_WRITE_ERROR, e);
		}
		catch (IOException e)
		{
			if (stopped)
			{
				notifyStopped();
			}
			else
			{
				// Includes the status codes that transfer rejects: a 404, for example, also ends
				// as PENDING.
				fail(DownloadStatus.PENDING, e);
			}
		}
		catch (RuntimeException e)
		{
			// Unchecked errors end as FAILURE_UNKNOWN instead of escaping the thread.
			fail(DownloadStatus.FAILURE_UNKNOWN, e);
		}
	}

	/**
	 * The server's answer to a request for the rest of the file, after waiting out what it asks;
	 * null when stopped while waiting.
	 */
	private Response connect() throws IOException
	{
		for (int waits = 0; ; waits++)
		{
			// Re-read on each round, so the range matches the file: 1048576 bytes on disk give
			// "Range: bytes=1048576-".
			downloaded = tempFile.length();
			Request.Builder request = new Request.Builder().url(url);
			if (downloaded > 0)
			{
				request.header("Range", "bytes=" + downloaded + "-");
				// Without a stored ETag the range request is sent without a condition.
				if (eTag != null)
				{
					request.header("If-Range", eTag);
				}
			}
			call = client.newCall(request.build());
			// Checked after call is published, so a stop() either sees this call and cancels it,
			// or is seen here.
			if (stopped)
			{
				return null;
			}
			Response response = call.execute();
			long wait = retryAfter(response);
			// With waits running 0 to 3, at most three waits happen; the fourth 503 is returned as
			// it is, and transfer turns it into a failure.
			if (wait < 0 || waits == MAX_WAITS)
			{
				return response;
			}
			// Closed to release the connection before sleeping.
			response.close();
			if (!waitOut(wait))
			{
				return null;
			}
		}
	}

	/**
	 * Milliseconds a 503 answer asks to wait (Retry-After in seconds), else -1.
	 */
	private static long retryAfter(Response response)
	{
		String seconds = response.header("Retry-After");
		// Only a whole number of seconds, up to six digits, counts: "120" gives 120000 ms, while
		// an HTTP date or a missing header gives -1.
		if (response.code() != 503 || seconds == null || !seconds.trim().matches("\\d{1,6}"))
		{
			return -1;
		}
		return TimeUnit.SECONDS.toMillis(Long.parseLong(seconds.trim()));
	}

	/**
	 * Counts the wait down each second; false when stopped meanwhile.
	 */
	private boolean waitOut(final long wait)
	{
		final long end = System.currentTimeMillis() + wait;
		post(() -> onWaitStart(wait));
		try
		{
			// left is taken from the clock on each round, so late wake-ups don't stretch the wait:
			// 2500 ms sleeps about 1000, 1000 and then 500.
			for (long left = wait; left > 0 && !stopped; left = end - System.currentTimeMillis())
			{
				Thread.sleep(Math.min(1000L, left));
				final long timeLeft = Math.max(0L, end - System.currentTimeMillis());
				post(() -> onWaitUpdate(timeLeft));
			}
		}
		catch (InterruptedException e)
		{
			// stop() wakes the thread
		}
		// Decided by the flag, not by whether an interrupt arrived.
		return !stopped;
	}

	private void transfer(Response response) throws IOException
	{
		try (ResponseBody body = response.body())
		{
			// 206: the rest of the file; 200: the whole file, so the temp file starts over.
			if (response.code() != 200 && response.code() != 206)
			{
				throw new IOException("HTTP " + response.code());
			}
			// A 200 answer to a range request is the whole file (the range was ignored, or
			// If-Range did not match), so counting restarts at 0.
			if (response.code() == 200)
			{
				downloaded = 0;
			}
			resumedFrom = downloaded;
			// Resuming at 1000 with a Content-Length of 4000 gives a total of 5000; an unknown
			// length keeps the total at -1.
			total = body.contentLength() < 0 ? -1 : downloaded + body.contentLength();
			// Set just before copying, so speed and elapsed time leave out connecting and waiting.
			startTime = System.nanoTime();
			final long size = total;
			final long from = resumedFrom;
			final String newETag = response.header("ETag");
			post(() -> onDownloadStart(size, from, newETag));
			// Appends only for a 206; a 200 truncates the temp file.
			try (OutputStream out = openTempFile(response.code() == 206))
			{
				copy(body.byteStream(), out);
			}
		}
		// Runs after both streams are closed; a failed rename counts as a write error.
		if (!tempFile.renameTo(file))
		{
			throw new WriteException(new IOException("Cannot move " + tempFile + " to " + file));
		}
		final long time = elapsed();
		final long speed = speed(time);
		final long size = downloaded;
		post(() -> onSuccess(file, size, speed, time));
	}

	private OutputStream openTempFile(boolean append) throws WriteException
	{
		try
		{
			// Also creates the final file's folder, so that the later rename has a directory to
			// move into.
			file.getParentFile().mkdirs();
			tempFile.getParentFile().mkdirs();
			return new FileOutputStream(tempFile, append);
		}
		catch (IOException e)
		{
			throw new WriteException(e);
		}
	}

	private void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		long lastReport = System.nanoTime();

		for (int count; (count = in.read(buffer)) != -1; )
		{
			try
			{
				out.write(buffer, 0, count);
			}
			catch (IOException e)
			{
				// Wrapped so that run() reports a disk error rather than a network one.
				throw new WriteException(e);
			}
			downloaded += count;
			// Progress is posted at most once every 500 ms, however small the reads are.
			if (System.nanoTime() - lastReport >= TimeUnit.MILLISECONDS.toNanos(PROGRESS_INTERVAL))
			{
				lastReport = System.nanoTime();
				final long time = elapsed();
				final long speed = speed(time);
				final long size = total;
				final long now = downloaded;
				// A total of 5000 with 3000 done at 1000 B/s gives 2000 ms left; an unknown total
				// or speed gives -1.
				final long left = size < 0 || speed <= 0 ? -1 : (size - now) * 1000 / speed;
				post(() -> onProgress(size, now, speed, left));
			}
		}
	}

	/**
	 * Milliseconds since the file started to arrive, at least 1; 0 before.
	 */
	private long elapsed()
	{
		// At least 1 ms, so speed never divides by zero once the transfer has started.
		return startTime == 0 ? 0 : Math.max(1L, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime));
	}

	/**
	 * Bytes per second over the time, -1 when unknown.
	 */
	private long speed(long time)
	{
		// Counts only this transfer's bytes: resuming at 1000 and reaching 3000 after 2000 ms
		// gives 1000 B/s.
		return time <= 0 ? -1 : (downloaded - resumedFrom) * 1000 / time;
	}

	private void notifyStopped()
	{
		final long time = elapsed();
		final long speed = speed(time);
		final long size = total;
		final long now = downloaded;
		post(() -> onStop(size, now, speed, time));
	}

	private void fail(final DownloadStatus status, Exception e)
	{
		AppLog.warn("Download of " + url + " failed: " + e);
		final long size = total;
		final long now = downloaded;
		post(() -> onFailed(status, size, now));
	}

	private void post(Runnable callback)
	{
		// The Handler runs posts in order on the main thread, so callbacks arrive in the order
		// they were posted.
		mainHandler.post(callback);
	}

	/** A failure to write the temp file, apart from a failure to read the server's answer. */
	private static class WriteException extends IOException
	{
		WriteException(IOException cause)
		{
			super(cause);
		}
	}
}
