/*
 * Opens an intent in another app. Data with the file scheme goes to DialogHelper.openFile as a
 * File built from the URI path, any other intent is started directly, and a missing handler is
 * only logged.
 */
package com.brirevel.download.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brirevel.download.log.AppLog;
import com.brirevel.download.util.DialogHelper;

import java.io.File;

/**
 * Hands an intent to another app. A file goes as a content URI that the app may read
 * (DialogHelper.openFile), as other apps cannot read the app's file URIs.
 */
public final class ExternalOpener
{
	private ExternalOpener()
	{
	}

	public static void open(Context context, Intent intent)
	{
		Uri data = intent.getData();
		if (data != null && "file".equals(data.getScheme()))
		{
			DialogHelper.openFile(context, new File(data.getPath()));
			return;
		}
		try
		{
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			// The caller gets no signal that nothing opened.
			AppLog.warn("No app opens " + intent + ": " + e);
		}
	}
}
