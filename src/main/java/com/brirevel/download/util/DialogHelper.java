/*
 * Small helpers for the screens: the kind of the active connection, opening a finished file, the
 * default notification sound, the clipboard's text, and alert and question dialogs. The dialogs
 * are built with AlertDialog.Builder and shown at once; each button or dismissal runs an optional
 * Runnable, so a null action only closes the dialog. The connection kind is a number from 0 to 5
 * that other code uses as an index, so the constants must keep their values.
 */
package com.brirevel.download.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.gardato.download.R;
import com.brirevel.download.log.AppLog;

import app.clipboard.ClipDataKt;
import app.files.FileOpenerKt;

import java.io.File;
import java.io.IOException;

public final class DialogHelper
{
	/** Connection types, which index the speed table of MainActivity */
	private static final int CONNECTION_NONE = 0;
	private static final int CONNECTION_UNKNOWN = 1;
	private static final int CONNECTION_WIFI = 2;
	private static final int CONNECTION_2G = 3;
	private static final int CONNECTION_3G = 4;
	private static final int CONNECTION_4G = 5;

	private DialogHelper()
	{
	}

	/**
	 * The active connection: 0 none, 1 unknown, 2 WiFi, 3 2G, 4 3G, 5 4G (or faster).
	 */
	@SuppressWarnings("deprecation")
	public static int getConnectionType(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();

		// No active network, or one still connecting, counts as none, even when a WiFi or mobile
		// network is known.
		if (network == null || !network.isConnected())
		{
			return CONNECTION_NONE;
		}
		if (network.getType() == ConnectivityManager.TYPE_WIFI)
		{
			return CONNECTION_WIFI;
		}
		// Any network that is neither WiFi nor mobile, such as Ethernet or Bluetooth, has no speed
		// class here.
		if (network.getType() != ConnectivityManager.TYPE_MOBILE)
		{
			return CONNECTION_UNKNOWN;
		}
		// Mobile networks are sorted by their radio subtype into the 2G, 3G and 4G classes.
		switch (network.getSubtype())
		{
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GSM:
				return CONNECTION_2G;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				return CONNECTION_3G;
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_IWLAN:
			case TelephonyManager.NETWORK_TYPE_NR:
				return CONNECTION_4G;
			// Subtypes not listed here, including ones newer Android versions add, count as
			// unknown.
			default:
				return CONNECTION_UNKNOWN;
		}
	}

	/**
	 * Opens the file in an app that views its type, when there is one.
	 */
	public static void openFile(Context context, File file)
	{
		try
		{
			// A missing viewer, or a file the intent cannot be built for, is only logged; the user
			// sees nothing.
			context.startActivity(FileOpenerKt.viewIntent(file, context));
		}
		catch (ActivityNotFoundException | IllegalArgumentException e)
		{
			AppLog.warn("No app opens " + file + ": " + e);
		}
	}

	/**
	 * Stores the system's notification sound as "Download_NotificationDefault" in the settings,
	 * the sound used while none is chosen. Fails when there is none or it cannot be read.
	 */
	public static void loadRingtone(Context context) throws IOException
	{
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
		// The sound is opened only to prove it can be read; a null Uri means no sound is set.
		AssetFileDescriptor descriptor = ringtone != null ? context.getContentResolver().openAssetFileDescriptor(ringtone, "r") : null;

		if (descriptor == null)
		{
			throw new IOException("No notification ringtone: " + ringtone);
		}
		// The descriptor served only that test and is closed at once; the setting keeps the Uri as
		// a string.
		descriptor.close();
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
			.putString("Download_NotificationDefault", ringtone.toString()).apply();
	}

	/**
	 * A question with two buttons; each runs its action, if it has one, and closes the dialog.
	 */
	public static void showConfirmDialog(Activity activity, int titleId, int textId, int okLabelId, Runnable onOk, int cancelLabelId, Runnable onCancel)
	{
		// Android closes the dialog after either button; runOnClick adds only the caller's action.
		new AlertDialog.Builder(activity)
			.setTitle(titleId)
			.setMessage(textId)
			.setPositiveButton(okLabelId, runOnClick(onOk))
			.setNegativeButton(cancelLabelId, runOnClick(onCancel))
			.show();
	}

	private static DialogInterface.OnClickListener runOnClick(final Runnable action)
	{
		return new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// A null action leaves the button with nothing to do but close the dialog.
				if (action != null)
				{
					action.run();
				}
			}
		};
	}

	/**
	 * The file is on the device and can be read.
	 */
	public static boolean isFileAvailable(Context context, File file)
	{
		// A directory fails isFile, and a file the app may not read fails canRead, so both count
		// as missing.
		return file != null && file.isFile() && file.canRead();
	}

	public static void showFileNotFound(Context context, File file)
	{
		// The OK button has no listener; it only closes the dialog.
		new AlertDialog.Builder(context)
			.setTitle(R.string.dialog_title_file_not_found)
			.setMessage(context.getString(R.string.dialog_text_file_not_found, file.getName()))
			.setPositiveButton(R.string.button_ok, null)
			.show();
	}

	/** The text of the clipboard's first item, or null */
	public static String getClipboardText(Context context)
	{
		ClipData clip = ((ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
		// An empty clipboard gives null, as does a clip without a first item.
		ClipData.Item item = clip != null ? ClipDataKt.firstItem(clip) : null;
		// Items that hold a Uri or an Intent and no text give null too.
		return item != null && item.getText() != null ? item.getText().toString() : null;
	}

	public static void showAlert(Activity activity, int titleId, int textId)
	{
		showAlertWithAction(activity, titleId, textId, null);
	}

	/** An alert after which the screen closes. */
	public static void showFatalAlert(final Activity activity, int titleId, int textId)
	{
		// The screen is finished from the dismiss listener, so it closes however the alert is
		// closed.
		showAlertWithAction(activity, titleId, textId, new Runnable()
		{
			@Override
			public void run()
			{
				activity.finish();
			}
		});
	}

	/** An alert whose action runs once it is closed, by its button or otherwise. */
	public static void showAlertWithAction(Activity activity, int titleId, int textId, final Runnable action)
	{
		// The action hangs on the dismiss listener and not on the button, so the back key or a
		// touch outside the dialog runs it as well.
		new AlertDialog.Builder(activity)
			.setTitle(titleId)
			.setMessage(textId)
			.setPositiveButton(R.string.button_ok, null)
			.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					if (action != null)
					{
						action.run();
					}
				}
			})
			.show();
	}

	/** Marks the field as needing a value. */
	public static void showInputError(Activity activity, EditText field)
	{
		// The error shows on the field itself, without a dialog.
		field.setError(activity.getString(R.string.msg_input_required));
	}
}
