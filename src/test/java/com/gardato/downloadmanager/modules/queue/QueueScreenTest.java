/*
 * Robolectric tests of the queue screen. They cover starting and stopping downloads with the
 * toggle button against a throttled MockWebServer, the storage-permission rationale and settings
 * path, the low-space alert, reordering and removal through the ItemTouchHelper callback, and the
 * completion snackbar. The usual order is: seed the shared QueueRepository, launch, press the
 * toggle, let DownloadServiceRule run the service the screen asked for, then poll with idleUntil.
 * Tests read the outcome both from row bindings and from the repository itself.
 */
package com.gardato.downloadmanager.modules.queue;

import static com.gardato.downloadmanager.testing.TestSupport.awaitValue;
import static com.gardato.downloadmanager.testing.TestSupport.idleUntil;
import static com.gardato.downloadmanager.testing.TestSupport.queueItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.download.model.HistoryItem;
import app.download.model.QueueItem;
import app.queue.data.QueueRepository;

import com.gardato.download.R;
import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.modules.main.MainActivity;
import com.gardato.downloadmanager.testing.TestSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QueueScreenTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    private final Application application = RuntimeEnvironment.getApplication();
    private final QueueRepository queue = AppContainer.instance.createQueueRepository();
    private MainActivity activity;
    /**
     * runRequested() runs the service that the screen asked to start, and get() returns that
     * service for shadow checks.
     */
    @Rule
    public final TestSupport.DownloadServiceRule service = new TestSupport.DownloadServiceRule();

    @Before
    public void emptyDatabase() throws Exception {
        TestSupport.clearDatabase();
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * This waits until the holder exists, then casts it so the test can reach the row's binding.
     */
    private QueueAdapter.ViewHolder row(int position) throws InterruptedException {
        idleUntil("row " + position, () -> list().findViewHolderForAdapterPosition(position) != null);
        return (QueueAdapter.ViewHolder) list().findViewHolderForAdapterPosition(position);
    }

    /**
     * Idling after the click lets the dialogs and service starts that the click posted show up in
     * the shadows.
     */
    private void pressToggle() {
        activity.findViewById(R.id.toggleDownloadButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The callback is private to ItemTouchHelper, so reflection reads mCallback from the helper
     * the fragment exposes. The tests then call onMove, clearView and onSwiped directly instead of
     * faking gestures.
     */
    private ItemTouchHelper.Callback touchCallback() throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        QueueFragment fragment = (QueueFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return (ItemTouchHelper.Callback) callback.get(QueueFragment.getItemTouchHelper(fragment));
    }

    /**
     * This reads the stored queue in order with a blocking load, independent of what the list
     * shows.
     */
    private List<String> queuedNames() {
        List<String> names = new ArrayList<>();
        for (QueueItem item : queue.loadItems().blockingGet()) {
            names.add(item.getDestinationName());
        }
        return names;
    }

    private static String latestDialogText() {
        StringBuilder text = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Each shown TextView's text is followed by '|', depth-first. Button labels are TextViews too,
     * so an alert reads like "title|message|OK|".
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void theButtonStartsTheDownloadsWhichShowTheirProgressAndStopsThem() throws Exception {
        // Granting the permission up front makes the toggle skip the rationale.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The 200 KiB body (204800 bytes) arrives in 16 KiB chunks every 200 ms, about 13 chunks,
        // so the transfer lasts long enough to see progress partway through.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[200 * 1024])).throttleBody(16 * 1024, 200, TimeUnit.MILLISECONDS));
        queue.appendItem(queueItem(server.url("/movie.mp4").toString(), "movie.mp4", 200 * 1024L));
        launch();
        assertEquals("movie.mp4", String.valueOf(row(0).binding.statusText.getText()));
        // Before any start, the row reads Waiting at 0.0%.
        assertEquals("Waiting  •  0.0%", String.valueOf(row(0).binding.primaryText.getText()));

        pressToggle();
        service.runRequested();
        // row() throws InterruptedException, which the condition lambda cannot, so it is rethrown
        // as an AssertionError.
        idleUntil("the row's progress", () -> {
            try {
                return row(0).binding.progressBar.getProgress() > 0;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        String status = String.valueOf(row(0).binding.primaryText.getText());
        assertTrue(status, status.startsWith("Downloading  •  ") && status.contains("%  •  ") && status.endsWith(" left"));
        // The total of 204800 bytes is shown as 205 kB in decimal units.
        assertTrue(String.valueOf(row(0).binding.secondaryText.getText()).contains(" / 205 kB  •  "));
        // While downloads run, the toggle's content description switches to the stop label.
        assertEquals(activity.getString(R.string.queue_stopDownloads), activity.findViewById(R.id.toggleDownloadButton).getContentDescription());

        pressToggle();
        idleUntil("the service stopping", () -> shadowOf(service.get()).isStoppedBySelf());
        // Stopping halfway leaves the unfinished item in the queue.
        assertEquals(List.of("movie.mp4"), queuedNames());
    }

    @Test
    public void aRefusedPermissionShowsTheRationaleThenTheSettingsPath() throws Exception {
        queue.appendItem(queueItem("http://127.0.0.1:9/a.zip", "a.zip", 10L));
        launch();
        // When the rationale should be shown, the toggle opens the rationale dialog instead of
        // requesting the permission directly, and its OK button makes the request.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        pressToggle();
        assertEquals("Storage permission|The app needs to write to your storage to save downloads.|OK|", latestDialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // This drains the activity the permission request started, so the later
        // getNextStartedActivity returns the settings intent.
        shadowOf(application).getNextStartedActivity();

        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // A denial while no rationale is due is the path that offers the app's settings. No
        // service may start along this path.
        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latestDialogText(), latestDialogText().contains("Allow it in the app's settings.|Open settings|"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(application).getNextStartedActivity().getAction());
        assertNull(shadowOf(application).getNextStartedService());
    }

    @Test
    public void tooLittleSpaceShowsTheAlertWhoseConfirmStartsAnyway() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 4000000000000000 bytes shows as 4000 TB (4e15 / 1e12), more than any free space, so the
        // alert always appears.
        queue.appendItem(queueItem("http://127.0.0.1:9/huge.iso", "huge.iso", 4000000000000000L));
        launch();
        // The test waits for the row first, so the queue has loaded before the toggle is pressed.
        row(0);
        pressToggle();
        String alert = latestDialogText();
        assertTrue(alert, alert.startsWith("Not enough free space|The downloads need 4000 TB, but only "));
        assertNull(shadowOf(application).getNextStartedService());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the alert starts the service despite the shortage.
        assertNotNull(shadowOf(application).getNextStartedService());
    }

    @Test
    public void aDragReordersAndASwipeRemovesToHistory() throws Exception {
        for (String name : List.of("a.zip", "b.zip", "c.zip")) {
            queue.appendItem(queueItem("http://127.0.0.1:9/" + name, name, 10L));
        }
        QueueItem swiped = queue.loadItems().blockingGet().get(1);
        // A temporary file is written for b.zip, the item swiped later, so the test can check that
        // removal deletes it.
        TestSupport.writeFile(swiped.getTemporaryFile(), "partial");
        launch();
        ItemTouchHelper.Callback callback = touchCallback();
        // Moving position 0 to 2 puts a.zip last, and the test then calls clearView, the drop,
        // before it checks the stored order.
        callback.onMove(list(), row(0), row(2));
        callback.clearView(list(), row(0));
        assertEquals(List.of("b.zip", "c.zip", "a.zip"), queuedNames());
        idleUntil("the moved row", () -> "b.zip".equals(String.valueOf(((QueueAdapter.ViewHolder) list().findViewHolderForAdapterPosition(0)).binding.statusText.getText())));

        // After the move, position 0 holds b.zip. Swiping it moves the item into history as
        // Cancelled and removes it from the queue.
        callback.onSwiped(row(0), ItemTouchHelper.START);
        List<HistoryItem> history = awaitValue(AppContainer.instance.createHistoryRepository().observeItems(), list -> list.size() == 1);
        assertEquals("b.zip", history.get(0).getTitle());
        assertEquals(HistoryItem.HistoryStatus.Cancelled, history.get(0).getStatus());
        assertEquals(List.of("c.zip", "a.zip"), queuedNames());
        idleUntil("the temporary file deleted", () -> !swiped.getTemporaryFile().exists());

        QueueItem only = queueItem("http://127.0.0.1:9/d.zip", "d.zip", 10L);
        // Moving the only item onto its own position returns a list equal to the input.
        assertEquals(List.of(only), new QueueOrderManager(List.of(only)).moveItem(0, 0));
    }

    @Test
    public void aCompletedDownloadShowsItsSnackbar() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.enqueue(new MockResponse().setBody("done"));
        // A null size leaves the length unknown, and the download still completes from the short
        // body.
        queue.appendItem(queueItem(server.url("/notes.txt").toString(), "notes.txt", null));
        launch();
        pressToggle();
        service.runRequested();
        idleUntil("the snackbar", () -> {
            TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            return snackbar != null && "Downloaded notes.txt".equals(String.valueOf(snackbar.getText()));
        });
        // A finished item is no longer in the queue.
        assertFalse(queuedNames().contains("notes.txt"));
    }
}
