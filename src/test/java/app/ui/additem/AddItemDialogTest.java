/*
 * Drives the add-item dialog through the real MainActivity under Robolectric, with a local
 * MockWebServer serving the links. Each test opens the dialog from the queue menu, types into its
 * fields while idling the main looper, and checks which layout is shown, the button states and the
 * texts. The first test also runs the download engine, so it proves that a saved item lands in the
 * queue with its file names and is later downloaded.
 */
package app.ui.additem;

import static com.gardato.downloadmanager.testing.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.download.model.QueueItem;

import com.gardato.download.R;
import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.app.AppDirectories;
import com.gardato.downloadmanager.modules.main.MainActivity;
import com.gardato.downloadmanager.testing.TestSupport;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddItemDialogTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Rule
    public final TestSupport.DownloadServiceRule service = new TestSupport.DownloadServiceRule();

    @Before
    public void emptyDatabase() throws Exception {
        // Items left by another test would change which queue entry comes last.
        TestSupport.clearDatabase();
    }

    /** Opens the dialog as the queue screen's add action does. */
    private AlertDialog openFromQueue() {
        // setup runs the activity to the resumed state, and idling lets the queue screen finish
        // attaching before its menu is clicked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_add_item));
        // A DialogFragment is shown asynchronously, so the looper must idle before the tag lookup
        // can find it.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddItem")).getDialog();
    }

    private static Button add(AlertDialog dialog) {
        return dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    }

    private static String text(AlertDialog dialog, int id) {
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }

    private static boolean shown(AlertDialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
        // Idling runs whatever the text change posted, such as enabling or disabling the add
        // button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aQueriedLinkIsSavedToTheQueueAndTheEngineTakesItUp() throws Exception {
        // Holds every GET until released, so the running download cannot finish while the dialog
        // is tested.
        CountDownLatch release = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Only GET requests wait on the latch; every other request is answered at once.
                if (request.getMethod().equals("GET")) {
                    release.await(30, TimeUnit.SECONDS);
                }
                // The running item gets a short body; every other path is served 2500 zero bytes
                // with a Content-Disposition that names the file.
                if (request.getPath().equals("/running.bin")) {
                    return new MockResponse().setBody("running");
                }
                return new MockResponse().setHeader("Content-Length", "2500")
                        .setHeader("Content-Disposition", "attachment; filename=\"Report 2019.pdf\"").setBody(new okio.Buffer().write(new byte[2500]));
            }
        });
        // Appending a first item and starting the service makes the engine busy before the dialog
        // opens.
        AppContainer.instance.createQueueRepository().appendItem(TestSupport.queueItem(server.url("/running.bin").toString(), "running.bin", null));
        AppContainer.instance.getDownloadServiceControl().startService();
        service.runRequested();
        // One recorded request means the engine's GET for the running item has arrived and is
        // being held.
        idleUntil("the running download", () -> server.getRequestCount() == 1);

        AlertDialog dialog = openFromQueue();
        String url = server.url("/get?id=7").toString();
        type(dialog, R.id.urlEditText, url);
        add(dialog).performClick();
        // Either layout is accepted because the query may already be finished when the click
        // returns.
        assertTrue(shown(dialog, R.id.layoutQueryUrl) || shown(dialog, R.id.layoutSaveItem));
        idleUntil("the save state", () -> shown(dialog, R.id.layoutSaveItem));
        assertEquals(url, text(dialog, R.id.urlTextView));
        // 2500 bytes is above 900 B, so the size shows as 2.50 kB; the file name comes from
        // Content-Disposition.
        assertEquals("2.50 kB", text(dialog, R.id.sizeTextView));
        assertEquals("Report 2019.pdf", text(dialog, R.id.filenameEditText));

        add(dialog).performClick();
        idleUntil("the dialog closed", () -> !dialog.isShowing());
        List<QueueItem> queued = AppContainer.instance.createQueueRepository().loadItems().blockingGet();
        // The saved item is expected at the end of the loaded list, after the running one.
        QueueItem saved = queued.get(queued.size() - 1);
        assertEquals("Report 2019.pdf", saved.getDestinationName());
        assertEquals(AppDirectories.INSTANCE.getFileFor("Report 2019.pdf"), saved.getDestinationFile());
        assertEquals(Long.valueOf(2500), saved.getSize());
        // The temporary file must be one of the files AppDirectories lists as temporary.
        assertTrue(AppDirectories.INSTANCE.listTemporaryFiles().contains(saved.getTemporaryFile()));
        release.countDown();
        // Once released, the engine fetches the saved item in full, so the destination file
        // reaches the 2500 served bytes.
        idleUntil("the engine downloading the saved item", () -> AppDirectories.INSTANCE.getFileFor("Report 2019.pdf").length() == 2500);
    }

    @Test
    public void anInvalidFileNameKeepsSaveOff() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Length", "10"));
        AlertDialog dialog = openFromQueue();
        type(dialog, R.id.urlEditText, server.url("/a.zip").toString());
        add(dialog).performClick();
        idleUntil("the save state", () -> shown(dialog, R.id.layoutSaveItem));

        type(dialog, R.id.filenameEditText, "bad?name.zip");
        // A question mark makes the name invalid and turns add off; a valid name turns it back on.
        assertFalse(add(dialog).isEnabled());
        type(dialog, R.id.filenameEditText, "good name.zip");
        assertTrue(add(dialog).isEnabled());
    }

    @Test
    public void aMissingOrUnreachableLinkShowsTheErrorWithOk() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        AlertDialog dialog = openFromQueue();
        type(dialog, R.id.urlEditText, server.url("/gone.zip").toString());
        add(dialog).performClick();
        idleUntil("the error state", () -> shown(dialog, R.id.layoutQueryError));
        // A 404 reads as File not found with its code, and the dialog then offers only OK.
        assertEquals("File not found (404)", text(dialog, R.id.layoutQueryError));
        assertEquals("OK", String.valueOf(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText()));
        assertEquals(View.GONE, add(dialog).getVisibility());

        // The link is built while the server still runs, so after shutdown it names a port where
        // nothing listens.
        String unreachable = server.url("/x.zip").toString();
        server.shutdown();
        // A new activity and dialog are used for the second case.
        AlertDialog second = openFromQueue();
        type(second, R.id.urlEditText, unreachable);
        add(second).performClick();
        idleUntil("the error state", () -> shown(second, R.id.layoutQueryError));
        assertEquals("Connection failed", text(second, R.id.layoutQueryError));
    }

    @Test
    public void addNeedsAnHttpLinkAndDoneDoesWhatAddDoes() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Length", "10"));
        AlertDialog dialog = openFromQueue();
        type(dialog, R.id.urlEditText, "");
        // Empty text and text that is not a link both keep add disabled.
        assertFalse(add(dialog).isEnabled());
        type(dialog, R.id.urlEditText, "not a link");
        assertFalse(add(dialog).isEnabled());
        type(dialog, R.id.urlEditText, server.url("/done.zip").toString());
        assertTrue(add(dialog).isEnabled());

        ((EditText) dialog.findViewById(R.id.urlEditText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The keyboard's done action sent just before this behaves like add and leads to the save
        // state.
        idleUntil("the save state", () -> shown(dialog, R.id.layoutSaveItem));
        // With no Content-Disposition, the name comes from the link's last path segment.
        assertEquals("done.zip", text(dialog, R.id.filenameEditText));
    }

    @Test
    public void withNoLinkTheClipboardsIsFilledIn() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is set before the dialog opens, so the dialog finds an http link there.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://example.com/from/clipboard.iso"));
        AlertDialog dialog = openFromQueue();
        // The dialog opens in the input layout with the clipboard's link filled in and not yet
        // queried.
        assertTrue(shown(dialog, R.id.layoutInputUrl));
        assertEquals("https://example.com/from/clipboard.iso", text(dialog, R.id.urlEditText));
    }
}
