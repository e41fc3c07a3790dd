/*
 * Runs downloads from a queue kept in the download database, one at a time, as a started service
 * that cannot be bound. When no download is active, each start command resets interrupted rows and
 * calls processPendingRequests. That method picks the next pending record, marks rows that failed
 * too often, and hands the chosen record to a DownloadTask. The task's callbacks write the
 * record's state back to the database, broadcast updates through LocalBroadcastManager and post
 * notifications. Success and failure then loop back into processPendingRequests, while a stop ends
 * the service. Pause and cancel commands arrive as local broadcasts to CommandReceiver, and the
 * static currentRowId marks the active row and gates new starts.
 */
package com.brirevel.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.brirevel.download.task.AbstractDownloadTask;
import com.brirevel.download.log.AppLog;
import com.brirevel.download.report.DownloadNotifications;
import com.brirevel.download.util.DialogHelper;
import com.brirevel.download.util.DownloadIntents;
import com.brirevel.download.util.FileUtils;
import com.brirevel.download.data.DownloadDatabase;
import com.brirevel.download.data.DownloadRecord;
import com.brirevel.download.data.DownloadStatus;

import java.io.File;

/**
 * Service that processes the download queue. Only a single download task is handled
 * at any time.
 *
 */
public class DownloadService extends Service
{
    /** The current download row id */
    public static volatile long currentRowId = -1;
    /** Indicates if the service is running or not */
    public static volatile boolean isRunning;

    /**
     * The running task, or null between downloads; onDestroy and pauseDownload stop it, and the
     * success, stop and failure callbacks each clear it.
     */
    private DownloadTask downloadTask;
    /**
     * Set to true on each accepted start command; it is cleared after a serious failure, or after
     * a requested download ends when hasRowIdExtra is set, and then the next
     * processPendingRequests stops the service.
     */
    private boolean shouldContinue;
    /**
     * True when the starting intent carried a RowId extra other than -1. Only its presence is
     * checked, since the row still comes from getNextPending, and after that one download ends the
     * queue is not continued.
     */
    private boolean hasRowIdExtra;

    private LocalBroadcastManager broadcastManager;
    private CommandReceiver commandReceiver;
    /**
     * The record being downloaded; the task callbacks change this object in place and save it, so
     * it must be the same instance that was handed to the running DownloadTask.
     */
    private DownloadRecord currentDownload;

    @Override public IBinder onBind(Intent intent) { return null; } //Only start API

    @Override
    public void onCreate()
    {
        // isRunning is set before anything else here and cleared only at the end of onDestroy.
        isRunning = true;
        super.onCreate();
        commandReceiver = new CommandReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Listens only for the command action; the receiver is unregistered in onDestroy so it
        // does not outlive the service.
        broadcastManager.registerReceiver(commandReceiver, new IntentFilter(DownloadIntents.ACTION_DOWNLOAD_COMMAND));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        broadcastManager.unregisterReceiver(commandReceiver);
        if(downloadTask != null)
        {
            // Stopping the task here halts the transfer when the service is destroyed.
            downloadTask.stop();
        }
        isRunning = false;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId)
    {
         // A positive currentRowId means a download is active, so a repeated start during a
         // download only returns START_STICKY; the -1 written by each finishing callback reopens
         // this gate.
         if(currentRowId <= 0)
         {
             shouldContinue = true;
             // A sticky restart can deliver a null intent, which counts as having no RowId.
             hasRowIdExtra  = intent != null && intent.getLongExtra("RowId", -1) != -1;
             processPendingRequests();
         }

        // START_STICKY asks the system to recreate the service after it has been killed.
        return Service.START_STICKY;
    }

