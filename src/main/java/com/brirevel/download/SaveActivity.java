/*
 * Lets the user add a download from a link, either typed in (add mode, url box prefilled from the
 * clipboard) or handed over by a VIEW or SEND intent (save mode). Pressing add validates the url,
 * starts a LinkQueryTask and switches to save mode; a save-mode start runs the same query straight
 * from onCreate. The query result fills the folder, file name and size fields and enables saving,
 * or shows an alert. Saving builds a PENDING DownloadRecord and either inserts it and starts a
 * service with it, or queues it and opens the main screen.
 */
package com.brirevel.download;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardato.download.R;
import com.brirevel.download.ads.AdProviders;
import com.brirevel.download.ads.widget.AdView;
import com.brirevel.download.task.AsyncQueryTask;
import com.brirevel.download.util.DeviceUtils;
import com.brirevel.download.util.DialogHelper;
import com.brirevel.download.util.DownloadIntents;
import com.brirevel.download.util.FileUtils;
import com.brirevel.download.util.TextFormatter;
import com.brirevel.download.util.TimeEstimator;
import com.brirevel.download.data.DownloadDatabase;
import com.brirevel.download.data.DownloadRecord;
import com.brirevel.download.data.DownloadStatus;
import com.brirevel.download.data.QueryResult;
import com.brirevel.download.view.DxTabHost;

import java.io.File;

public class SaveActivity extends Activity {
	
	/**
	 * ADD_LINK shows the url entry views and button bar; SAVE_LINK shows the file name, folder and
	 * size views with the save bar.
	 */
	private enum LinkMode { ADD_LINK, SAVE_LINK };
	
	/**
	 * Current mode shown on screen; changes when add is pressed or when a failed query returns to
	 * add mode.
	 */
	private LinkMode mode;
	private String url;
	/**
	 * Size reported by the query, shown formatted and copied into the record's totalBytes on save.
	 */
	private long fileSize;
	/**
	 * Set once in onCreate and never changed; it decides whether a failed query closes the
	 * activity or returns to add mode.
	 */
	private LinkMode startMode;
	private Spinner folderSpinner;
	private EditText fileNameEdit;
	private TextView fileSizeView;
	private CheckBox queueCheckBox;
	private Button saveButton;
	
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		String action = intent.getAction();
		if ( Intent.ACTION_VIEW.equals(action) ) {
			mode = startMode = LinkMode.SAVE_LINK;
			url = intent.getData().toString();
		}
		else if ( Intent.ACTION_SEND.equals(action) ) {
			mode = startMode = LinkMode.SAVE_LINK;
			// The result may not be a usable url; the isValidUrl check in the SAVE_LINK branch
			// below runs before any query.
			url = TextFormatter.findUrl(intent.getStringExtra(Intent.EXTRA_TEXT));
		}
		else {	
			mode = startMode = LinkMode.ADD_LINK;
		}

		setContentView(R.layout.save);
		
        // This prevents the keyboard from showing right when entering the activity.
        TimeEstimator.hideKeyboard(this);
        
        if ( mode == LinkMode.ADD_LINK )
        {
        	// Try to get a valid url from the clipboard and put it in the url box if found.
        	
    		EditText editText = (EditText)findViewById(R.id.urlEditText);
    		// This local url shadows the field, so the field stays unset until the add button is
    		// pressed.
    		final String url = TextFormatter.findUrl(DialogHelper.getClipboardText(this));
			if ( url != null )
			{
				editText.setText(url);
				editText.setSelection(url.length());
			}
        	else
	    	{
				// No url on the clipboard, so the box starts with the scheme prefix and the cursor
				// after it.
				editText.setText("http://");
				editText.setSelection("http://".length());
	    	}
        }
        else // ( mode == LinkMode.SAVE_LINK )
        {
			if ( !TimeEstimator.isValidUrl(url) )
			{
				DialogHelper.showFatalAlert(this, R.string.title_query_file, R.string.msg_url_invalid);
				// Returning here skips the widget setup below, so the view fields stay null for
				// this instance.
				return;
			}
        	
			// The task's result handler uses the widget fields that are assigned further down in
			// this method.
			new LinkQueryTask(url).execute();
			
			// Build up the ad view for the adContainer here.
			adView = new AdView(this);
			adView.setProviders(AdProviders.getProviders());
			adView.load();
			
			setAdView(adView);
        }
		
