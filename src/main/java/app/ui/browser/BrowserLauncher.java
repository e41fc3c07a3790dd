/*
 * Single-method contract for opening a URL, implemented over an Activity by
 * ActivityBrowserLauncher.
 */
package app.ui.browser;

public interface BrowserLauncher {
    void openUrl(String url);
}
