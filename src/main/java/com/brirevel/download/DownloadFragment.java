/*
 * Shows the state of a single download and forwards the user's pause, resume and open actions to
 * the hosting activity. The host must implement DownloadFragmentListener, and it should supply the
 * icon loader and the connection speeds through the setters. loadCurrentDownload picks a record
 * from the database and updateFromIntent merges intent data into it. refreshDisplay then renders
 * that record into whichever progress view selectProgressView has made active. All rendering goes
 * through currentDownload and activeProgress, so the views must exist, from onCreateView, before
 * refreshDisplay is called.
 */
package com.brirevel.download;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardato.download.R;
import com.brirevel.download.log.AppLog;
import com.brirevel.download.util.FileIconProvider;
import com.brirevel.download.util.DownloadIntents;
import com.brirevel.download.util.DialogHelper;
import com.brirevel.download.util.FileUtils;
import com.brirevel.download.util.TextFormatter;
import com.brirevel.download.util.TimeEstimator;
import com.brirevel.download.data.DownloadDatabase;
import com.brirevel.download.data.DownloadRecord;
import com.brirevel.download.data.DownloadStatus;
import com.brirevel.download.view.ProgressView;

import java.io.File;

public class DownloadFragment extends Fragment implements android.view.View.OnClickListener {

	/**
	 * Two alternative progress widgets from the layout; only the one held in activeProgress is
	 * visible.
	 */
	private ProgressView circleProgress;
	private ProgressView squareProgress;

	/**
	 * The progress view that refreshDisplay and the click handlers update; chosen from the
	 * settings preference in selectProgressView.
	 */
	private ProgressView activeProgress;
	private ImageView iconImage;
	private TextView titleText;
	private TextView urlText;
	private TextView bytesText;
	private TextView timeLeftText;
	private View bottomBar;
	private View bottomBarSeparator;

	private Button resumeButton;
	private Button pauseButton;
	private Button openButton;

	/**
	 * The hosting activity, cast in onAttach; it receives every button action.
	 */
	private DownloadFragmentListener listener;

	/**
	 * The current download, as read or updated from intents and database
	 */
	private DownloadRecord currentDownload;

	/**
	 * Speeds used to estimate the time left of a paused download
	 */
	private long[] connectionSpeeds;

	/**
	 * Supplies the file-type icon; it must be set before refreshDisplay renders a non-null
	 * download, because every non-null branch calls getIcon.
	 */
	private FileIconProvider iconLoader;

	/**
	 * Interface for fragment to relay user actions to activity
	 * 
	 */
	public interface DownloadFragmentListener {
		public void onResumeRequested(long rowId);

		public void onPauseRequested();

		public void onOpenRequested(File file);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A failed cast is rethrown with a message naming the activity, so a host without the
			// interface fails as soon as it attaches.
			listener = (DownloadFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement DownloadFragmentListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.download_fragment, container, false);

		circleProgress = (ProgressView) view.findViewById(R.id.progressCircle);
		squareProgress = (ProgressView) view.findViewById(R.id.progressSquare);
		iconImage      = (ImageView)    view.findViewById(R.id.iconImage);
		titleText      = (TextView)     view.findViewById(R.id.titleText);
		urlText        = (TextView)     view.findViewById(R.id.urlText);
		bytesText      = (TextView)     view.findViewById(R.id.bytesText);
		timeLeftText   = (TextView)     view.findViewById(R.id.timeLeftText);

		bottomBar          = view.findViewById(R.id.bottomBar);
		bottomBarSeparator = view.findViewById(R.id.bottomBarSeparator);

		resumeButton = (Button) view.findViewById(R.id.resumeButton);
		pauseButton  = (Button) view.findViewById(R.id.pauseButton);
		openButton   = (Button) view.findViewById(R.id.openButton);

		selectProgressView();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		pauseButton.setOnClickListener(this);
		resumeButton.setOnClickListener(this);
		openButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.pauseButton: {
				// Pausing greys out the progress and text right away; the full state is redrawn
				// later by refreshDisplay when new data arrives.
				activeProgress.setEnabled(false);
				bytesText.setTextColor(getResources().getColor(R.color.download_text_disabled));
				timeLeftText.setTextColor(getResources().getColor(R.color.download_text_disabled));

				listener.onPauseRequested();
				break;
			}