    public void processPendingRequests()
    {
        // Called on start and after each success or failure; it either stops the service or starts
        // one download and returns, leaving the next call to the task's callbacks.
        AppLog.log("Process Pending Request...");
        // Reset interrupted downloads.
        DownloadDatabase.resetInterrupted(this.getContentResolver());
        //Check that we should continue downloading...
        if(!shouldContinue)
        {
            AppLog.log("Do not continue received. Stopping Service...");
            stopSelf();
        }
        else
        {
            //Check for connectivity
            if(DialogHelper.getConnectionType(this) != 0)
            {
                // Skip entries that reached the retry limit until one can be started
                while(true)
                {
                    //Get the next
                    currentDownload = DownloadDatabase.getNextPending(this.getContentResolver());
                    // A null record from getNextPending maps to -1, which takes the branch that
                    // stops the service.
                    currentRowId = currentDownload != null ? currentDownload.id : -1;
                    if(currentRowId != -1)
                    {
                        // Example: a record that has failed three times has retryCount 3, so it is
                        // marked FAILURE_SERVER_RETRY_COUNT_REACHED instead of started and the
                        // loop asks for the next pending row. The loop ends only by starting a
                        // download or by finding none.
                        if(currentDownload.retryCount < 3)
                        {
                            AppLog.log("Service starting download... RowId = "+currentRowId);
                            //Start downloading.
                            downloadTask = new DownloadTask(currentDownload);
                            downloadTask.start();
                            // Returning leaves currentRowId set, which keeps onStartCommand from
                            // starting a second download until a callback clears it.
                            return;
                        }
                        else
                        {
                            DownloadDatabase.updateStatus(getContentResolver(), currentRowId, DownloadStatus.FAILURE_SERVER_RETRY_COUNT_REACHED);
                        }
                    }
                    else
                    {
                        AppLog.log("No more pending downloads. Stopping Service...");
                        stopSelf();
                        return;
                    }
                }
            }
            else
            {
                // A connection type of 0 is treated as no connection; pending rows stay as they
                // are and the service stops.
                AppLog.log("No connection. Stopping Service...");
                stopSelf();
            }
        }
    }

    /**
     * A cancel for the active row is only logged, so its transfer goes on, and any other row is
     * marked CANCELLED. A missing RowId extra arrives as -1, which equals currentRowId when idle
     * and is therefore only logged.
     */
    private void cancelRequest(long rowId)
    {
        if(rowId == currentRowId)
        {
            AppLog.log("IGNORED CANCEL ID=%d", rowId);
        }
        else
        {
            AppLog.log("CANCEL ID=%d", rowId);
            DownloadDatabase.updateStatus(getContentResolver(), rowId, DownloadStatus.CANCELLED);
        }
    }

    private void pauseDownload()
    {
        AppLog.log("PAUSE");
        // With no active task a pause only logs.
        if(downloadTask != null)
        {
            downloadTask.stop();
        }
    }

