/*
 * A text view that stands in as the banner. It starts hidden and only setAdsAllowed shows it,
 * while the lifecycle methods its owner calls do nothing.
 */
package com.gardato.downloadmanager.advertising;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The ad banner below the main screen's content. The ad network behind it is not part of this
 * build: while ads are allowed it shows a plain placeholder banner, otherwise it is hidden.
 */
public final class BannerAdView extends AppCompatTextView {
    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until setAdsAllowed(true), so nothing shows before the owner has decided.
        setVisibility(GONE);
    }

    public final void setAdsAllowed(boolean adsAllowed) {
        setVisibility(adsAllowed ? VISIBLE : GONE);
    }

    // The placeholder loads nothing, so it has nothing to pause, resume or release.
    public final void pause() {
    }

    public final void resume() {
    }

    public final void destroy() {
    }
}