		folderSpinner = (Spinner)findViewById(R.id.folderNameSpinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
		        this, R.array.directories, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		folderSpinner.setAdapter(adapter);
		folderSpinner.setEnabled(false);  // Will be enabled when the folder is known.
			
		fileNameEdit = (EditText)findViewById(R.id.fileNameEditText);
		fileNameEdit.setEnabled(false); // Will be enabled when the file name is known.
    	
    	fileSizeView = (TextView)findViewById(R.id.fileSizeTextView);
    	
    	queueCheckBox = (CheckBox)findViewById(R.id.queueCheckBox);

    	// This will be enabled after the url has been resolved to a file name and size.
    	saveButton = (Button)findViewById(R.id.buttonSaveLink);
    	saveButton.setEnabled(false);		
		
		// Must run after the views exist; it picks which containers and title match the starting
		// mode.
		updateModeViews();
		
		// Set up the action bar since the tabs are hidden.
		if ( DeviceUtils.hasActionBar() )
		{
			DxTabHost tabs = (DxTabHost)findViewById(R.id.tabs);
			tabs.setShowTabs(false);
			
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		}
	}

	@Override
	protected void onDestroy()
	{
		if ( adView != null )
			adView.destroy();
		
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if ( adView != null )
			adView.resume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if ( adView != null )
			adView.pause();
	}

	/**
	 * Clears the ad container first, so a null view just empties it and a new view replaces any
	 * earlier one.
	 */
	public void setAdView(View view)
	{
		ViewGroup adContainer = (ViewGroup)findViewById(R.id.adContainer);
		adContainer.removeAllViews();
		
		if ( view != null )
			adContainer.addView(view);
	}
	
	/**
	 * The typed url is stored in the field so the save step later records the same url. An invalid
	 * url leaves the activity in add mode with an alert.
	 */
	public void onAddLinkButtonClick(View target)
	{
		EditText editText = (EditText)findViewById(R.id.urlEditText);
		url = editText.getText().toString();
		if ( !TimeEstimator.isValidUrl(url) )
		{
			DialogHelper.showAlert(this, R.string.title_query_file, R.string.msg_url_invalid);
			return;			
		}
		
		new LinkQueryTask(url).execute();
		
		// Switches to save mode right away, while the query is still running; the save fields stay
		// as they are until the result arrives.
		mode = LinkMode.SAVE_LINK;
		updateModeViews();
	}
	
	/**
	 * An empty file name only focuses the box and shows an input error; nothing is saved and the
	 * activity stays open.
	 */
	public void onSaveLinkButtonClick(View target)
	{
		// Make sure the file name is ok.
		String fileName = fileNameEdit.getText().toString();
		if ( TextFormatter.isEmpty(fileName) )
		{
			fileNameEdit.requestFocus();
			DialogHelper.showInputError(this, fileNameEdit);
		}
		else
		{
			int directoryIndex = folderSpinner.getSelectedItemPosition();
			// The spinner position picks the folder through FileUtils.getDirectory; for example
			// position 2 and name "a.zip" give file a.zip in folder number 2.
			File filePath = new File(FileUtils.getDirectory(directoryIndex).toString(), fileName);

			// Add the download to the database.
			DownloadRecord record = new DownloadRecord();
			record.url = url;
			record.file = filePath;
			record.status = DownloadStatus.PENDING;
			record.totalBytes = fileSize;
			
			// Unchecked means start now: the record is inserted and the value returned by
			// insertDownload goes into the start intent. Checked means queue it and show the main
			// screen; both paths finish this activity.
			boolean startNonManagedDownload = !queueCheckBox.isChecked();
			if ( startNonManagedDownload )
			{
				startService(DownloadIntents.createStartIntent(this,
						DownloadDatabase.insertDownload(getContentResolver(), record)));
				finish();
			}
			else
			{
				DownloadDatabase.queueDownload(getContentResolver(), record);
				startActivity(DownloadIntents.createMainIntent(this, false));
				finish();				
			}
		}
	}
	
	public void onCancelButtonClick(View target)
	{
		finish();
	}
	
