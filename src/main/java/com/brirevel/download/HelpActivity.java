/*
 * Shows help content from a bundled HTML asset in a WebView and closes when its close button
 * handler runs.
 */
package com.brirevel.download;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;

import com.gardato.download.R;
import com.brirevel.download.util.DeviceUtils;
import com.brirevel.download.view.DxTabHost;

public class HelpActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        // On tablets the tab strip is hidden, and the action bar shows the home icon and the
        // title.
        if(DeviceUtils.isTablet())
        {
            final DxTabHost tabHost = (DxTabHost)findViewById(R.id.tabs);
            tabHost.setShowTabs(false);
            getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        }
        WebView helpView = (WebView)findViewById(R.id.helpWebView);
        // A transparent WebView background lets the layout's own background show through.
        helpView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        loadContent(helpView);
    }

    @SuppressWarnings("UnusedParameters")
    public void onCloseButtonClick(View view)
    {
        finish();
    }

    /**
     * Protected, so a subclass can load a different page into the same view.
     */
    protected void loadContent(WebView helpView)
    {
        helpView.loadUrl("file:///android_asset/PrivacyPolicy.html");
    }
}
