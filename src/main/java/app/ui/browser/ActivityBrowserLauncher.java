/*
 * Implements BrowserLauncher by passing each URL, together with the Activity held since
 * construction, to openInBrowser; null arguments fail at the Intrinsics checks before anything is
 * opened.
 */
package app.ui.browser;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityBrowserLauncher implements BrowserLauncher {
    private final Activity activity;

    public ActivityBrowserLauncher(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }

    @Override
    public void openUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        BrowserUtilsKt.openInBrowser(activity, url);
    }
}
