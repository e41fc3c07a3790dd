/*
 * Robolectric tests of the ad-consent dialog and the settings screen. The consent dialog is a
 * DialogFragment tagged "Consent" that steps from the privacy notice to the personalised-ads
 * choice and on to a provider policy list. The status stored in the ConsentInformation singleton
 * decides whether the dialog opens at start and whether the banner is visible. The settings tests
 * click preferences by key and check the intents they start. Those intents resolve only against
 * fake activities registered in the shadow package manager, so each check depends on which
 * handlers have been registered at that point.
 */
package com.gardato.downloadmanager.modules.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.gardato.download.R;
import com.gardato.downloadmanager.modules.main.MainActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentAndSettingsTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so tests can call recreate() and then read the new activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This returns null when no Consent fragment exists, which means the dialog never opened.
     */
    private static Dialog consentDialog(MainActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Consent");
        return fragment != null ? fragment.getDialog() : null;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static boolean shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Back goes out as a down and up pair, because a dialog acts on back only once both have
     * arrived.
     */
    private static void pressBack(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private ConsentStatus storedStatus() {
        return ConsentInformation.getInstance(application).getConsentStatus();
    }

    private static int bannerVisibility(MainActivity activity) {
        return activity.findViewById(R.id.bannerAdView).getVisibility();
    }

    /**
     * Every shown dialog is checked, not just the latest, for a showing dialog whose message text
     * matches exactly.
     */
    private static boolean showsMessage(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.equals(String.valueOf(text.getText()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A fake activity with this filter makes matching intents resolve, and it stays registered for
     * the rest of the test.
     */
    private void registerActivity(String name, IntentFilter filter) {
        ComponentName component = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * The browser matches any https VIEW intent.
     */
    private void registerBrowser() throws Exception {
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addDataScheme("https");
        registerActivity("browser", browser);
    }

    @Test
    public void theFirstStartAsksAndAcceptingAllowsPersonalisedAds() {
        MainActivity activity = start();
        Dialog dialog = consentDialog(activity);
        assertTrue(shown(dialog, R.id.layoutPrivacyNotice));
        pressBack(dialog);
        // On first start, back does not dismiss the dialog.
        assertTrue("the first start's dialog cannot be cancelled", dialog.isShowing());

        click(dialog, R.id.acceptPrivacyNoticeButton);
        assertTrue(shown(dialog, R.id.layoutPersonalizedAdsConsent));
        // Recreating the activity checks that the dialog comes back on the same step rather than
        // on the notice.
        controller.recreate();
        idle();
        activity = controller.get();
        dialog = consentDialog(activity);
        assertTrue("the dialog's state survives recreation", shown(dialog, R.id.layoutPersonalizedAdsConsent));
        click(dialog, R.id.acceptPersonalizedAdsButton);
        assertEquals(ConsentStatus.PERSONALIZED, storedStatus());
        assertEquals(View.VISIBLE, bannerVisibility(activity));
    }

    @Test
    public void acceptStoresPersonalisedAndRejectNonPersonalised() {
        MainActivity activity = start();
        Dialog dialog = consentDialog(activity);
        click(dialog, R.id.acceptPrivacyNoticeButton);
        click(dialog, R.id.acceptPersonalizedAdsButton);
        assertTrue(!dialog.isShowing());
        assertEquals(ConsentStatus.PERSONALIZED, storedStatus());
        assertEquals(View.VISIBLE, bannerVisibility(activity));

        // Resetting the status to UNKNOWN makes the next start ask again.
        ConsentInformation.getInstance(application).setConsentStatus(ConsentStatus.UNKNOWN);
        MainActivity again = start();
        Dialog second = consentDialog(again);
        click(second, R.id.acceptPrivacyNoticeButton);
        click(second, R.id.rejectPersonalizedAdsButton);
        assertEquals(ConsentStatus.NON_PERSONALIZED, storedStatus());
        // A non-personalised choice hides the banner.
        assertEquals(View.GONE, bannerVisibility(again));
    }

    @Test
    public void theProviderListOpensAPolicyAndBackReturns() throws Exception {
        registerBrowser();
        Dialog dialog = consentDialog(start());
        click(dialog, R.id.acceptPrivacyNoticeButton);
        click(dialog, R.id.showRelatedPrivacyPolicyList);
        assertTrue(shown(dialog, R.id.layoutPersonalizedAdsPrivacyPolicyList));
        RecyclerView providers = dialog.findViewById(R.id.privacyPolicyRecyclerView);
        // The list is measured and laid out by hand so that a holder exists for position 0.
        providers.measure(0, 0);
        providers.layout(0, 0, 1000, 1000);
        View google = providers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Google", String.valueOf(((TextView) google.findViewById(R.id.titleTextView)).getText()));

        google.performClick();
        Intent policy = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policies.google.com/technologies/partner-sites", policy.getDataString());
        // After notifyDataSetChanged and before the next layout, the held row has no adapter
        // position, so clicking it opens nothing.
        providers.getAdapter().notifyDataSetChanged();
        google.performClick();
        assertNull("a row without a position opens nothing", shadowOf(application).getNextStartedActivity());

        // Back from the policy list returns to the personalised-ads step instead of closing the
        // dialog.
        pressBack(dialog);
        assertTrue(shown(dialog, R.id.layoutPersonalizedAdsConsent));
    }

    @Test
    public void withConsentStoredNoDialogOpensAndTheBannerFollowsIt() {
        ConsentInformation.getInstance(application).setConsentStatus(ConsentStatus.PERSONALIZED);
        MainActivity activity = start();
        // With a status already stored, no dialog opens, and the banner stays visible after
        // recreation too.
        assertNull(consentDialog(activity));
        assertEquals(View.VISIBLE, bannerVisibility(activity));
        controller.recreate();
        idle();
        assertEquals(View.VISIBLE, bannerVisibility(controller.get()));
    }

    private SettingsFragment openSettings(MainActivity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        idle();
        // The settings fragment is the primary navigation fragment of navHostFragment's child
        // manager.
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void clickPreference(SettingsFragment settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.performClick();
        idle();
    }

    @Test
    public void eachSettingsEntryStartsItsIntentOrTheAlert() throws Exception {
        // A stored status keeps the consent dialog from opening on this start.
        ConsentInformation.getInstance(application).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        MainActivity activity = start();
        SettingsFragment settings = openSettings(activity);
        assertEquals("3.0.3", String.valueOf(settings.findPreference("version").getSummary()));

        clickPreference(settings, "feedback");
        // Without a mailto handler, feedback starts nothing.
        assertNull("no mail app, nothing started", shadowOf(application).getNextStartedActivity());
        // The app itself takes web links (to download them); with it out of the way no browser is left.
        ComponentName self = new ComponentName(activity, MainActivity.class);
        // The flags value 0 is the default, which may kill the app; under Robolectric only the
        // enabled state changes.
        application.getPackageManager().setComponentEnabledSetting(self, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        clickPreference(settings, "chromeInduction");
        assertNull(shadowOf(application).getNextStartedActivity());
        assertTrue(showsMessage("Install a web browser to open this page."));
        // Re-enabling MainActivity restores the default state for the later link checks.
        application.getPackageManager().setComponentEnabledSetting(self, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);

        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        mail.addDataScheme("mailto");
        registerActivity("mail", mail);
        clickPreference(settings, "feedback");
        Intent feedback = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:feedback@app-help.example", feedback.getDataString());

        registerBrowser();
        clickPreference(settings, "privacyPolicy");
        assertEquals("https://app-help.example/privacy-policy", shadowOf(application).getNextStartedActivity().getDataString());
        clickPreference(settings, "chromeInduction");
        Intent plainBrowser = shadowOf(application).getNextStartedActivity();
        assertEquals("https://app-help.example/howto-chrome", plainBrowser.getDataString());
        // With only the browser registered, the intent carries no custom-tabs session extra.
        assertTrue(!plainBrowser.hasExtra("android.support.customtabs.extra.SESSION"));

        IntentFilter customTabs = new IntentFilter(Intent.ACTION_VIEW);
        customTabs.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering a VIEW handler without a data scheme makes the next chromeInduction intent
        // carry the session extra.
        registerActivity("tabs", customTabs);
        clickPreference(settings, "chromeInduction");
        Intent tab = shadowOf(application).getNextStartedActivity();
        assertEquals("https://app-help.example/howto-chrome", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        clickPreference(settings, "personalizedAdsConsent");
        Dialog dialog = consentDialog(activity);
        click(dialog, R.id.acceptPrivacyNoticeButton);
        pressBack(dialog);
        // A dialog opened from settings is dismissed by back, unlike the first-start dialog.
        assertTrue("back leaves the settings' dialog", !dialog.isShowing());

        clickPreference(settings, "personalizedAdsConsent");
        Dialog choice = consentDialog(activity);
        click(choice, R.id.acceptPrivacyNoticeButton);
        click(choice, R.id.acceptPersonalizedAdsButton);
        assertEquals(ConsentStatus.PERSONALIZED, storedStatus());
        // A fresh start reads the stored PERSONALIZED status and shows the banner.
        assertEquals(View.VISIBLE, bannerVisibility(start()));
    }
}
