/*
 * Checks the settings screen's visualization choice and privacy-policy entry, and the consent
 * screen that MainActivity opens. Activities are built and shown by start, which idles the main
 * looper so posted work completes. Screens the code starts itself are only recorded, so the tests
 * fetch the intent through Screens and build the activity from it.
 */
package com.brirevel.download;

import static com.brirevel.download.Screens.component;
import static com.brirevel.download.Screens.findStartedActivity;
import static com.brirevel.download.Screens.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.gardato.download.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndHelpTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String asset(Activity activity, String name) throws Exception {
        // Reads an asset file whole, to check that the page the WebView was pointed at exists with
        // its heading.
        try (InputStream page = activity.getAssets().open(name)) {
            return new String(page.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theVisualizationSettingChangesTheDownloadTab() throws Exception {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(context, SettingsActivity.class)).setup();
        ListView list = settings.get().getListView();
        // Row 0 opens the visualization choices, and choice 1 is Square, as the summary checked
        // below shows.
        list.performItemClick(null, 0, 0);
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        choices.getListView().performItemClick(null, 1, 1);
        choices.dismiss();  // the list closes it through a post to the dialog window: closed here
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Square", String.valueOf(settings.get().findPreference("Download_Visualization").getSummary()));
        // Settings is closed and destroyed before MainActivity is built, so only the stored choice
        // can carry over.
        settings.get().finish();
        settings.pause().stop().destroy();

        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class));
        main.getActionBar().setSelectedNavigationItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 is the download tab; with Square chosen, its square progress view shows and the
        // circle is gone.
        assertTrue(main.findViewById(R.id.progressSquare).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.progressCircle).getVisibility());
    }

    @Test
    public void thePrivacyPolicyEntryOpensHelpWithItsPage() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class, new Intent(context, SettingsActivity.class));
        // Row 3 is the privacy policy entry, which starts HelpActivity; the recorded intent is
        // used to build it.
        settings.getListView().performItemClick(null, 3, 3);
        HelpActivity help = start(HelpActivity.class, startedActivity(component(HelpActivity.class)));
        assertEquals("file:///android_asset/PrivacyPolicy.html", shadowOf((WebView) help.findViewById(R.id.helpWebView)).getLastLoadedUrl());
        assertTrue(asset(help, "PrivacyPolicy.html").contains("<h1>Privacy policy</h1>"));
        help.findViewById(R.id.buttonClose).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void theConsentScreenBlocksBackAndRecordsConsentOnClose() throws Exception {
        start(MainActivity.class, new Intent(context, MainActivity.class));
        UserConsentActivity consent = start(UserConsentActivity.class, startedActivity(component(UserConsentActivity.class)));
        assertEquals("file:///android_asset/EUConsent.html", shadowOf((WebView) consent.findViewById(R.id.helpWebView)).getLastLoadedUrl());
        assertTrue(asset(consent, "EUConsent.html").contains("<h1>Your consent</h1>"));
        // A full back press, down then up, must leave the consent screen open.
        consent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        consent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(consent.isFinishing());

        Button close = consent.findViewById(R.id.buttonClose);
        assertEquals("I agree", String.valueOf(close.getText()));
        close.performClick();
        assertTrue(consent.isFinishing());
        start(MainActivity.class, new Intent(context, MainActivity.class));
        assertNull(findStartedActivity(component(UserConsentActivity.class)));
    }
}
