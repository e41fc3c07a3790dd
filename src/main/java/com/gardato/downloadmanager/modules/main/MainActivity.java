/*
 * Hosts the main screen: it wires navigation between the queue and history destinations, turns
 * incoming intents into an add-item dialog or a navigation action, and drives the banner ad and
 * the consent flow. onCreate points the action bar and the bottom navigation at the same
 * NavController under navHostFragment. Only on a fresh start does it also handle the launching
 * intent and launch StartupCoroutine. Later intents reach the same two handlers through
 * onNewIntent. The consent flow is built in the constructor, given its callback in onCreate and
 * has it cleared in onDestroy, while the banner is paused, resumed and destroyed with the
 * activity.
 */
package com.gardato.downloadmanager.modules.main;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.extensions.PlayServicesChecker;
import app.extensions.base.BaseActivity;
import app.clipboard.ClipDataKt;
import app.clipboard.UriKt;
import app.binding.ViewIds;
import app.ads.adapter.ConsentFlow;
import app.download.model.DownloadUrl;
import app.ui.additem.AddItemDialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gardato.download.R;
import com.gardato.downloadmanager.advertising.BannerAdView;
import com.gardato.downloadmanager.app.AppContainer;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.Set;

import kotlinx.coroutines.GlobalScope;

public final class MainActivity extends BaseActivity {
  /**
   * Built once per activity instance from AppContainer.instance; MainConsentCallback reaches it
   * through access$getConsentFlow$p.
   */
  private final ConsentFlow consentFlow;
  private final MainConsentCallback consentCallback;

  /**
   * MainViewModel is not created until getValue is first called, which onCreate does explicitly.
   */
  private final kotlin.Lazy viewModel$delegate =
      kotlin.LazyKt.lazy(new ViewModelInitializer(this));

  /**
   * Holds the single property reference for viewModel, filled by the static initializer below.
   */
  static final KProperty[] propertyDelegates;

  /**
   * Created on the first findCachedView call; keys are view ids.
   */
  private HashMap viewCache;

  // Looks views up by id once and keeps them for later calls.
  public View findCachedView(int id) {
    if (viewCache == null) viewCache = new HashMap();
    View view = (View) viewCache.get(id);
    // A lookup that finds no view stores null, so the next call for that id searches the layout
    // again.
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  static {
    PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "viewModel", "getViewModel()Lcom/gardato/downloadmanager/modules/main/MainViewModel;");
    Reflection.property1(property);
    propertyDelegates = new KProperty[]{property};
  }

  /**
   * The controller is looked up on each call instead of being stored, and every navigation in this
   * activity goes through it.
   */
  private final androidx.navigation.NavController getNavController() {
    return androidx.navigation.Navigation.findNavController(this, R.id.navHostFragment);
  }

  /**
   * Urls that fail isHttp are ignored. Otherwise the queue screen is shown first, and any dialog
   * already under the "AddItem" tag is dismissed before a new one is added with that tag.
   */
  private final void showAddItemDialog(DownloadUrl url) {
    if (!url.isHttp()) {
      return;
    } else {
      // The queue screen is shown before the dialog is opened, so the new item is added over the
      // queue even if the user was on history.
      this.getNavController().navigate(R.id.action_global_queue);
      Fragment fragment = getSupportFragmentManager().findFragmentByTag("AddItem");
      AddItemDialogFragment existingDialog;
      if (fragment instanceof AddItemDialogFragment) {
        existingDialog = (AddItemDialogFragment) fragment;
      } else {
        existingDialog = null;
      }
      // Dismissing the old dialog first leaves at most one AddItem dialog showing under that tag.
      if (existingDialog != null) {
        existingDialog.dismiss();
      }

      AddItemDialogFragment dialog = new AddItemDialogFragment();
      dialog.setUrl(url);
      dialog.show(getSupportFragmentManager(), "AddItem");
      return;
    }
  }

  /**
   * The data Uri wins: clip data is read only when the intent has no data or its Uri gives no
   * DownloadUrl. For example, an intent whose Uri converts and that also carries a clip shows a
   * single dialog, for the Uri.
   */
  private final void handleIntentData(Intent intent) {
    Uri data = intent.getData();
    DownloadUrl url;
    if (data != null) {
      url = UriKt.toDownloadUrl(data);
    } else {
      url = null;
    }

    if (url != null) {
      this.showAddItemDialog(url);
    } else {
      ClipData clipData = intent.getClipData();
      if (clipData != null) {
        url = ClipDataKt.toDownloadUrl(clipData);
      } else {
        url = null;
      }

      if (url != null) {
        this.showAddItemDialog(url);
      }
    }

  }

