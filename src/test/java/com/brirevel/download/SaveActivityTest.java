/*
 * Opens SaveActivity with a link, handed in once through a view intent and once taken from the
 * clipboard, and follows it either to a queued row or to an error dialog. A MockWebServer answers
 * the link's query in the first test; the second uses a port with nothing listening.
 */
package com.brirevel.download;

import static com.brirevel.download.Items.resolver;
import static com.brirevel.download.Screens.component;
import static com.brirevel.download.Screens.shown;
import static com.brirevel.download.Screens.startedActivity;
import static com.gardato.downloadmanager.testing.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirevel.download.data.DownloadDatabase;
import com.brirevel.download.data.DownloadRecord;
import com.gardato.download.R;

import java.io.File;
import java.net.ServerSocket;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(SaveActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    @Test
    public void aLinkHandedInIsQueriedForItsNameAndSizeAndQueued() throws Exception {
        // 2048 bytes with no other headers; the name shown matches the URL's last path segment and
        // the size comes from this response.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[2048])));
        String url = server.url("/files/report.pdf").toString();
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url), context, SaveActivity.class)).setup().get();
        Button save = activity.findViewById(R.id.buttonSaveLink);
        // The save button stays disabled until the query has filled in the name and size.
        idleUntil("the link's name and size", save::isEnabled);
        assertEquals("Save link", String.valueOf(activity.getActionBar().getTitle()));
        assertEquals("report.pdf", text(activity, R.id.fileNameEditText));
        // 2048 bytes shown in decimal kilobytes: 2.048, rounded to 2.05 kB.
        assertEquals("2.05 kB", text(activity, R.id.fileSizeTextView));

        CheckBox queue = shown(activity.findViewById(R.id.queueCheckBox));
        // Checking the queue box makes save add the item to the queue instead of starting it,
        // hence the DownloadStarted extra of false below.
        assertFalse(queue.isChecked());
        queue.performClick();
        save.performClick();
        // This is the only pending row, so getNextPending returns the one just saved, placed in
        // the external Download folder.
        DownloadRecord record = DownloadDatabase.getNextPending(resolver());
        assertEquals(url, record.url);
        assertEquals(new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "report.pdf"), record.file);
        assertEquals(2048L, record.totalBytes);
        // The default of true fails the check unless the extra is present and false.
        assertFalse(startedActivity(component(MainActivity.class)).getBooleanExtra("DownloadStarted", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnreachableLinkShowsItsErrorAndGoesBackToTheLink() throws Exception {
        int port;
        // Binding port 0 takes a free port, and closing the socket frees it, so connections to it
        // are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/gone.zip";
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", "see " + url));
        // Without data in the intent, the screen opens in add-link mode and takes the URL out of
        // the clipboard text, dropping the "see " before it.
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, new Intent(context, SaveActivity.class)).setup().get();
        assertEquals("Add link", String.valueOf(activity.getActionBar().getTitle()));
        assertEquals(url, text(activity, R.id.urlEditText));

        activity.findViewById(R.id.buttonAddLink).performClick();
        // Adding the link switches to the save-link container while it is queried; the failure
        // then shows in a dialog.
        shown(activity.findViewById(R.id.saveLinkContainer));
        idleUntil("the error", () -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("This link is not valid or cannot be reached.", String.valueOf(message.getText()));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the dialog returns to the add-link container and keeps the activity open.
        shown(activity.findViewById(R.id.addLinkContainer));
        assertFalse(activity.isFinishing());
    }
}
