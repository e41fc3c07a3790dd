/*
 * Lists finished downloads from the history content URI, newest first, with a date header on the
 * first row of each day. A CursorLoader supplies the cursor, and onLoadFinished works out which
 * rows start a new day into sectionStarts before swapping the cursor into HistoryAdapter. The
 * adapter's bindView reads that array and stores each row's DownloadRecord as the view tag. Clicks
 * and context-menu actions read that tag or the row id and pass the request to the hosting
 * activity through HistoryFragmentListener, which onAttach requires the activity to implement.
 * setIconProvider must be called before rows are bound, since bindView uses the provider for every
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
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardato.download.R;
import com.brirevel.download.util.FileIconProvider;
import com.brirevel.download.util.FileUtils;
import com.brirevel.download.util.TextFormatter;
import com.brirevel.download.util.TimeUtils;
import com.brirevel.download.data.DownloadContract;
import com.brirevel.download.data.DownloadDatabase;
import com.brirevel.download.data.DownloadRecord;
import com.brirevel.download.data.DownloadStatus;

import java.io.File;

public class HistoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener
{
    private HistoryAdapter adapter;
    private ListView historyList;
    private HistoryFragmentListener listener;
    /**
     * One flag per cursor row, true where that row's day differs from the row before; it is
     * rebuilt on each load.
     */
    private boolean[] sectionStarts;
    private FileIconProvider iconProvider;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented the callback interface
        try
        {
            // The cast is made at attach time, so a wrong host fails here rather than at the first
            // click.
            listener = (HistoryFragmentListener) activity;
        }
        catch(ClassCastException e)
        {
            // The rethrown message names the activity that lacks the interface.
            throw new ClassCastException(activity.toString() + " must implement HistoryFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.history_fragment, container, false);
        historyList = (ListView)view.findViewById(R.id.historyList);
        // The empty-history text is shown while the list has no rows.
        historyList.setEmptyView(view.findViewById(R.id.emptyHistoryText));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Created with no cursor; rows appear once onLoadFinished swaps one in.
        adapter = new HistoryAdapter(getActivity(), null);
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(this);
        registerForContextMenu(historyList);
        // Loader id 0 with no arguments; after recreation, initLoader reconnects to the existing
        // loader and delivers its cursor again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int idx, long itemId)
    {
        // The record comes from the tag set in bindView; only successful downloads are opened, and
        // other rows ignore the click.
        final DownloadRecord record = (DownloadRecord)view.getTag();
        if(record != null && record.status == DownloadStatus.SUCCESS)
            listener.onOpenRequested(record.file);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        if(v.getId() == R.id.historyList)
        {
            AdapterContextMenuInfo info = (AdapterContextMenuInfo)menuInfo;
            final DownloadRecord record = (DownloadRecord)info.targetView.getTag();
            if(record != null)
            {
                // Successful rows get history_context and every other status gets
                // history_failed_context.
                final int menuId = (record.status == DownloadStatus.SUCCESS)
                        ? R.menu.history_context : R.menu.history_failed_context;
                getActivity().getMenuInflater().inflate(menuId, menu);
                menu.setHeaderTitle(R.string.text_menu_actions);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean result;
        AdapterContextMenuInfo info = (AdapterContextMenuInfo)item.getMenuInfo();
        if(item.getItemId() == R.id.openItem)
        {
            // Open reuses the click path, so it also does nothing for rows that did not succeed.
            onItemClick(historyList, info.targetView, info.position, info.id);
            result = true;
        }
        else if(item.getItemId() == R.id.retryItem)
        {
            // info.id is the row id the CursorAdapter reports for the selected item.
            listener.retryDownload(info.id);
            result = true;
        }
        else if(item.getItemId() == R.id.clearItem)
        {
            listener.clearDownload(info.id);
            result = true;
        }
        else
        {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    public void emptyHook()
    {
    }

    public void setAdView(View adView)
    {
        // getView must be non-null, so this works only after onCreateView; any previous ad is
        // removed, and a null view just empties the container.
        final ViewGroup adContainer = (ViewGroup)getView().findViewById(R.id.adContainer);
        adContainer.removeAllViews();
        if(adView != null) adContainer.addView(adView);
    }

    public void setIconProvider(FileIconProvider iconProvider) { this.iconProvider = iconProvider; }

    @Override public Loader<Cursor> onCreateLoader(int loaderId, Bundle args)
    {
        // Newest first, so rows of the same day sit next to each other, which the section
        // computation in onLoadFinished relies on.
        return new CursorLoader(getActivity(), DownloadContract.ContractUris.historyUri,
                DownloadContract.ITEM_PROJECTION, null, null, "LastModified DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor)
    {
        long lastDayStart = -1;
        sectionStarts = new boolean[cursor.getCount()];
        // Starts before the first row, as a cursor redelivered after recreation has been moved.
        cursor.moveToPosition(-1);
        // Example: rows modified today at 10:00, today at 08:00 and yesterday give true, false,
        // true; the first row starts a section because lastDayStart begins at -1.
        for(int i = 0; cursor.moveToNext(); i++)
        {
            final long dayStart = TimeUtils.toDayStart(cursor.getLong(cursor.getColumnIndex("LastModified")));
            sectionStarts[i] = lastDayStart != dayStart;
            lastDayStart = dayStart;
        }
        // The array is filled before the swap, because swapping leads to binding that reads it.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader)
    {
        // Dropping the cursor keeps the adapter from using one the loader is releasing.
        adapter.swapCursor(null);
    }

    public interface HistoryFragmentListener
    {
        void onOpenRequested(File file);
        void retryDownload(long rowId);
        void clearDownload(long rowId);
    }

    private class HistoryAdapter extends android.support.v4.widget.CursorAdapter
    {
        public HistoryAdapter(Context context, Cursor cursor)
        {
            // The third argument turns on automatic requery when the cursor's content changes.
            super(context, cursor, true);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup)
        {
            return LayoutInflater.from(context).inflate(R.layout.history_item, viewGroup, false);
        }

        /**
         * Makes a list view best attempt to recycle views by populating existing views with content
         * of the new item.
         *
         * @param view The recycled view to populate.
         * @param context The context for accessing resources.
         * @param cursor The cursor from which to get the data. The cursor is already moved to the
         *               correct position.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor)
        {
            final DownloadRecord item = DownloadDatabase.fromCursor(cursor);
            // The tag carries the record to onItemClick and the context menu.
            view.setTag(item);

            final Resources resources = getResources();

            final TextView sectionText = (TextView)view.findViewById(R.id.sectionText);
            final TextView sectionBar = (TextView)view.findViewById(R.id.sectionSeparator);
            sectionText.setText(TextFormatter.formatSectionDate(resources, item.lastModified));
            // The bounds check covers a cursor with more rows than the array built at load time;
            // such rows keep the header visibility the recycled view already had.
            if(cursor.getPosition() < sectionStarts.length)
            {
                sectionText.setVisibility(sectionStarts[cursor.getPosition()] ? View.VISIBLE : View.GONE);
                sectionBar.setVisibility(sectionStarts[cursor.getPosition()] ? View.VISIBLE : View.GONE);
            }

            final String extension = FileUtils.getExtension(item.file);
            // Relies on setIconProvider having been called.
            final Drawable icon = iconProvider.getIconFor(extension);

            final ImageView iconView = (ImageView)view.findViewById(R.id.iconImage);
            iconView.setImageDrawable(icon);

            final TextView titleText = (TextView)view.findViewById(R.id.titleText);
            titleText.setText(item.file.getName());

            final TextView urlText = (TextView)view.findViewById(R.id.urlText);
            // Only the host part of the URL is shown.
            urlText.setText(Uri.parse(item.url).getHost());

            final TextView statusText = (TextView)view.findViewById(R.id.statusText);
            // Successful rows show the status label with the total size; others show the status's
            // error message.
            if(item.status == DownloadStatus.SUCCESS)
            {
                statusText.setText(item.status.getLabel(resources)+
                        " ("+TextFormatter.formatSize(resources,item.totalBytes)+")");
            }
            else
            {
                statusText.setText(item.status.getErrorMessage(resources));
            }

            final TextView timeText = (TextView)view.findViewById(R.id.timeText);
            timeText.setText(TextFormatter.formatTime(resources, item.lastModified));
        }
    }
}