  private final void handleNavigationAction(Intent intent) {
    // Only the two global actions are honored; the extra defaults to 0 when absent, and any value
    // outside this set returns without navigating.
    Set allowedActions = SetsKt.setOf(new Integer[]{R.id.action_global_queue, R.id.action_global_history});
    Integer action = Integer.valueOf(intent.getIntExtra("navigationAction", 0));
    if (!allowedActions.contains(action)) {
      return;
    } else {
      this.getNavController().navigate(action.intValue());
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The NavController handles up first; super is asked only when the controller cannot go up.
    return getNavController().navigateUp() || super.onSupportNavigateUp();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_main);
    this.viewModel$delegate.getValue(); // obtains the MainViewModel, which resets the sort order
    // Queue and history are top-level, so neither shows an up arrow and the bottom navigation
    // switches between them.
    Set topLevelDestinations = SetsKt.setOf(new Integer[]{R.id.destination_queue, R.id.destination_history});
    kotlin.jvm.functions.Function0 fallbackListener = AlwaysFalseFunction.INSTANCE;
    androidx.navigation.ui.AppBarConfiguration.Builder builder = new androidx.navigation.ui.AppBarConfiguration.Builder(topLevelDestinations);
    // No drawer is used, so no hamburger icon appears on top-level destinations.
    builder.setDrawerLayout((androidx.drawerlayout.widget.DrawerLayout) null);
    // When the controller cannot navigate up, this fallback is consulted and always reports false.
    builder.setFallbackOnNavigateUpListener(new NavigateUpListener(fallbackListener));
    androidx.navigation.ui.AppBarConfiguration appBarConfiguration = builder.build();
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(appBarConfiguration, "AppBarConfiguration.Buil\u2026eUpListener)\n    .build()");
    androidx.navigation.ui.NavigationUI.setupActionBarWithNavController(this, this.getNavController(), appBarConfiguration);
    BottomNavigationView bottomNavigation = (BottomNavigationView)this.findCachedView(ViewIds.bottomNavigation);
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bottomNavigation, "bottomNavigation");
    // The action bar and the bottom navigation share one controller, so the selected tab and the
    // title stay in step.
    androidx.navigation.ui.NavigationUI.setupWithNavController(bottomNavigation, this.getNavController());
    PlayServicesChecker playServicesChecker = new PlayServicesChecker();
    playServicesChecker.isPlayServicesAvailable(this);
    Context applicationContext = this.getApplicationContext();
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
    playServicesChecker.installSecurityProvider(applicationContext);
    // savedInstanceState is null only on a fresh start. After recreation, the launch intent is not
    // handled again and startup work does not rerun; the consent check does, for this activity's
    // banner.
    boolean isFirstCreation;
    if (savedInstanceState == null) {
      isFirstCreation = true;
    } else {
      isFirstCreation = false;
    }

    if (isFirstCreation) {
      Intent intent = this.getIntent();
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
      this.handleIntentData(intent);
      intent = this.getIntent();
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
      this.handleNavigationAction(intent);
    }

    // The callback is attached before initialize runs, so consent outcomes for this instance go to
    // MainConsentCallback.
    this.consentFlow.setCallback(this.consentCallback);
    Context appContext = this.getApplicationContext();
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(appContext, "applicationContext");
    this.consentFlow.initialize(appContext);
    if (isFirstCreation) {
      // Runs in GlobalScope, so this startup work is not tied to the activity's lifetime.
      kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new StartupCoroutine(null));
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the flow's reference to this activity's callback before the banner is destroyed.
    this.consentFlow.setCallback(null);
    ((BannerAdView)this.findCachedView(ViewIds.bannerAdView)).destroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Unlike onCreate, every delivered intent is handled here, first for a download url and then
    // for a navigation action.
    if (intent != null) {
      this.handleIntentData(intent);
      this.handleNavigationAction(intent);
    }

  }

  @Override
  protected void onPause() {
    super.onPause();
    ((BannerAdView)this.findCachedView(ViewIds.bannerAdView)).pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    ((BannerAdView)this.findCachedView(ViewIds.bannerAdView)).resume();
  }

  /**
   * Static accessor that lets MainConsentCallback read the private consentFlow.
   */
  public static final ConsentFlow access$getConsentFlow$p(MainActivity $this) {
    return $this.consentFlow;
  }

  public MainActivity() {
    this.consentFlow = AppContainer.instance.createConsentFlow();
    this.consentCallback = new MainConsentCallback(this);
  }
}
