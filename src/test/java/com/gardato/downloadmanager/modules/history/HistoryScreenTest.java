/*
 * Robolectric tests of the history screen. The setup seeds three queue items and moves them into
 * history as completed, failed and completed, in that order, writing a real file only for the
 * first one. It then launches MainActivity straight onto history and waits until all three rows
 * are laid out. The tests read text from row views, tap rows to reach either a chooser or the
 * missing-file alert, and drive the options menu. Every test starts from the database cleared by
 * TestSupport and the one AppContainer instance, so the list holds only the rows made here.
 */
package com.gardato.downloadmanager.modules.history;

import static com.gardato.downloadmanager.testing.TestSupport.idleUntil;
import static com.gardato.downloadmanager.testing.TestSupport.queueItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.download.model.DownloadError;
import app.download.model.QueueItem;
import app.queue.data.QueueRepository;

import com.gardato.download.R;
import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.modules.main.MainActivity;
import com.gardato.downloadmanager.testing.TestSupport;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void fillHistory() throws Exception {
        // Clearing first keeps rows left by other tests out of the count of three that the setup
        // waits for.
        TestSupport.clearDatabase();
        QueueRepository queue = AppContainer.instance.createQueueRepository();
        // These URLs are never fetched, because the items are moved straight into history without
        // any download.
        for (String name : List.of("report.pdf", "broken.zip", "gone.txt")) {
            queue.appendItem(queueItem("http://127.0.0.1:9/" + name, name, 1234L));
        }
        // The indexes below assume the items load in append order: report.pdf, broken.zip,
        // gone.txt.
        List<QueueItem> items = queue.loadItems().blockingGet();
        // Only report.pdf gets a file on disk, so tapping it can open a viewer, while gone.txt is
        // completed with no file behind it.
        TestSupport.writeFile(items.get(0).getDestinationFile(), "%PDF");
        queue.moveToHistoryAsCompleted(items.get(0));
        queue.moveToHistoryAsFailed(items.get(1), DownloadError.HttpServerError);
        queue.moveToHistoryAsCompleted(items.get(2));
        queue.loadItems().blockingGet();

        // The navigationAction extra names the global history action, so the activity opens on
        // history instead of the queue.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .putExtra("navigationAction", R.id.action_global_history)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The test waits for both the adapter count and the laid-out child count, so
        // findViewHolderForAdapterPosition returns a holder for every row in the tests.
        idleUntil("three rows", () -> list().getAdapter().getItemCount() == 3 && list().getChildCount() == 3);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * This reads the text of one view inside the row at an adapter position. It would fail with a
     * null holder if that row were not laid out, which the setup's wait prevents.
     */
    private String rowText(int position, int id) {
        return String.valueOf(((TextView) list().findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText());
    }

    /**
     * Rows run newest first, so gone.txt, moved last, sits at 0 and report.pdf at 2. A row's
     * dateText carries its status and detailText its error or size. The size 1234 bytes shows as
     * 1.23 kB, since 1234 / 1000 = 1.234.
     */
    @Test
    public void rowsShowNameStatusAndDetail() {
        assertEquals("gone.txt", rowText(0, R.id.titleText));
        assertEquals("broken.zip", rowText(1, R.id.titleText));
        assertEquals("Failed", rowText(1, R.id.dateText));
        assertEquals("Server error", rowText(1, R.id.detailText));
        assertEquals("report.pdf", rowText(2, R.id.titleText));
        assertEquals("Completed", rowText(2, R.id.dateText));
        assertTrue(rowText(2, R.id.detailText), rowText(2, R.id.detailText).startsWith("1.23 kB  •  "));
    }

    @Test
    public void aTapOpensACompletedFileOrSaysItIsGone() throws Exception {
        // A fake viewer that takes content URIs of type application/pdf lets the tap on report.pdf
        // resolve. The app then wraps its VIEW intent, pointing at the file provider, in a
        // chooser.
        IntentFilter viewer = new IntentFilter(Intent.ACTION_VIEW);
        viewer.addCategory(Intent.CATEGORY_DEFAULT);
        viewer.addDataScheme("content");
        viewer.addDataType("application/pdf");
        ComponentName reader = new ComponentName("com.example.reader", "com.example.reader.ViewActivity");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(reader);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(reader, viewer);

        list().findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent chooser = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString(), view.getData().toString().startsWith("content://com.gardato.download.fileprovider/"));

        // Position 0 is gone.txt, which has no file, so the tap shows the alert once the main
        // looper has idled.
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The file is gone or no app can open it.", String.valueOf(((TextView) alert).getText()));
    }

    @Test
    public void clearHistoryEmptiesTheListAndSettingsOpen() throws Exception {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_clear_history));
        // Clearing lands after the click returns, so the test polls until the adapter is empty
        // before checking the empty-state view.
        idleUntil("an empty history", () -> list().getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyStateView).getVisibility());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.destination_settings, Navigation.findNavController(activity, R.id.navHostFragment).getCurrentDestination().getId());
    }
}