			case R.id.resumeButton: {
				activeProgress.setEnabled(true);
				// Clearing the secondary text removes the paused-state detail until the next
				// refresh fills in the speed.
				activeProgress.setSecondaryText(null);

				bytesText.setTextColor(getResources().getColor(R.color.download_text));
				timeLeftText.setTextColor(getResources().getColor(R.color.download_text));

				// The row id of the displayed download tells the host which download to resume.
				listener.onResumeRequested(currentDownload.id);
				break;
			}

			case R.id.openButton: {
				listener.onOpenRequested(currentDownload.file);
				break;
			}
		}
	}

	@Override
	public void onResume() {
		AppLog.debug("DownloadFragment.onResume");
		super.onResume();

		// Re-evaluated on every resume so that a change to the visualization preference takes
		// effect when the user returns.
		selectProgressView();
	}

	public void updateFromIntent(Intent intent) {
		// The merged record replaces currentDownload before the display is redrawn from it.
		currentDownload = DownloadIntents.updateFromIntent(currentDownload, intent);
		refreshDisplay();
	}

	
	
	/**
	 * Only chooses the record and does not redraw; call refreshDisplay afterwards to show it.
	 */
	public void loadCurrentDownload() {
		ContentResolver resolver = getActivity().getContentResolver();
		DownloadRecord active = DownloadDatabase.getActiveDownload(resolver);

		if (active != null) {
			currentDownload = active;
		} 
		else {
			// With no active download, the more recently modified of the last completed and next
			// pending records is shown.
			DownloadRecord lastCompleted = DownloadDatabase.getLastCompleted(resolver);
			DownloadRecord firstPending  = DownloadDatabase.getNextPending(resolver);
			
			// A missing record counts as -1 so the other record wins the comparison. For example,
			// completed at 500 and pending at 700 selects the pending one; with equal timestamps
			// the completed one is preferred.
			long timestampCompleted = (lastCompleted != null) ? lastCompleted.lastModified : -1;
			long timestampPending  = (firstPending != null) ?  firstPending.lastModified  : -1;

			if ((lastCompleted != null) && (timestampCompleted >= timestampPending)) {
				currentDownload = lastCompleted;
			}
			else if ((firstPending != null) && (timestampPending >= timestampCompleted)) {
				currentDownload = firstPending;
			}
			else {
				currentDownload = null;
			}
		}
	}
	

	
	/**
	 * Renders currentDownload by status. Running and waiting downloads offer Pause, pending ones
	 * offer Start or Resume, and successful ones offer Open. The null and remaining statuses hide
	 * the bottom bar, so no action buttons are reachable.
	 */
	public void refreshDisplay() {
		Resources resources = getResources();

		// With no download, a placeholder state is shown and the bottom bar is hidden.
		if (currentDownload == null) {
			currentDownload = null;

			activeProgress.setEnabled(false);
			activeProgress.setMax(100);
			activeProgress.setProgress(0);
			activeProgress.setPrimaryText("No downloads");
			activeProgress.setSecondaryText(null);

			titleText.setText(null);
			urlText.setText(null);
			bytesText.setTextColor(getResources().getColor(R.color.download_text_disabled));
			bytesText.setText(null);
			timeLeftText.setText(null);

			bottomBar.setVisibility(View.GONE);
			bottomBarSeparator.setVisibility(View.GONE);
		}
		else if (currentDownload.status == DownloadStatus.RUNNING) {
			// Otherwise set actual values
			activeProgress.setEnabled(true);
			activeProgress.setMax(currentDownload.totalBytes);
			activeProgress.setProgress(currentDownload.downloadedBytes);
			// Rounding is on only when avgSpeed is positive and the whole file would take at most
			// 20 speed units. With 1000 total bytes, a speed of 100 gives 10, so rounding is on; a
			// speed of 10 gives 100, so it is off. The <= 0 test short-circuits before the
			// division, so a zero speed never divides.
			activeProgress.setProgressRounding(!(currentDownload.avgSpeed <= 0 || currentDownload.totalBytes / currentDownload.avgSpeed > 20));
			activeProgress.setPrimaryText(null);
			activeProgress.setSecondaryText(TextFormatter.formatSpeed(resources, currentDownload.avgSpeed));

			String fileType = FileUtils.getFileType(currentDownload.file);
			Drawable icon  = iconLoader.getIcon(fileType);
			iconImage.setImageDrawable(icon);
			
			titleText.setText(currentDownload.file.getName());
			urlText.setText(Uri.parse(currentDownload.url).getHost());
			bytesText.setTextColor(resources.getColor(R.color.download_text));
			bytesText.setText(TextFormatter.formatProgress(resources, currentDownload.downloadedBytes, currentDownload.totalBytes));
			timeLeftText.setTextColor(resources.getColor(R.color.download_text));
			// A running download shows the remaining time in the time-left text, while a waiting
			// one shows it inside the progress view instead.
			timeLeftText.setText(TextFormatter.formatTimeLeft(resources, currentDownload.waitTimeLeft));

			bottomBar.setVisibility(View.VISIBLE);
			bottomBarSeparator.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.GONE);
			openButton.setVisibility(View.GONE);
		} 
		else if (currentDownload.status == DownloadStatus.WAITING) {
			activeProgress.setEnabled(true);
			activeProgress.setMax(currentDownload.totalBytes);
			activeProgress.setProgress(currentDownload.downloadedBytes);
			activeProgress.setProgressRounding(false);
			activeProgress.setPrimaryText(resources.getString(R.string.status_waiting));
			// For a waiting download the wait time goes into the progress view's secondary text,
			// so timeLeftText is cleared below.
			activeProgress.setSecondaryText(TextFormatter.formatTimeLeft(resources, currentDownload.waitTimeLeft));

			String fileType = FileUtils.getFileType(currentDownload.file);
			Drawable icon  = iconLoader.getIcon(fileType);
			iconImage.setImageDrawable(icon);
			
			titleText.setText(currentDownload.file.getName());
			urlText.setText(Uri.parse(currentDownload.url).getHost());
			bytesText.setTextColor(resources.getColor(R.color.download_text));
			bytesText.setText(TextFormatter.formatProgress(resources, currentDownload.downloadedBytes, currentDownload.totalBytes));
			timeLeftText.setTextColor(resources.getColor(R.color.download_text));
			timeLeftText.setText(null);

			bottomBar.setVisibility(View.VISIBLE);
			bottomBarSeparator.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.GONE);
			openButton.setVisibility(View.GONE);
		} 
		else if (currentDownload.status == DownloadStatus.PENDING) {
			// A pending download has no live speed, so its time left is estimated from the
			// remaining bytes and a per-connection speed.
			activeProgress.setEnabled(false);
			activeProgress.setMax(currentDownload.totalBytes);
			activeProgress.setProgress(currentDownload.downloadedBytes);
			activeProgress.setPrimaryText(currentDownload.status.getLabel(resources));
			activeProgress.setSecondaryText(null);

			String fileType = FileUtils.getFileType(currentDownload.file);
			Drawable icon  = iconLoader.getIcon(fileType);
			iconImage.setImageDrawable(icon);
			
			titleText.setText(currentDownload.file.getName());
			urlText.setText(Uri.parse(currentDownload.url).getHost());
			bytesText.setTextColor(resources.getColor(R.color.download_text_disabled));
			bytesText.setText(TextFormatter.formatProgress(resources, currentDownload.downloadedBytes, currentDownload.totalBytes));

			int connectionType = DialogHelper.getConnectionType(getActivity());
			// The connection type selects a speed; with no speeds, -1 is passed to the estimator as
			// an unknown speed.
			long speed = (connectionSpeeds != null) ? connectionSpeeds[connectionType] : -1;
			// The remaining bytes are total minus downloaded; for example, 5000 - 2000 gives 3000
			// bytes for the estimator.
			long timeLeft = TimeEstimator.estimateTimeLeft(currentDownload.totalBytes - currentDownload.downloadedBytes, speed);

			timeLeftText.setTextColor(resources.getColor(R.color.download_text_disabled));
			timeLeftText.setText(TextFormatter.formatTimeLeft(resources, timeLeft));

			bottomBar.setVisibility(View.VISIBLE);
			bottomBarSeparator.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			resumeButton.setVisibility(View.VISIBLE);
			// A download that already has bytes is labelled Resume, and one with zero bytes is
			// labelled Start.
			resumeButton.setText((currentDownload.downloadedBytes > 0) ? R.string.button_resume_single : R.string.button_start_single);
			openButton.setVisibility(View.GONE);
		} 
		else if (currentDownload.status == DownloadStatus.SUCCESS) {
			activeProgress.setEnabled(true);
			activeProgress.setMax(currentDownload.totalBytes);
			activeProgress.setProgress(currentDownload.downloadedBytes);
			activeProgress.setPrimaryText(currentDownload.status.getLabel(resources));
			activeProgress.setSecondaryText(null);

			String fileType = FileUtils.getFileType(currentDownload.file);
			Drawable icon  = iconLoader.getIcon(fileType);
			iconImage.setImageDrawable(icon);
			
			titleText.setText(currentDownload.file.getName());
			urlText.setText(Uri.parse(currentDownload.url).getHost());
			bytesText.setTextColor(resources.getColor(R.color.download_text));
			// A finished download shows only its total size instead of a downloaded/total pair.
			bytesText.setText(TextFormatter.formatSize(resources, currentDownload.totalBytes));
			timeLeftText.setText(null);

			bottomBar.setVisibility(View.VISIBLE);
			bottomBarSeparator.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			resumeButton.setVisibility(View.GONE);
			openButton.setVisibility(View.VISIBLE);
		} 
		else {
			// Any other status shows its label and detail text with disabled styling, and it
			// offers no buttons.
			activeProgress.setEnabled(false);
			activeProgress.setMax(currentDownload.totalBytes);
			activeProgress.setProgress(currentDownload.downloadedBytes);
			activeProgress.setPrimaryText(currentDownload.status.getLabel(resources));
			activeProgress.setSecondaryText(currentDownload.status.getDetail(resources));

			String fileType = FileUtils.getFileType(currentDownload.file);
			Drawable icon  = iconLoader.getIcon(fileType);
			iconImage.setImageDrawable(icon);
			
			titleText.setText(currentDownload.file.getName());
			urlText.setText(Uri.parse(currentDownload.url).getHost());
			bytesText.setTextColor(getResources().getColor(R.color.download_text_disabled));
			bytesText.setText(TextFormatter.formatProgress(resources, currentDownload.downloadedBytes, currentDownload.totalBytes));
			timeLeftText.setText(null);

			bottomBar.setVisibility(View.GONE);
			bottomBarSeparator.setVisibility(View.GONE);
		}
	}

	
	
	
	
	
	/**
	 * Reads "visualization" from the private "settings" preferences; "square" selects the square
	 * view, and any other value, including a missing one, selects the circle.
	 */
	public void selectProgressView() {
		SharedPreferences prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		String style = prefs.getString("visualization", "circle");

		ProgressView newProgress;

		if (style.equals("square")) {
			newProgress = squareProgress;
		} else {
			newProgress = circleProgress;
		}

		if (activeProgress != newProgress) {

			// When switching views, the old view's state is copied onto the new one so the display
			// does not reset. This also covers a recreated view hierarchy, where activeProgress
			// may still hold the previous instance.
			if (activeProgress != null) {
				boolean enabled = activeProgress.isEnabled();
				long maxValue = activeProgress.getMax();
				long progressValue = activeProgress.getProgress();
				boolean rounding = activeProgress.getProgressRounding();
				CharSequence primary = activeProgress.getPrimaryText();
				CharSequence secondary = activeProgress.getSecondaryText();
				
				circleProgress.setVisibility(View.GONE);
				squareProgress.setVisibility(View.GONE);
				activeProgress = newProgress;
				activeProgress.setVisibility(View.VISIBLE);

				activeProgress.setEnabled(enabled);
				activeProgress.setMax(maxValue);
				activeProgress.setProgress(progressValue);
				activeProgress.setProgressRounding(rounding);
				activeProgress.setPrimaryText(primary);
				activeProgress.setSecondaryText(secondary);
			} 
			else {
				// On the first selection there is no prior state to copy, so the chosen view is
				// only made visible.
				circleProgress.setVisibility(View.GONE);
				squareProgress.setVisibility(View.GONE);
				activeProgress = newProgress;
				activeProgress.setVisibility(View.VISIBLE);
			}
		}
	}

	
	public void setAdView(View adView) {
	    // Requires the fragment's view to exist; the container is always emptied, so passing null
	    // removes any current ad.
	    ViewGroup adContainer = (ViewGroup) getView().findViewById(R.id.adContainer);
		adContainer.removeAllViews();
		
		if (adView != null) {
		    adContainer.addView(adView);
		}
	}

	
	/**
	 * Must be called before refreshDisplay shows any download.
	 */
	public void setIconLoader(FileIconProvider iconLoader) {
		this.iconLoader = iconLoader;
	}
	
	
	
	/**
	 * Indexed by the connection type returned from DialogHelper.getConnectionType; null leaves
	 * pending-download estimates with an unknown speed.
	 */
	public void setConnectionSpeeds(long[] connectionSpeeds) {
		this.connectionSpeeds = connectionSpeeds;
	}
	
	
}
