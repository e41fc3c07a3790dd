/*
 * Reuses the help screen to show a bundled consent page with a relabeled close button, ignores the
 * back key so closing is the only way out, and records consent through ConsentManager after the
 * parent's close handling.
 */
package com.brirevel.download;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.gardato.download.R;
import com.brirevel.download.util.ConsentManager;

public class UserConsentActivity extends HelpActivity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Button closeButton = (Button)findViewById(R.id.buttonClose);
		closeButton.setText(R.string.user_consent_close_button);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
	        // Disable back button since the user must choose in order to dismiss.
	        return true;
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCloseButtonClick(View target)
	{
		super.onCloseButtonClick(target);
		
		// Runs after the parent's close handling, so consent is recorded only through this button.
		ConsentManager.recordConsent(this);
	}
	
	@Override
	protected void loadContent(WebView webView) {
		// Replaces the parent's content with the bundled consent page from the app assets.
		webView.loadUrl("file:///android_asset/EUConsent.html");
	}
}
