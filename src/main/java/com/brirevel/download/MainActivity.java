/*
 * Hosts the download, queue and history fragments as three tabs and connects their callbacks to
 * the download service and the database. On a fresh launch it sends a command to the service,
 * chooses the first tab from intent extras or the service's running flag, repairs or cleans
 * database rows while the service is idle, and updates the queue notification. Action bar tabs
 * forward to the tab host, so the tab host's current index is what the menu, refresh and ad
 * placement read. A loader over the last day of history turns per-connection totals into speeds in
 * connectionSpeeds. That array is shared by reference with the download and queue fragments.
 */
package com.brirevel.download;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;

import com.gardato.download.R;
import com.brirevel.download.ads.AdProviders;
import com.brirevel.download.ads.widget.AdView;
import com.brirevel.download.log.AppLog;
import com.brirevel.download.common.ExternalOpener;
import com.brirevel.download.util.ConsentManager;
import com.brirevel.download.util.DeviceUtils;
import com.brirevel.download.util.DialogHelper;
import com.brirevel.download.util.FileIconProvider;
import com.brirevel.download.util.DownloadIntents;
import com.brirevel.download.util.NotificationHelper;
import com.brirevel.download.util.TextFormatter;
import com.brirevel.download.util.TimeEstimator;
import com.brirevel.download.data.DownloadContract;
import com.brirevel.download.data.DownloadDatabase;
import com.brirevel.download.data.DownloadRecord;
import com.brirevel.download.data.DownloadStatus;
import com.brirevel.download.view.DxTabHost;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MainActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>, 
		DownloadFragment.DownloadFragmentListener, HistoryFragment.HistoryFragmentListener,
		QueueFragment.QueueFragmentListener, DxTabHost.OnTabChangedListener {
	
	// default download speeds, indexed by connection type
	private long[] connectionSpeeds = 
		{ -1L, -1L, 
			 80 * 8192L,
			 2048L,
			 16 * 8192L, 
			 80 * 8192L 
		};
	
	/**
	 * Holds the current tab index even when its own tab strip is hidden, because
	 * onPrepareOptionsMenu and refreshCurrentTab read it.
	 */
	DxTabHost tabHost;
	
	/**
	 * Created once, registered in onResume and unregistered in onPause, so refresh broadcasts only
	 * arrive while the activity is in the foreground.
	 */
	private RefreshReceiver refreshReceiver;
	
	private DownloadFragment downloadFragment;
	private QueueFragment queueFragment;
	private HistoryFragment historyFragment;
	
	private AdView adView;
	
	private FileIconProvider iconProvider;
	
	private boolean useActionBarTabs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The bundle is null only on a fresh start, so recreating the activity, for example on
		// rotation, does not send the service command again.
		if (savedInstanceState == null) {
			startService (DownloadIntents.createCommandIntent (this, 10000));
		}
		useActionBarTabs = DeviceUtils.hasActionBar ();
		
		// After recreation, initLoader reattaches to the existing loader and may hand back a
		// cursor that has already been read; onLoadFinished rewinds it for that reason.
		getSupportLoaderManager ().initLoader (0, null, this);

		setContentView (R.layout.main);
		
		tabHost = (DxTabHost)findViewById (R.id.tabs);
		tabHost.setLabels (getResources ().getStringArray (R.array.tabs));
		tabHost.setOnTabChangedListener (this);
		
		iconProvider = new FileIconProvider (this);
		
		// The fragments come from the layout inflated above, so they can only be looked up after
		// setContentView. Each gets its providers before the tab is first selected.
		downloadFragment = (DownloadFragment)getSupportFragmentManager ().findFragmentById (R.id.downloadFragment);
		downloadFragment.setIconLoader (iconProvider);
		// The same array instance goes to both fragments, so the speeds computed later reach them
		// without another setter call.
		downloadFragment.setConnectionSpeeds (connectionSpeeds);
		
		queueFragment = (QueueFragment)getSupportFragmentManager ().findFragmentById (R.id.queueFragment);
		queueFragment.setIconProvider (iconProvider);
		queueFragment.setConnectionSpeeds (connectionSpeeds);
		
		historyFragment = (HistoryFragment)getSupportFragmentManager ().findFragmentById (R.id.historyFragment);
		historyFragment.setIconProvider (iconProvider);
		
		// A single ad view serves all tabs; onTabChanged moves it into whichever fragment is
		// visible.
		adView = new AdView (this);
		adView.setProviders (AdProviders.getProviders ());
				
		adView.load ();
		
		// With an action bar, the tab host hides its own strip. The three action bar tabs pass
		// indexes 0, 1 and 2, which must match the tab host's order.
		if (useActionBarTabs) {
			tabHost.setShowTabs (false);
			
			ActionBar actionBar = getActionBar ();
			actionBar.setDisplayOptions (ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
			actionBar.setTitle (R.string.title_main);
			actionBar.setNavigationMode (ActionBar.NAVIGATION_MODE_TABS);
			
			ActionBar.Tab tab = actionBar.newTab ();
			tab.setText (R.string.tab_download);
			tab.setTabListener (new TabIndexListener (0));
			actionBar.addTab (tab);
			
			tab = actionBar.newTab ();
			tab.setText (R.string.tab_queue);
			tab.setTabListener (new TabIndexListener (1));
			actionBar.addTab (tab);
			
			tab = actionBar.newTab ();
			tab.setText (R.string.tab_history);
			tab.setTabListener (new TabIndexListener (2));
			actionBar.addTab (tab);
		}
		
		Intent currentIntent = getIntent ();
		
		boolean downloadStarted =
			currentIntent.getBooleanExtra ("DownloadStarted", false);
		boolean downloadCompleted =
			currentIntent.getBooleanExtra ("DownloadCompleted", false);
		boolean downloadFailed =
			currentIntent.getBooleanExtra ("DownloadFailed", false);
		
		// Completed or failed takes priority over started. An intent carrying both DownloadStarted
		// and DownloadFailed opens History.
		if (downloadCompleted || downloadFailed) {
			selectTab (2); // History
		} else if (downloadStarted || DownloadService.isRunning) {
			selectTab (0); // Download	
		} else {
			selectTab (1); // Queue
		}
		TimeEstimator.init (this);
		
		// check for errors in active downloads
		if (!DownloadService.isRunning &&
				DownloadDatabase.countInvalidActive (getContentResolver ()) > 0) {
			// fixed invalid items
			AppLog.warn ("DB: fixed invalid active items " + 
					DownloadDatabase.resetInterrupted (getContentResolver ()));
		}
		
		// Like the interrupted-item repair above, cleanup runs only while the service is not
		// running.
		if (!DownloadService.isRunning) {
			DownloadDatabase.cleanUp (getContentResolver ());
		}
		
		DownloadDatabase.QueueTotals totals = DownloadDatabase.getQueueTotals (getContentResolver ());
	
		ConsentManager.init (this);
		
		// update active downloads notification
		NotificationHelper.updateQueueNotification (this, totals.count, totals.bytes);
	}
	/**
	 * Applies the same tab rules as onCreate. setIntent makes later getIntent calls return this
	 * newest intent.
	 */
	@Override
	protected void onNewIntent (Intent intent) {
		boolean downloadStarted =
				intent.getBooleanExtra ("DownloadStarted", false);
		boolean downloadCompleted =
				intent.getBooleanExtra ("DownloadCompleted", false);
		boolean downloadFailed =
				intent.getBooleanExtra ("DownloadFailed", false);
		
		if (downloadCompleted || downloadFailed) {
			selectTab (2); // History
		} else if (downloadStarted || DownloadService.isRunning) {
			selectTab (0); // Download
		} else {
			selectTab (1); // Queue
		}
		setIntent (intent);
	}
	@Override
	protected void onDestroy () {
		// The provider is nulled after release, so any later use fails visibly instead of drawing
		// with released resources.
		iconProvider.release ();
		iconProvider = null;
		
		adView.destroy ();
		super.onDestroy ();
	}
	
	/**
	 * Routes to whichever tab widget is in use. The action bar path reaches the tab host through
	 * TabIndexListener.
	 */
	private void selectTab (int index) {
		if (useActionBarTabs) {
			getActionBar ().setSelectedNavigationItem (index);
		} else {
			tabHost.setCurrentTab (index);
		}
	}
	
	@Override
	protected void onResume () {
		
		AppLog.debug ("MainActivity.onResume");
		
		super.onResume ();
		
		// The visible tab is refreshed before the receiver is registered, so it shows current data
		// even if no broadcast follows.
		refreshCurrentTab ();
		
		adView.resume ();
		
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance (this);
		
		if (refreshReceiver == null) {
			refreshReceiver = new RefreshReceiver ();
		}
		manager.registerReceiver (refreshReceiver, new IntentFilter (DownloadIntents.ACTION_REFRESH));		
	}
	@Override
	protected void onPause () {
		super.onPause ();
		
		adView.pause ();
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance (this);
		
		if (refreshReceiver != null) {
			manager.unregisterReceiver (refreshReceiver);
		}
	}
	
	@Override
	public void onTabChanged (int currentTab, int lastTab) {
		// replace ad view in all fragments, 
		// showing it only in the newly selected tab
		switch (currentTab) {
		case 0:
			queueFragment.setAdView (null);
			historyFragment.setAdView (null);
			downloadFragment.setAdView (adView);
			break;
		case 1:
			downloadFragment.setAdView (null);
			historyFragment.setAdView (null);
			queueFragment.setAdView (adView);
			break;
		case 2:
			downloadFragment.setAdView (null);
			queueFragment.setAdView (null);
			historyFragment.setAdView (adView);
			break;
		}
		// Reselecting the same tab skips the menu rebuild and the refresh.
		if (currentTab != lastTab) {
			// update options menu based on the current tab (History or not)
			if (DeviceUtils.hasActionBar ()) {
				invalidateOptionsMenu ();
			}
			refreshCurrentTab ();
		}
	}
	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		// The menu is cleared and rebuilt on every prepare. Tab 2 (History) gets the clear-history
		// menu, and every other tab gets the main menu.
		menu.clear ();
		if (tabHost.getCurrentTab () == 2) {
			getMenuInflater ().inflate (R.menu.history_options, menu);
			
		} else {			
			getMenuInflater ().inflate (R.menu.main_options, menu);
		}
		return true;
	}
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		boolean handled = true;
		switch (item.getItemId ()) {
		case R.id.clearHistoryItem:
			showClearHistoryDialog ();
			break;
		case R.id.settingsItem:
			startActivity (DownloadIntents.createSettingsIntent (this));
			break;
		case R.id.addLinkItem:
			startActivity (DownloadIntents.createAddLinkIntent (this));
			break;
		default:
			handled = super.onOptionsItemSelected (item);
			break;
		}
		return handled;
	}
	public void refreshCurrentTab () {
		// Each tab refreshes in its own way. The download tab reloads its current item before
		// redrawing it.
		switch (tabHost.getCurrentTab ()) {
		case 0:
			downloadFragment.loadCurrentDownload ();
			downloadFragment.refreshDisplay ();
			break;
		case 1:
			queueFragment.updateBottomBar ();
			break;
		case 2:
			historyFragment.emptyHook ();
			break;
		}
	}
	@Override
	public void onResumeRequested (long rowId) {
		// Starts the given row and switches to the Download tab so its progress is visible.
		startService (DownloadIntents.createStartIntent (this, rowId));
		selectTab (0);
	}
	@Override
	public void resumeDownloads () {
		startService (DownloadIntents.createResumeIntent (this));
		selectTab (0);
	}
	@Override
	public void onPauseRequested () {
		LocalBroadcastManager.getInstance (this).sendBroadcast (DownloadIntents.createBroadcastIntent (101));
	}
	@Override
	public void cancelDownload (long rowId) {
		AppLog.debug ("onCancelDownload: rowId = %d", rowId);
		
		// The item currently being downloaded is left untouched. If the service is working on row
		// 7, cancelling 7 does nothing, while cancelling 9 marks row 9 cancelled.
		if (!DownloadService.isRunning ||
				DownloadService.currentRowId != rowId) {
			// cancel only if the given download item is not active now
			DownloadDatabase.updateStatus (getContentResolver (), 
					rowId, DownloadStatus.CANCELLED);
		}
	}
	@Override
	public void retryDownload (long rowId) {
		// The record is reset to pending with zero retries and zero bytes, so it starts from
		// scratch. It is ordered before every queued item: with a minimum QueueOrder of 3.0 it
		// gets 2.0. It is then started at once.
		DownloadRecord item = DownloadDatabase.getDownload (getContentResolver (), rowId);
		
		item.status = DownloadStatus.PENDING;
		item.queueOrder = DownloadDatabase.getMinQueueOrder (getContentResolver ()) - 1D;
		item.retryCount = 0;
		item.downloadedBytes = 0;
		
		DownloadDatabase.updateRecord (getContentResolver (), item);
		
		onResumeRequested (rowId);
	}
	public void showClearHistoryDialog () {
		// The service command is sent only when OK is pressed. Cancel passes no action.
		DialogHelper.showConfirmDialog (this, 
				R.string.dialog_title_clear_history, 
				R.string.dialog_text_clear_history, 
				R.string.button_ok, new Runnable () {
			@Override
			public void run () {
				startService (DownloadIntents.createCommandIntent (MainActivity.this, 
						20001));
			}
		}, R.string.button_cancel, null);
	}
	@Override
	public void clearDownload (long rowId) {
		startService (DownloadIntents.createItemCommandIntent 
				(this, 20002, rowId));
	}
	@Override
	public void onOpenRequested (File file) {
		// The file is checked before opening, and the user is told if it is missing instead of an
		// open intent being sent.
		if (DialogHelper.isFileAvailable (this, file)) {
			ExternalOpener.open (this, DownloadIntents.createOpenFileIntent (file));
		} else {
			// file not found
			DialogHelper.showFileNotFound (this, file);
		}
	}
	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive (Context context, Intent intent) {
			// Every refresh broadcast goes to the download fragment, whichever tab is showing.
			downloadFragment.updateFromIntent (intent);
		}		
	}
	class TabIndexListener implements ActionBar.TabListener {
		int tabIndex;
		
		public TabIndexListener (int tabIndex) {
			this.tabIndex = tabIndex;
		}
		
		@Override
		public void onTabReselected (ActionBar.Tab tab, FragmentTransaction ft) { }
		@Override
		public void onTabSelected (ActionBar.Tab tab, FragmentTransaction ft) {
			// Only the tab host is updated here, which keeps it as the single record of the
			// selected tab.
			tabHost.setCurrentTab (tabIndex);
		}
		@Override
		public void onTabUnselected (ActionBar.Tab tab, FragmentTransaction ft) { }		
	}
	@Override
	public Loader<Cursor> onCreateLoader (int id, Bundle args) {
		// The cutoff is fixed when the loader is created, so rows are those with Date later than
		// 24 hours before that moment.
		long oneDayAgo = System.currentTimeMillis () - TimeUnit.DAYS.toMillis (1);
		String where = "Date";
		
		where += " > " + oneDayAgo;

		return new CursorLoader (this, 
				DownloadContract.History.URI,
				DownloadContract.History.PROJECTION,
				where, null, null);
	}
	@Override
	public void onLoadFinished (Loader<Cursor> loader, Cursor data) {
		// Arrays have six slots to match connectionSpeeds, indexed by connection type.
		long[] totalBytes = new long[6];
		long[] totalTime = new long[6];
		
		// A cursor redelivered after recreation has already been read to its end.
		data.moveToPosition (-1);
		while (data.moveToNext ()) {
			int connection = data.getInt (data.getColumnIndex ("ConnectionType"));
			
			// Only connection types 1 to 5 add to the totals. Other values are skipped, which also
			// keeps indexes inside the 6-slot arrays.
			if (1 <= connection && connection <= 5) {
				totalBytes[connection] += data.getLong (data.getColumnIndex ("Bytes"));
				totalTime[connection] += data.getLong (data.getColumnIndex ("TimeTaken"));
			}
		}
		// Only slots 2 to 5 are recomputed, and only when both the byte total and the time total
		// are positive. Slots 0 and 1 keep -1. A type with no timed rows keeps its previous value,
		// for example 2048 for slot 3.
		for (int conn = 2; conn <= 5; conn++) {
			if (totalBytes[conn] > 0L && totalTime[conn] > 0L) {
				connectionSpeeds[conn] = 
					TimeEstimator.computeSpeed (totalBytes[conn], totalTime[conn]);
			}
		}
		Resources res = getResources ();
		
		AppLog.debug ("Speeds: Non=%s, Unk=%s, WiFi=%s, 2G=%s, 3G=%s, 4G=%s", 
				TextFormatter.formatSpeed (res, connectionSpeeds[0]),
				TextFormatter.formatSpeed (res, connectionSpeeds[1]),
				TextFormatter.formatSpeed (res, connectionSpeeds[2]),
				TextFormatter.formatSpeed (res, connectionSpeeds[3]),
				TextFormatter.formatSpeed (res, connectionSpeeds[4]),
				TextFormatter.formatSpeed (res, connectionSpeeds[5])
				);
	}
	@Override
	public void onLoaderReset (Loader<Cursor> loader) {
	}
}
