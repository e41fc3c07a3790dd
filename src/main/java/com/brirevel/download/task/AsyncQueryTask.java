/*
 * Asks a link's server, on a background thread, for a file's name and size and sorts its answer
 * into QueryResult values. doInBackground sends one GET, maps 404 and 410 to their own results,
 * returns null for every other failure, and on success fills fileName and fileSize before
 * returning OK. Read the getters only once the task has finished with OK; until then fileName is
 * null and fileSize is -1.
 */
package com.brirevel.download.task;

import android.os.AsyncTask;

import com.brirevel.download.data.QueryResult;
import com.brirevel.download.log.AppLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server of a link, in the background, for the file's name and size. The result goes to
 * onPostExecute: a QueryResult, or null when the server could not be reached or did not answer
 * with the file.
 */
public class AsyncQueryTask extends AsyncTask<Void, Void, Object>
{
	/**
	 * One client for all queries, so connections and threads are shared; each stage may wait 15
	 * seconds before the query fails.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
	/**
	 * For `attachment; filename="a b.zip"` group 1 is `a b.zip`; the quotes and anything after a
	 * semicolon are left out.
	 */
	private static final Pattern FILENAME = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?");

	private final String url;
	/**
	 * Written on the background thread and read on the main thread, hence volatile.
	 */
	private volatile String fileName;
	private volatile long fileSize = -1;

	public AsyncQueryTask(String url)
	{
		this.url = url;
	}

	/** The name the server gives (Content-Disposition), else the last part of the link's path. */
	public String getFileName()
	{
		return fileName;
	}

	/** Bytes, -1 when the server does not tell */
	public long getFileSize()
	{
		return fileSize;
	}

	@Override
	protected Object doInBackground(Void... nothing)
	{
		// A GET that reads only the headers: some servers answer HEAD otherwise than GET.
		try (Response response = client.newCall(new Request.Builder().url(url).build()).execute())
		{
			// 404 and 410 are told apart from other failures, so callers can tell a dead link from
			// a server that cannot be reached.
			if (response.code() == 404)
			{
				return QueryResult.NOT_FOUND;
			}
			if (response.code() == 410)
			{
				return QueryResult.NO_LONGER_AVAILABLE;
			}
			if (!response.isSuccessful())
			{
				return null;
			}
			// With no such header String.valueOf gives "null", which holds no "filename", so the
			// name falls back to the link's path.
			Matcher named = FILENAME.matcher(String.valueOf(response.header("Content-Disposition")));
			// The final request's link is used, so after a redirect the name comes from where the
			// file actually is.
			List<String> path = response.request().url().pathSegments();
			String last = path.get(path.size() - 1);
			fileName = named.find() ? named.group(1).trim() : last.isEmpty() ? response.request().url().host() : last;
			// OkHttp gives -1 here when the length is not sent, which is the "unknown" value of
			// getFileSize.
			fileSize = response.body().contentLength();
			return QueryResult.OK;
		}
		catch (IOException | IllegalArgumentException e)
		{
			// IllegalArgumentException comes from a link OkHttp cannot parse; it ends the query
			// like a network failure.
			AppLog.warn("Query of " + url + " failed: " + e);
			return null;
		}
	}
}
