/*
 * Shows pending downloads in a drag-sortable list, ordered by the QueueOrder column and loaded
 * through a CursorLoader that turns rows into QueueItem objects. Dragging gives the moved item a
 * fractional order between its new neighbours, updates the adapter at once, and posts the database
 * write to the message queue. The cancel action in the context menu and the resume button go to
 * the host activity through QueueFragmentListener, which onAttach requires. The host also injects
 * the icon provider and the shared connection-speed array used to estimate the time left for each
 * row.
 */
package com.brirevel.download;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.files.FileOpenerKt;

import com.gardato.download.R;
import com.brirevel.download.util.DialogHelper;
import com.brirevel.download.util.FileIconProvider;
import com.brirevel.download.util.FileUtils;
import com.brirevel.download.util.TextFormatter;
import com.brirevel.download.util.TimeEstimator;
import com.brirevel.download.data.DownloadContract;
import com.brirevel.download.data.DownloadDatabase;
import com.brirevel.download.data.DownloadStatus;
import com.brirevel.download.view.DxSortableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QueueFragment extends Fragment 
		implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, DxSortableListView.DropListener {
	
	public interface QueueFragmentListener {
		public void cancelDownload (long rowId);
		public void resumeDownloads ();
	}
	
	private QueueFragmentListener listener;
	
	private QueueAdapter adapter;
	private DxSortableListView queueListView;
	
	private View bottomBar;
	private View bottomBarSeparator;
	private Button resumeButton;
	
	/**
	 * Set when the context menu is built and read when one of its items is chosen, because
	 * onContextItemSelected does not receive the list position.
	 */
	private long contextRowId;
	private FileIconProvider iconProvider;
	/**
	 * Stays null until the host calls setConnectionSpeeds; time estimates then use a speed of -1.
	 */
	private long[] connectionSpeeds;
	
	@Override
	public void onAttach (Activity activity) {
		super.onAttach (activity);
		
		// Fails at attach time, with the activity named in the message, if the host does not
		// implement the listener.
		try {
			listener = (QueueFragmentListener)activity;
			
		} catch (ClassCastException e) {
			throw new ClassCastException (activity.toString () +
					" must implement QueueFragmentListener");
		}
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		
	}
	@Override
	public View onCreateView (
			LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		View view = 
			inflater.inflate (R.layout.queue_fragment, container, false);
	
		queueListView = (DxSortableListView) 
				view.findViewById (R.id.queueList);
		queueListView.setEmptyView (
				view.findViewById (R.id.emptyQueueText));
		
		bottomBar = view.findViewById (R.id.bottomBar);
		bottomBarSeparator = view.findViewById (R.id.bottomBarSeparator);
		resumeButton = (Button)view.findViewById (R.id.resumeButton);
		return view;
	}
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated (savedInstanceState);
		
		// The adapter starts empty, and the loader fills it in onLoadFinished.
		adapter = new QueueAdapter (getActivity (), 
				new ArrayList<QueueItem> ());
		queueListView.setAdapter (adapter);
		queueListView.setDropListener (this);
		
		registerForContextMenu (queueListView);
		
		getLoaderManager ().initLoader (0, null, this);
		
		resumeButton.setOnClickListener (this);		
	}
	@Override
	public void onClick (View v) {
		switch (v.getId ()) {
		case R.id.resumeButton:
			listener.resumeDownloads ();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreateContextMenu (
			ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
		super.onCreateContextMenu (menu, v, menuInfo);
		
		if (v.getId () == R.id.queueList) {
			// Turns the long-pressed list position into the row id of that download.
			contextRowId = adapter.getItem (((AdapterView.AdapterContextMenuInfo)menuInfo).position).rowId;
			
			getActivity ().getMenuInflater ().inflate (R.menu.queue_context, menu);
			menu.setHeaderTitle (R.string.text_menu_actions);
		}
	}
	@Override
	public boolean onContextItemSelected (MenuItem item) {
		boolean handled;
		
		switch (item.getItemId ()) {
		case R.id.cancelItem:
			listener.cancelDownload (contextRowId);
			handled = true;
			break;
		default:
			handled = super.onContextItemSelected (item);
			break;
		}
		return handled;
	}
	public void updateBottomBar () {
		// Can be called before onActivityCreated has built the adapter, in which case it does
		// nothing.
		if (adapter == null) {
			return;
		}
		// The resume bar shows only when pending items exist and the service is not running.
		boolean enableBar = !adapter.isEmpty () && !DownloadService.isRunning;
		
		bottomBar.setVisibility (enableBar? View.VISIBLE : View.GONE);
		bottomBarSeparator.setVisibility (enableBar? View.VISIBLE : View.GONE);
	}
	@Override
	public void onDrop (int from, int to) {
		if (from == to) {
			// nothing to do
			return;
		}
		QueueItem dragItem = adapter.getItem (from);
		QueueItem dropItem = adapter.getItem (to);
		
		// The order values assume the adapter is sorted by QueueOrder. With orders 1,2,3,4,
		// dragging index 0 to 2 gives (3+4)/2 = 3.5, so the list reads 2,3,3.5,4. Dragging index 3
		// to 1 gives (2+1)/2 = 1.5. Dropping at the last or first position uses the neighbour's
		// order plus or minus 1.
		if (from < to) {
			// drag item towards higher index
			if (to < adapter.getCount () - 1) {
				// on average
				dragItem.queueOrder = (dropItem.queueOrder + 
						adapter.getItem (to + 1).queueOrder) / 2D;
			} else {
				// last position: drop it to the tail end
				dragItem.queueOrder = dropItem.queueOrder + 1D;
			}
		} else {
			// drag item towards lower index
			if (to > 0) {
				// on average
				dragItem.queueOrder = (dropItem.queueOrder +
						adapter.getItem (to - 1).queueOrder) / 2D;
			} else {
				// first position, drop it till the head end
				dragItem.queueOrder = dropItem.queueOrder - 1D;
			}
		}
		// Remove then insert at the target index moves the item locally without waiting for a
		// reload.
		adapter.remove (dragItem);
		adapter.insert (dragItem, to);
		
		// The values are copied into finals so the posted task writes the order as it stood at the
		// drop. The write runs on this thread's looper after onDrop returns.
		final long rowId = dragItem.rowId;
		final double queueOrder = dragItem.queueOrder;
			
		// store the new order later on the message queue
		new Handler ().post (new Runnable () {
			@Override
			public void run () {
				DownloadDatabase.setQueueOrder 
					(getActivity ().getContentResolver (), rowId, queueOrder);
			}
		});
	}
	public void setAdView (View adView) {
		// Requires the fragment's view to exist. Clearing the container first keeps at most one ad
		// in it.
		ViewGroup adContainer = (ViewGroup)getView ().findViewById (R.id.adContainer);
		
		adContainer.removeAllViews ();
		if (adView != null) {
			adContainer.addView (adView);
		}
	}
	public void setIconProvider (FileIconProvider iconProvider) {
		this.iconProvider = iconProvider;
	}
	public void setConnectionSpeeds (long[] connectionSpeeds) {
		this.connectionSpeeds = connectionSpeeds;
	}
	private class QueueItem {
		public long rowId;
		public File file;
		public String title;
		public String host;
		public long totalBytes;
		public long downloadedBytes;
		public double queueOrder;
	}
	/**
	 * Passes resource id 0 because getView inflates queue_item itself and reuses convertView when
	 * one is given.
	 */
	private class QueueAdapter extends ArrayAdapter<QueueItem> {
		
		public QueueAdapter (Context context, List<QueueItem> items) {
			super (context, 0, items);
		}
		public View createItemView (int position, ViewGroup parent) {
			return LayoutInflater.from (getContext ()).inflate (R.layout.queue_item, parent, false);
		}
		public void bindItemView (int position, View view) {
			QueueItem item =  adapter.getItem (position);
			
			Resources res = getResources ();
			
			String mimeType = FileOpenerKt.getMimeType (item.file);
			Drawable drawable = iconProvider.getIcon (mimeType);
		
			((ImageView)view.findViewById (R.id.iconImage))
				.setImageDrawable (drawable);
			
			((TextView) view.findViewById (R.id.titleText))
				.setText (item.title);
			
			((TextView) view.findViewById (R.id.urlText))
				.setText (item.host);
			
			// Shows the total size before any bytes have arrived, otherwise the remaining size
			// followed by the text_left string. For example, 10 MB total with 4 MB downloaded
			// shows 6 MB with that suffix.
			long bytesLeft = item.totalBytes - item.downloadedBytes;
			TextView sizeText = (TextView)view.findViewById (R.id.sizeText);
			
			if (item.downloadedBytes == 0) {
				// just showing the total
				sizeText.setText (TextFormatter.formatSize (res, item.totalBytes));
				
			} else {
				// showing the remaining size
				sizeText.setText (TextFormatter.formatSize (res, bytesLeft) + 
						" " + res.getString (R.string.text_left));
			}
			// The current connection type picks that type's average speed from the shared array,
			// and the time left is estimated from the bytes left at that speed.
			int connectionType = DialogHelper.getConnectionType (getContext ());
			long downloadSpeed = -1L;
			
			if (connectionSpeeds != null) {
				downloadSpeed = connectionSpeeds[connectionType];
			}
			long timeLeft = TimeEstimator.estimateTimeLeft (bytesLeft, downloadSpeed);
			
			((TextView)view.findViewById (R.id.timeText))
				.setText (TextFormatter.formatTimeLeft (res, timeLeft));		
		}
		@Override
		public View getView (int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = createItemView (position, parent);
			}
			bindItemView (position, convertView);
			return convertView;
		}
	}

	/**
	 * Only PENDING rows are loaded, sorted ascending by QueueOrder, which gives the sorted order
	 * that onDrop's neighbour averaging depends on.
	 */
	@Override
	public Loader<Cursor> onCreateLoader (int id, Bundle args) {
		// Download items that are pending
		String where = "Status=" + 
				DownloadStatus.PENDING.value;
		
		return new CursorLoader (getActivity (), 
				DownloadContract.ContractUris.queueUri,
				DownloadContract.ITEM_PROJECTION,
				where, null, "QueueOrder");
	}
	@Override
	public void onLoadFinished (Loader<Cursor> loader, Cursor data) {		
		QueueItem[] items = toItems (data);
		
		// The adapter contents are replaced entirely on each load, so the database order
		// supersedes any local moves.
		adapter.clear ();
		
		for (int i = 0; i < items.length; i++) {
			adapter.add (items[i]);
		}
		updateBottomBar ();
	}
	/**
	 * Reads exactly getCount rows, starting from moveToFirst. The title is the file name, and the
	 * host is taken from the download URL.
	 */
	public QueueItem[] toItems (Cursor data) {
		int count = data.getCount ();
		QueueItem[] items = new QueueItem[count];
		
		data.moveToFirst ();
		
		for (int i = 0; i < count; i++) {
			items[i] = new QueueItem ();
			
			items[i].rowId = data.getLong (data.getColumnIndex ("_id"));
			
			items[i].file = new File (
					data.getString (data.getColumnIndex ("FilePath")));
			
			items[i].title = items[i].file.getName ();
			
			items[i].host = Uri.parse (
					data.getString (data.getColumnIndex ("DownloadUrl"))).getHost ();
			
			items[i].totalBytes = 
					data.getLong (data.getColumnIndex ("BytesTotal"));
			items[i].downloadedBytes = 
					data.getLong (data.getColumnIndex ("BytesDownloaded"));
			
			items[i].queueOrder = 
					data.getDouble (data.getColumnIndex ("QueueOrder"));
			
			data.moveToNext ();
		}
		return items;
	}
	@Override
	public void onLoaderReset (Loader<Cursor> loader) {
	}
}