    /**
     * Specialized broadcast receiver that receives cancel and pause commands from other components.
     *
     */
    private class CommandReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Commands are integer codes: 100 cancels the row named by the RowId extra, 101 pauses
            // the active download, and any other value, including a missing extra read as -1, is
            // ignored.
            int command = intent.getIntExtra("ServiceCommand", -1);
            if(command == 100)
            {
                cancelRequest(intent.getLongExtra("RowId", -1));
            }
            else if(command == 101)
            {
                pauseDownload();
            }
        }
    }

    /**
     * Callbacks from AbstractDownloadTask that mirror the transfer into currentDownload, the
     * database, local broadcasts and notifications; onSuccess and onFailed continue the queue,
     * while onStop ends the service.
     */
    public class DownloadTask extends AbstractDownloadTask
    {
        /**
         * Time of the last progress save to the database, used to throttle those saves.
         */
        private long lastProgressTime;

        public DownloadTask(DownloadRecord record) { super(DownloadService.this, record); }

        @Override
        protected void onWaitStart(long timeLeft)
        {
            AppLog.log("OnWaitStart for RowID = "+currentRowId+", TimeLeft = "+timeLeft);
            // The WAITING status and time left are saved as well as broadcast, while onWaitUpdate
            // only broadcasts the later countdown values.
            currentDownload.status = DownloadStatus.WAITING;
            currentDownload.waitTimeLeft = timeLeft;
            DownloadDatabase.updateRecord(getContentResolver(), currentDownload);
            broadcastManager.sendBroadcast(DownloadIntents.buildUpdateIntent(currentDownload));
        }

        @Override
        protected void onWaitUpdate(long timeLeft)
        {
            AppLog.log("OnWaitUpdate for RowID = "+currentRowId+", TimeLeft = "+timeLeft);
            currentDownload.waitTimeLeft = timeLeft;
            broadcastManager.sendBroadcast(DownloadIntents.buildUpdateIntent(currentDownload));
        }

        @Override
        protected void onDownloadStart(long total, long downloaded, String eTag)
        {
            AppLog.log("OnDownloadStart for RowID = "+currentRowId+", Total = "+total+", Downloaded = "+downloaded+", ETag = "+eTag);
            // Opens the throttle window, so the first progress save comes more than 15 seconds
            // after the start.
            lastProgressTime = System.currentTimeMillis();
            currentDownload.status = DownloadStatus.RUNNING;
            currentDownload.totalBytes = total;
            currentDownload.downloadedBytes = downloaded;
            currentDownload.eTag = eTag;
            // -1 clears the speed and wait values left over from an earlier attempt or wait
            // period.
            currentDownload.avgSpeed = -1;
            currentDownload.waitTimeLeft = -1;
            broadcastManager.sendBroadcast(DownloadIntents.buildUpdateIntent(currentDownload));
            DownloadDatabase.updateRecord(getContentResolver(), currentDownload);
            DownloadNotifications.showStarted(getApplicationContext(), currentDownload);
        }

        @Override
        protected void onProgress(long total, long downloaded, long avgSpeed, long timeLeft)
        {
            currentDownload.totalBytes = total;
            currentDownload.downloadedBytes = downloaded;
            currentDownload.avgSpeed = avgSpeed;
            currentDownload.waitTimeLeft = timeLeft;
            broadcastManager.sendBroadcast(DownloadIntents.buildUpdateIntent(currentDownload));
            final long time = System.currentTimeMillis();
            // Every progress call is broadcast, but the record is saved at most once per 15
            // seconds. Example: with the start at 0 ms, calls at 10000 and 14000 ms only
            // broadcast, and a call at 16000 ms saves and moves the window to 16000.
            if (time - lastProgressTime > 15000L)
            {
                DownloadDatabase.updateRecord(getContentResolver(), currentDownload);
                lastProgressTime = time;
            }
        }

        @Override
        protected void onSuccess(File file, long total, long avgSpeed, long time)
        {
            AppLog.log("onSuccess for RowID = " + currentRowId + ", Total = " + total+", AvgSpeed = "+avgSpeed+", Time = "+time+" ms");
            currentDownload.status = DownloadStatus.SUCCESS;
            currentDownload.file = file;
            currentDownload.totalBytes = total;
            currentDownload.downloadedBytes = total;
            // The record and the broadcast below both carry the final average speed.
            currentDownload.avgSpeed = avgSpeed;
            DownloadDatabase.updateRecord(getContentResolver(), currentDownload);
            final int connectionType = DialogHelper.getConnectionType(DownloadService.this);
            // Statistics are kept only with a positive speed, a positive duration and a nonzero
            // connection type. The byte count is duration in milliseconds times avgSpeed over
            // 1000, so 4000 ms at 250000 gives 1000000.
            if(avgSpeed > 0 && time > 0 && connectionType > 0)
            {
                final long bytesDownloadedSinceLastEntry = (time * avgSpeed) / 1000;
                DownloadDatabase.insertStatistics(getContentResolver(), System.currentTimeMillis(), connectionType, bytesDownloadedSinceLastEntry, time);
            }
            broadcastManager.sendBroadcast(DownloadIntents.buildUpdateIntent(currentDownload));
            DownloadNotifications.showSuccess(getApplicationContext(), currentDownload);
            // An empty file is not opened.
            if(FileUtils.fileSize(currentDownload.file) != 0) DialogHelper.openFile(DownloadService.this, currentDownload.file);
            // Both are cleared before continuing so processPendingRequests can start the next row
            // and onStartCommand is no longer gated.
            currentRowId = -1;
            downloadTask = null;
            //Check if we need to stop
            if(hasRowIdExtra) shouldContinue = false;
            // With shouldContinue false this call resets interrupted rows and stops the service;
            // otherwise it starts the next pending download.
            processPendingRequests();
        }

        @Override
        protected void onStop(long total, long downloaded, long avgSpeed, long time)
        {
            AppLog.log("onStop for RowID = " + currentRowId + ", Total = " + total+", Downloaded = "+downloaded+", AvgSpeed = "+avgSpeed+", Time = "+time+" ms");
            // A stop returns the row to PENDING with the byte counts reached, so it stays in the
            // queue.
            currentDownload.status = DownloadStatus.PENDING;
            currentDownload.totalBytes = total;
            currentDownload.downloadedBytes = downloaded;
            currentDownload.avgSpeed = avgSpeed;
            currentDownload.waitTimeLeft = -1;
            // Each stop lowers its queue order by 10000, e.g. 5.0 becomes -9995.0, and it keeps dropping
            // with every further stop.
            currentDownload.queueOrder = currentDownload.queueOrder - 10000.0D;
            DownloadDatabase.updateRecord(getContentResolver(), currentDownload);
            final int connectionType = DialogHelper.getConnectionType(DownloadService.this);
            if(avgSpeed > 0 && time > 0 && connectionType > 0)
            {
                final long bytesDownloadedSinceLastEntry = (time * avgSpeed) / 1000;
                DownloadDatabase.insertStatistics(getContentResolver(), System.currentTimeMillis(), connectionType, bytesDownloadedSinceLastEntry, time);
            }
            broadcastManager.sendBroadcast(DownloadIntents.buildUpdateIntent(currentDownload));
            DownloadNotifications.showStopped(getApplicationContext(), currentDownload);
            currentRowId = -1;
            downloadTask = null;
            // Unlike success and failure, a stop does not continue the queue; the service ends and
            // waits for the next start command.
            stopSelf();
        }

        @Override
        protected void onFailed(DownloadStatus status, long total, long downloaded)
        {
            AppLog.log("onFailed for RowID = " + currentRowId + ", Total = " + total+", Downloaded = "+downloaded);
            currentDownload.status = status;
            currentDownload.totalBytes = total;
            currentDownload.downloadedBytes = downloaded;
            currentDownload.avgSpeed = -1;
            currentDownload.waitTimeLeft = -1;
            // processPendingRequests compares this count with 3, so a row whose third failure
            // leaves it pending is marked FAILURE_SERVER_RETRY_COUNT_REACHED the next time it is
            // picked.
            currentDownload.retryCount++;
            DownloadDatabase.updateRecord(getContentResolver(), currentDownload);
            // A PENDING failure keeps the temp and target files on disk; any other status deletes
            // both.
            if(status != DownloadStatus.PENDING)
            {
                //Cleanup...
                FileUtils.deleteFile(currentDownload.tempFile);
                FileUtils.deleteFile(currentDownload.file);
            }
            broadcastManager.sendBroadcast(DownloadIntents.buildUpdateIntent(currentDownload));
            DownloadNotifications.showFailed(getApplicationContext(), currentDownload);
            // After these two statuses the following processPendingRequests stops the service
            // instead of taking the next row.
            if(status == DownloadStatus.FAILURE_DISK_WRITE_ERROR || status == DownloadStatus.FAILURE_UNKNOWN)
            {
                //Serious error -- stop everything (could still be a few items in the queue...)
                shouldContinue = false;
            }
            currentRowId = -1;
            downloadTask = null;
            //Check if we need to stop
            if(hasRowIdExtra) shouldContinue = false;
            processPendingRequests();
        }
    }
}
