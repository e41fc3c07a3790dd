/*
 * Opens a URL either in a Custom Tab styled with the app's primary and window-background colors,
 * or through a plain ACTION_VIEW intent. openCustomTab falls back to openInBrowser when no
 * activity resolves the Custom Tabs intent, and openInBrowser shows an alert with a single OK
 * button when no activity resolves its own intent. Both parse the string first and only log when
 * the parse gives null. canHandleIntent is the resolution check run before each launch.
 */
package app.ui.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.extensions.ContextResourcesExtKt;
import app.rx.tag.AppLogger;

import com.gardato.download.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AndroidDialogsKt;

import java.util.Collection;

public final class BrowserUtilsKt {
    public static final void openCustomTab(Activity activity, String url) {
        Intrinsics.checkParameterIsNotNull(activity, "receiver$0");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Uri uri = Uri.parse(url);
        // A null parse result is logged along with the url, and nothing is opened.
        if (uri == null) {
            AppLogger.error$default(AppLogger.INSTANCE, "Open Browser: invalid url '" + url + '\'', null, 2, null);
        } else {
            androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
            // The toolbar and secondary toolbar colors are read from app color resources through
            // the activity.
            builder.setToolbarColor(ContextResourcesExtKt.getColor(activity, R.color.primary));
            builder.setSecondaryToolbarColor(ContextResourcesExtKt.getColor(activity, R.color.windowBackground));
            builder.setShowTitle(true);
            builder.enableUrlBarHiding();
            androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
            PackageManager packageManager = activity.getPackageManager();
            Intrinsics.checkExpressionValueIsNotNull(packageManager, "packageManager");
            Intent intent = customTabsIntent.intent;
            Intrinsics.checkExpressionValueIsNotNull(intent, "customTabsIntent.intent");
            // The Custom Tabs intent is resolved before it is launched; if nothing matches,
            // openInBrowser takes over and may end in the missing-browser alert.
            if(!canHandleIntent(packageManager, intent)) {
                openInBrowser(activity, url);
            } else {
                customTabsIntent.launchUrl(activity, uri);
            }

        }
    }

    /**
     * MATCH_DEFAULT_ONLY: only activities accepting CATEGORY_DEFAULT count, which are
     * the ones an implicit startActivity can reach. An empty result gives false.
     */
    public static final boolean canHandleIntent(PackageManager packageManager, Intent intent) {
        Intrinsics.checkParameterIsNotNull(packageManager, "receiver$0");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Collection activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Intrinsics.checkExpressionValueIsNotNull(activities, "queryIntentActivities(in…nager.MATCH_DEFAULT_ONLY)");
        return !activities.isEmpty();
    }

    public static final void openInBrowser(Activity activity, String url) {
        Intrinsics.checkParameterIsNotNull(activity, "receiver$0");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Uri uri = Uri.parse(url);
        if (uri == null) {
            AppLogger.error$default(AppLogger.INSTANCE, "Open Browser: invalid url '" + url + '\'', null, 2, null);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            PackageManager packageManager = activity.getPackageManager();
            Intrinsics.checkExpressionValueIsNotNull(packageManager, "packageManager");
            // Checking first means startActivity is never called when nothing can handle the
            // intent, a call that would otherwise throw ActivityNotFoundException.
            if (canHandleIntent(packageManager, intent)) {
                activity.startActivity(intent);
            } else {
                // The alert takes its message and title from string resources, and OkAlertBuilder
                // adds its only button.
                AndroidDialogsKt.alert(activity, R.string.common_missingBrowser_message, R.string.common_missingBrowser_title, OkAlertBuilder.INSTANCE).show();
            }

        }
    }
}
