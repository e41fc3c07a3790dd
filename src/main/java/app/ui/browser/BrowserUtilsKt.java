package app.ui.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.extensions.ContextResourcesExtKt;
import app.rx.tag.AppLogger;

import com.gardato.download.R;

import e.f.b.j;

import h.a.a.f_2;

import java.util.Collection;

public final class BrowserUtilsKt {
    /**
     * Tries a custom tab and falls back to openInBrowser when no activity accepts its intent, so
     * the user still gets either a page or the missing-browser strings.
     */
    public static final void openCustomTab(Activity activity, String url) {
        j.b(activity, "receiver$0");
        j.b(url, "url");
        Uri uri = Uri.parse(url);
        if (uri == null) {
            AppLogger.error$default(AppLogger.instance, "Open Browser: invalid url '" + url + '\'', null, 2, null);
        } else {
            b.c.a.a_2.a_3 builder = new b.c.a.a_2.a_3();
            // Both colors are resolved against this activity, not a shared context.
            builder.b(ContextResourcesExtKt.getColor(activity, R.color.primary));
            builder.a(ContextResourcesExtKt.getColor(activity, R.color.windowBackground));
            builder.a(true);
            builder.b();
            b.c.a.a_2 customTabsIntent = builder.a();
            PackageManager packageManager = activity.getPackageManager();
            j.a(packageManager, "packageManager");
            Intent intent = customTabsIntent.a;
            j.a(intent, "customTabsIntent.intent");
            // Checking first avoids the ActivityNotFoundException that launching an intent nothing
            // can handle would raise.
            if(!canHandleIntent(packageManager, intent)) {
                openInBrowser(activity, url);
            } else {
                customTabsIntent.a(activity, uri);
            }

        }
    }

    /**
     * 65536 is MATCH_DEFAULT_ONLY, so only activities accepting CATEGORY_DEFAULT count, which are
     * the ones an implicit startActivity can reach. An empty result gives false.
     */
    public static final boolean canHandleIntent(PackageManager packageManager, Intent intent) {
        j.b(packageManager, "receiver$0");
        j.b(intent, "intent");
        Collection activities = packageManager.queryIntentActivities(intent, 65536);
        j.a(activities, "queryIntentActivities(in…nager.MATCH_DEFAULT_ONLY)");
        return !activities.isEmpty();
    }

    /**
     * Plain ACTION_VIEW route. With no handler, nothing is started and the missing-browser strings
     * go out with OkAlertBuilder instead.
     */
    public static final void openInBrowser(Activity activity, String url) {
        j.b(activity, "receiver$0");
        j.b(url, "url");
        Uri uri = Uri.parse(url);
        if (uri == null) {
            AppLogger.error$default(AppLogger.instance, "Open Browser: invalid url '" + url + '\'', null, 2, null);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            PackageManager packageManager = activity.getPackageManager();
            j.a(packageManager, "packageManager");
            if (canHandleIntent(packageManager, intent)) {
                activity.startActivity(intent);
            } else {
                f_2.a(activity, R.string.common_missingBrowser_message, R.string.common_missingBrowser_title, OkAlertBuilder.INSTANCE).p();
            }

        }
    }
}