	/**
	 * Toggles the two container and button bar pairs so only one mode is visible, and sets the
	 * title on the action bar or, without one, as the only tab label.
	 */
	protected void updateModeViews()
	{
		DxTabHost tabs = (DxTabHost)findViewById(R.id.tabs);
		
		View addLinkLayout = findViewById(R.id.addLinkContainer);
		View saveLinkLayout = findViewById(R.id.saveLinkContainer);
		View addLinkButtonBar = findViewById(R.id.addLinkBar);
		View saveLinkButtonBar = findViewById(R.id.saveLinkBar);
		
		if ( mode == LinkMode.ADD_LINK )
		{
			if ( DeviceUtils.hasActionBar() ) {
				ActionBar actionBar = getActionBar();
				actionBar.setTitle(R.string.title_add_link);
			} else {
				tabs.setLabels(new String[] { getResources().getString(R.string.title_add_link) });
			}
			
			addLinkLayout.setVisibility(View.VISIBLE);
			addLinkButtonBar.setVisibility(View.VISIBLE);
			saveLinkLayout.setVisibility(View.GONE);
			saveLinkButtonBar.setVisibility(View.GONE);
		} else {
			if ( DeviceUtils.hasActionBar() ) {
				ActionBar actionBar = getActionBar();
				actionBar.setTitle(R.string.title_save_link);
			} else {
				tabs.setLabels(new String[] { getResources().getString(R.string.title_save_link) });
			}
			
			saveLinkLayout.setVisibility(View.VISIBLE);
			saveLinkButtonBar.setVisibility(View.VISIBLE);
			addLinkLayout.setVisibility(View.GONE);
			addLinkButtonBar.setVisibility(View.GONE);
		}
	}
	
    /**
     * Query for the entered url; its result is passed to handleResult on completion.
     */
    private class LinkQueryTask extends AsyncQueryTask
    {
    	public LinkQueryTask(String url) { super(url); }
    	
        @Override
        protected void onPostExecute(Object object)
        {
        	handleResult((QueryResult)object);
        }
		
		protected void handleResult(QueryResult result)
		{
			 if ( result == QueryResult.OK )
			 {
				String fileName = getFileName();
				// The folder is chosen from the file type of the reported name, and the user can
				// still change it in the spinner.
				int directoryIndex = FileUtils.getDirectoryIndex(FileUtils.getFileType(fileName));
				folderSpinner.setSelection(directoryIndex, true);
				folderSpinner.setEnabled(true);
				
				fileNameEdit.setText(fileName);
				fileNameEdit.setEnabled(true);
				
				fileSize = getFileSize();
				fileSizeView.setText(TextFormatter.formatSize(getResources(), fileSize));
				
				saveButton.setEnabled(true);
				
				// If the service is already running, the download is queued.
				if ( DownloadService.isRunning ) {
					queueCheckBox.setChecked(true);
					queueCheckBox.setEnabled(false);
				} else {
					queueCheckBox.setChecked(false);
					queueCheckBox.setEnabled(true);
				}
			}
			else
			{
				// A link handed in from outside closes the activity after the alert; a typed link
				// goes back to add mode so the url can be corrected.
				Runnable alertAction = null;
				if ( startMode == LinkMode.SAVE_LINK ) {
					alertAction = new Runnable() {
						public void run() { finish(); }
					};
				} else {
					alertAction = new Runnable() {
						public void run() {
							mode = LinkMode.ADD_LINK;
							updateModeViews();
						}
					};
				}

				// NOT_FOUND and NO_LONGER_AVAILABLE get their own messages; every other non-OK
				// result shows the invalid url message.
				if ( result == QueryResult.NOT_FOUND ) {
					DialogHelper.showAlertWithAction(SaveActivity.this, R.string.title_query_file, R.string.msg_url_not_found, alertAction);
				}
				else if ( result == QueryResult.NO_LONGER_AVAILABLE ) {
					DialogHelper.showAlertWithAction(SaveActivity.this, R.string.title_query_file, R.string.msg_url_no_longer_available, alertAction);
				}
				else {
					DialogHelper.showAlertWithAction(SaveActivity.this, R.string.title_query_file, R.string.msg_url_invalid, alertAction);
				}
			}
		}
    }
}
