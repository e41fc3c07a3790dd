/*
 * Carries consent outcomes from the ConsentFlow back to MainActivity: when there is no consent, it
 * shows the flow's dialog on the activity, and any result sets whether the banner may load ads.
 */
package com.gardato.downloadmanager.modules.main;

import app.binding.ViewIds;
import app.ads.adapter.ConsentCallback;
import app.ads.adapter.ConsentFlow;

import com.gardato.downloadmanager.advertising.BannerAdView;

public final class MainConsentCallback implements ConsentCallback {
  final MainActivity activity;

  @Override
  public void onNoConsent() {
    ConsentFlow consentFlow = MainActivity.access$getConsentFlow$p(this.activity);
    consentFlow.showDialog(this.activity, false);
  }

  @Override
  public void onConsentResult(boolean canShowAds) {
    ((BannerAdView)this.activity.findCachedView(ViewIds.bannerAdView)).setAdsAllowed(canShowAds);
  }

  MainConsentCallback(MainActivity activity) {
    super();
    this.activity = activity;
  }
}
