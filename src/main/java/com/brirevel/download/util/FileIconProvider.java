/*
 * Gives the list rows an icon per file type: the icon of the app that would view that MIME type,
 * else the system's default app icon. Results are cached by MIME type, so each type asks
 * PackageManager once, until release empties the cache and lets go of the Context.
 */
package com.brirevel.download.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

/**
 * The icons of the lists: for a type of file, the icon of the app that opens it, else the
 * system's plain app icon. Each type is looked up once until release.
 */
public class FileIconProvider
{
	private Context context;
	private final Map<String, Drawable> icons = new HashMap<String, Drawable>();

	public FileIconProvider(Context context)
	{
		this.context = context;
	}

	/**
	 * A MIME type ("audio/mpeg"), a file type ("audio", read as "audio/*") or null for one not
	 * known.
	 */
	public Drawable getIcon(String type)
	{
		String mimeType = type == null ? "application/octet-stream" : type.contains("/") ? type : type + "/*";
		Drawable icon = icons.get(mimeType);
		if (icon == null)
		{
			PackageManager packageManager = context.getPackageManager();
			ResolveInfo viewer = packageManager.resolveActivity(new Intent(Intent.ACTION_VIEW).setType(mimeType), 0);
			icon = viewer != null ? viewer.loadIcon(packageManager) : packageManager.getDefaultActivityIcon();
			// The fallback icon is cached as well, so a type no app opens is not looked up again.
			icons.put(mimeType, icon);
		}
		return icon;
	}

	/** By the file's extension ("mp3") */
	public Drawable getIconFor(String extension)
	{
		// An extension MimeTypeMap does not know gives null, which getIcon treats as
		// "application/octet-stream".
		return getIcon(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
	}

	/** Lets go of the icons and the screen. */
	public void release()
	{
		icons.clear();
		// After release the Context is gone, so call getIcon only before it.
		context = null;
	}
}
