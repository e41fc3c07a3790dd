/*
 * Exercises MainActivity's download, queue and history tabs on rows seeded through Items, checking
 * views, lists and the intents the screen asks the system to start. Robolectric only records
 * started activities and services, so the tests read them back through Screens and, where the
 * service's work is needed, run DownloadService themselves through runService. launch, select and
 * pickContextItem idle the main looper afterwards so posted work has run, and list row counts are
 * awaited with idleUntil.
 */
package com.brirevel.download;

import static com.brirevel.download.Items.queue;
import static com.brirevel.download.Items.read;
import static com.brirevel.download.Items.resolver;
import static com.brirevel.download.Screens.component;
import static com.brirevel.download.Screens.pickContextItem;
import static com.brirevel.download.Screens.shown;
import static com.brirevel.download.Screens.startedActivity;
import static com.brirevel.download.Screens.startedService;
import static com.gardato.downloadmanager.testing.TestSupport.idleUntil;
import static com.gardato.downloadmanager.testing.TestSupport.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirevel.download.data.DownloadContract;
import com.brirevel.download.data.DownloadRecord;
import com.brirevel.download.data.DownloadStatus;
import com.brirevel.download.report.DownloadNotifications;
import com.brirevel.download.util.DownloadIntents;
import com.brirevel.download.util.TimeUtils;
import com.brirevel.download.view.ProgressView;
import com.gardato.download.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The 800dp screen height gives each list room for all its rows; a ListView only creates child
 * views for visible rows, and the tests count and index those children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainActivityTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    private final Application application = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private ServiceController<DownloadService> service;

    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        Screens.forgetFileProviderRoots();
    }

    /**
     * Not every test starts the service, hence the null check.
     */
    @After
    public void destroyService() {
        if (service != null) {
            service.destroy();
        }
    }

    private MainActivity launch() {
        // setup runs the activity through create, start and resume and makes it visible before the
        // looper is idled.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(application, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    private void runService(Intent intent) {
        // Only one controller is kept, so an earlier service is destroyed before the next is
        // built; the resume test runs two in turn.
        if (service != null) {
            service.destroy();
        }
        service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    /** Only the page of the tab is shown. */
    private static void assertTab(MainActivity activity, int shownPage) {
        for (int page : new int[]{R.id.downloadFragment, R.id.queueFragment, R.id.historyFragment}) {
            assertEquals(page == shownPage ? View.VISIBLE : View.GONE, activity.findViewById(page).getVisibility());
        }
    }

    /**
     * Ends a row by hand: the status puts it in the history tab, and LastModified decides its day
     * section and its place there.
     */
    private static void end(long rowId, DownloadStatus status, long lastModified) {
        ContentValues values = new ContentValues();
        values.put("Status", status.value);
        values.put("LastModified", lastModified);
        resolver().update(ContentUris.withAppendedId(DownloadContract.ContractUris.queueUri, rowId), values, null, null);
    }

    private static void select(MainActivity activity, int tab) {
        // Tab indexes as the tests use them: 0 is the download tab and 2 the history tab.
        activity.getActionBar().setSelectedNavigationItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void theTabsSwitchAndACompletedDownloadsNotificationOpensHistory() throws Exception {
        MainActivity activity = launch();
        // With nothing running, the screen opens on the queue tab.
        assertTab(activity, R.id.queueFragment);
        select(activity, 0);
        assertTab(activity, R.id.downloadFragment);

        DownloadRecord record = read(queue("http://127.0.0.1/done.zip", "done.zip", 1));
        record.status = DownloadStatus.SUCCESS;
        DownloadNotifications.showSuccess(application, record);
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the tag "download" and the row id as an int; its
        // pending intent's saved intent is delivered to the running activity as a new intent,
        // which must switch it to the history tab.
        main.newIntent(shadowOf(shadowOf(notifications).getNotification("download", (int) record.id).contentIntent).getSavedIntent());
        assertTab(activity, R.id.historyFragment);
        assertEquals(2, activity.getActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void theDownloadTabShowsTheRunningItemPausesResumesAndOpensIt() throws Exception {
        // Stored before launch so the download tab builds the square progress view.
        application.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("visualization", "square").commit();
        // About ten seconds of throttled body keeps the item running while the tab is inspected
        // and paused.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[100000])).throttleBody(1024, 100, TimeUnit.MILLISECONDS));
        long rowId = queue(server.url("/big.bin").toString(), "big.bin", 1);
        runService(DownloadIntents.createResumeIntent(application));
        MainActivity activity = launch();
        assertTab(activity, R.id.downloadFragment);
        ProgressView square = activity.findViewById(R.id.progressSquare);
        idleUntil("the progress", () -> square.getProgress() > 0);
        shown(square);
        assertEquals(View.GONE, activity.findViewById(R.id.progressCircle).getVisibility());
        assertEquals(100000, square.getMax());
        assertEquals("big.bin", text(activity.findViewById(R.id.downloadFragment), R.id.titleText));

        shown(activity.findViewById(R.id.pauseButton)).performClick();
        TextView resume = activity.findViewById(R.id.resumeButton);
        idleUntil("the paused item", resume::isShown);
        assertEquals("Resume", resume.getText().toString());
        assertEquals(DownloadStatus.PENDING, read(rowId).status);

        resume.performClick();
        // Robolectric only records the start, so the same intent is run through runService, with a
        // second, unthrottled response queued for the new request.
        Intent start = startedService(component(DownloadService.class));
        assertEquals(rowId, start.getLongExtra("RowId", -1));
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[100000])));
        runService(start);
        View open = activity.findViewById(R.id.openButton);
        idleUntil("the completed item", open::isShown);
        startedActivity(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));  // the service opens a finished file
        open.performClick();
        // startedActivity consumes recorded intents as it searches, so the service's viewer was
        // drained first and this finds the one the open button started.
        Intent view = startedActivity(intent -> true);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith("/big.bin"));
    }

    @Test
    public void theQueueTabListsReordersCancelsAndResumesAll() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected WiFi network is what the time estimate below is based on.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        long first = queue("http://127.0.0.1/a.zip", "a.zip", 1);
        long second = queue("http://127.0.0.1/b.zip", "b.zip", 2);
        long third = queue("http://127.0.0.1/c.zip", "c.zip", 3);
        // Only the second row gets a size: 2000000 bytes, of which its 1000000-character temp file
        // leaves 1000000, shown as "1.00 MB left" in decimal megabytes.
        ContentValues size = new ContentValues();
        size.put("BytesTotal", 2000000L);
        resolver().update(ContentUris.withAppendedId(DownloadContract.ContractUris.queueUri, second), size, null, null);
        writeFile(read(second).tempFile, new String(new char[1000000]));  // its temp file: where it resumes

        MainActivity activity = launch();
        assertTab(activity, R.id.queueFragment);
        ListView list = activity.findViewById(R.id.queueList);
        idleUntil("three rows", () -> list.getChildCount() == 3);
        assertEquals("Unknown size", text(list.getChildAt(0), R.id.sizeText));
        assertEquals("1.00 MB left", text(list.getChildAt(1), R.id.sizeText));
        assertEquals("2 s left", text(list.getChildAt(1), R.id.timeText));  // 1 MB at the default WiFi speed

        View handle = list.getChildAt(2).findViewById(R.id.dragHandle);
        // Presses the middle of the third row's drag handle, moves to 2 pixels below the top of
        // the first row and lifts there, which must move c.zip to the front with the lowest order.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, list.getChildAt(2).getTop() + handle.getTop() + handle.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_MOVE, x, list.getChildAt(0).getTop() + 2);
        touch(list, MotionEvent.ACTION_UP, x, list.getChildAt(0).getTop() + 2);
        idleUntil("c.zip first", () -> read(third).queueOrder < read(first).queueOrder && list.getChildCount() == 3
                && "c.zip".equals(text(list.getChildAt(0), R.id.titleText)));

        // After the drag the rows are c.zip, a.zip, b.zip, so position 2 is b.zip, the second row
        // queued.
        pickContextItem(list, 2, R.id.cancelItem);
        assertEquals(DownloadStatus.CANCELLED, read(second).status);
        idleUntil("two rows", () -> list.getChildCount() == 2);

        shown(activity.findViewById(R.id.queueFragment).findViewById(R.id.resumeButton)).performClick();
        // The queue tab's resume button starts the service without a RowId and switches to the
        // download tab.
        assertFalse(startedService(component(DownloadService.class)).hasExtra("RowId"));
        assertTab(activity, R.id.downloadFragment);
    }

    @Test
    public void theHistoryTabShowsDaysOpensAFileRetriesAndClears() throws Exception {
        // Times are set relative to the start of today: done 2 s and failed 1 s after it, old
        // three days before; pending keeps its queued status and stays out of the history.
        long today = TimeUtils.toDayStart(System.currentTimeMillis());
        long done = queue("http://127.0.0.1/done.txt", "done.txt", 1);
        writeFile(read(done).file, "done");
        end(done, DownloadStatus.SUCCESS, today + 2000);
        long failed = queue("http://127.0.0.1/failed.zip", "failed.zip", 2);
        end(failed, DownloadStatus.FAILURE_UNKNOWN, today + 1000);
        long old = queue("http://127.0.0.1/old.zip", "old.zip", 3);
        end(old, DownloadStatus.CANCELLED, today - TimeUnit.DAYS.toMillis(3));
        long pending = queue("http://127.0.0.1/next.zip", "next.zip", 5);

        MainActivity activity = launch();
        select(activity, 2);
        ListView list = activity.findViewById(R.id.historyList);
        idleUntil("three rows", () -> list.getChildCount() == 3);
        // Rows run newest first, done, failed, old; a section header shows only on the first row
        // of each day, so failed, also today, has none and old opens its own day.
        assertEquals("Today", text(list.getChildAt(0), R.id.sectionText));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.sectionText).getVisibility());
        shown(list.getChildAt(2).findViewById(R.id.sectionText));
        assertEquals("Failed: unknown error", text(list.getChildAt(1), R.id.statusText));

        // Clicking a successful row opens its saved file through the FileProvider, typed
        // text/plain.
        list.performItemClick(list.getChildAt(0), 0, done);
        Intent opened = startedActivity(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals("content://com.gardato.download.fileprovider/downloads/Download/done.txt", String.valueOf(opened.getData()));
        assertEquals("text/plain", opened.getType());

        // Row 1 is the failed item; retrying makes it PENDING with an order below the pending
        // row's 5 and starts the service for that row.
        pickContextItem(list, 1, R.id.retryItem);
        DownloadRecord retried = read(failed);
        assertEquals(DownloadStatus.PENDING, retried.status);
        assertTrue(retried.queueOrder < read(pending).queueOrder);
        assertEquals(failed, startedService(component(DownloadService.class)).getLongExtra("RowId", -1));
        assertTab(activity, R.id.downloadFragment);

        select(activity, 2);
        // With failed back in the queue, the history holds done and old, so row 1 is old.
        idleUntil("two rows", () -> list.getChildCount() == 2);
        pickContextItem(list, 1, R.id.clearItem);
        // The clear is only recorded as an AsyncService start, so the old row stays in the
        // provider.
        Intent clear = startedService(component(AsyncService.class).and(intent -> intent.getIntExtra("ServiceCommand", 0) == 20002));
        assertEquals(old, clear.getLongExtra("RowId", -1));

        // Recreation must rebuild the history with the same two rows and headers, old still
        // present because the clear never ran.
        MainActivity rotated = main.recreate().get();
        select(rotated, 2);
        ListView rotatedList = rotated.findViewById(R.id.historyList);
        idleUntil("two rows after recreation", () -> rotatedList.getChildCount() == 2);
        assertEquals("Today", text(rotatedList.getChildAt(0), R.id.sectionText));
        shown(rotatedList.getChildAt(1).findViewById(R.id.sectionText));
    }

    @Test
    public void theMenusOpenSettingsAddALinkAndClearTheHistoryAfterConfirming() throws Exception {
        MainActivity activity = launch();
        Menu menu = new RoboMenu(activity);
        activity.onPrepareOptionsMenu(menu);
        // On the queue tab the screen opens with, the menu has no clear-history item; it appears
        // once the history tab is selected and the menu is prepared again.
        assertEquals(null, menu.findItem(R.id.clearHistoryItem));
        activity.onOptionsItemSelected(menu.findItem(R.id.settingsItem));
        startedActivity(intent -> "com.brirevel.download.SettingsActivity".equals(intent.getComponent().getClassName()));
        activity.onOptionsItemSelected(menu.findItem(R.id.addLinkItem));
        startedActivity(intent -> "com.brirevel.download.SaveActivity".equals(intent.getComponent().getClassName()));

        select(activity, 2);
        activity.onPrepareOptionsMenu(menu);
        // Selecting the item opens a confirmation dialog; its positive button, clicked next, leads
        // to the AsyncService start checked below.
        activity.onOptionsItemSelected(menu.findItem(R.id.clearHistoryItem));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        startedService(component(AsyncService.class).and(intent -> intent.getIntExtra("ServiceCommand", 0) == 20001));
    }
}
