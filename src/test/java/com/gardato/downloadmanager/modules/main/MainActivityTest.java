/*
 * Robolectric tests of how MainActivity routes its launch intents. A launcher intent opens the
 * queue, and the bottom bar switches between queue and history. A VIEW intent with an HTTP link
 * opens the AddItem dialog, which fills in from a MockWebServer response, while a link of another
 * scheme does not. The navigationAction extra opens history directly. Each test clears the
 * database first, and the launch helper idles the main looper after setup so fragments and
 * navigation have settled before anything is asserted.
 */
package com.gardato.downloadmanager.modules.main;

import static com.gardato.downloadmanager.testing.TestSupport.idleUntil;
import static com.gardato.downloadmanager.testing.TestSupport.queueItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.gardato.download.R;
import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.testing.TestSupport;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The rule starts a fresh server for each test, and only the shared-link test enqueues a
     * response on it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void emptyDatabase() throws Exception {
        TestSupport.clearDatabase();
    }

    /**
     * setup() takes the activity through create, start and resume. Idling afterwards runs the
     * posted work, such as navigation and dialog display.
     */
    private static MainActivity launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * This reads the current destination id from the NavController of navHostFragment.
     */
    private static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.navHostFragment).getCurrentDestination().getId();
    }

    /**
     * A depth-first search for a shown TextView with exactly this text. A match that is not shown
     * returns false for that branch only, and the parent loop goes on to the remaining siblings.
     * An EditText counts too, since it is a TextView.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void launchShowsTheQueueAndTheBottomBarSwitchesScreens() throws Exception {
        // The item is stored before launch, so the queue list has one row to show.
        AppContainer.instance.createQueueRepository().appendItem(queueItem("http://example.com/movie.mp4", "movie.mp4", 1000L));
        MainActivity activity = launch(launcherIntent());

        assertEquals(R.id.destination_queue, destination(activity));
        View root = activity.getWindow().getDecorView();
        idleUntil("the queued item's row", () -> showsText(root, "movie.mp4"));
        assertTrue(showsText(root, "Queue"));

        // The bottom bar's item views carry the destination ids, so they are found and clicked by
        // those ids.
        activity.findViewById(R.id.destination_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.destination_history, destination(activity));
        RecyclerView history = activity.findViewById(R.id.recyclerView);
        // The database was cleared and only a queue item was added, so history is empty.
        assertEquals(0, history.getAdapter().getItemCount());

        activity.findViewById(R.id.destination_queue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.destination_queue, destination(activity));
    }

    @Test
    public void aSharedHttpLinkOpensTheAddDialogAndOtherSchemesDoNot() throws Exception {
        // The response only sets Content-Length 1000, and it answers the request the add dialog
        // makes for the shared link.
        server.enqueue(new MockResponse().setHeader("Content-Length", "1000"));
        String url = server.url("/files/a.zip").toString();
        MainActivity viewed = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        DialogFragment dialog = (DialogFragment) viewed.getSupportFragmentManager().findFragmentByTag("AddItem");
        assertEquals(R.id.destination_queue, destination(viewed));
        View dialogView = dialog.getDialog().getWindow().getDecorView();
        // The dialog fills in after its request completes, so the test polls until the URL text is
        // shown.
        idleUntil("the add dialog's save state", () -> showsText(dialogView, url));
        // The file name field takes the last path segment of the link.
        assertEquals("a.zip", String.valueOf(((EditText) dialog.getDialog().findViewById(R.id.filenameEditText)).getText()));

        // An ftp link is not handled, so no AddItem fragment is ever added.
        MainActivity ftp = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("ftp://example.com/a.zip")));
        assertNull(ftp.getSupportFragmentManager().findFragmentByTag("AddItem"));
    }

    @Test
    public void theNavigationActionExtraOpensHistory() {
        MainActivity activity = launch(launcherIntent().putExtra("navigationAction", R.id.action_global_history));
        assertEquals(R.id.destination_history, destination(activity));
    }
}
