/*
 * Dialog-fragment version of BaseFragment. It has the same verbose lifecycle logging,
 * CompositeDisposable and view cache, and also logs onCreateDialog. The log identity and name come
 * from FragmentIdentityProvider and FragmentNameProvider and are computed once, on first use. The
 * disposables and cache are emptied together in onDestroyView, so whatever a view subscribed to
 * ends with that view.
 */
package app.extensions.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.rx.tag.AppLogger;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Logs fragment lifecycle at verbose level as "[identity] Name.label". Each override is identified
 * by its label.
 */
public class BaseSupportFragment extends androidx.fragment.app.DialogFragment {
   /**
    * Property references indexed 0 for logName and 1 for logIdentity; getLogName and
    * getLogIdentity depend on this order.
    */
   static final KProperty[] $$delegatedProperties;
   /**
    * One container for the whole fragment. clear in onDestroyView disposes its entries but keeps
    * it open for the next view's subscriptions.
    */
   private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
   private final Lazy logIdentityLazy;
   private final Lazy logNameLazy;
   /**
    * Map emptied by clearViewCache; null is handled there.
    */
   private HashMap viewCache;

   static {
      KProperty[] properties = new KProperty[2];
      PropertyReference1Impl logNameProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseSupportFragment.class), "logName", "getLogName()Ljava/lang/String;");
      Reflection.property1(logNameProperty);
      properties[0] = logNameProperty;
      PropertyReference1Impl logIdentityProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseSupportFragment.class), "logIdentity", "getLogIdentity()Ljava/lang/String;");
      Reflection.property1(logIdentityProperty);
      properties[1] = logIdentityProperty;
      $$delegatedProperties = properties;
   }

   /**
    * Only wires up the two lazies. The providers keep a reference to this fragment and first run
    * on the earliest logged callback.
    */
   public BaseSupportFragment() {
      this.logNameLazy = LazyKt.lazy(new FragmentNameProvider(this));
      this.logIdentityLazy = LazyKt.lazy(new FragmentIdentityProvider(this));
   }

   /**
    * Cached by Kotlin's lazy: the hex identity is computed once and reused for every later log
    * line.
    */
   private final String getLogIdentity() {
      Lazy lazy = this.logIdentityLazy;
      KProperty property = $$delegatedProperties[1];
      return (String)lazy.getValue();
   }

   private final String getLogName() {
      Lazy lazy = this.logNameLazy;
      KProperty property = $$delegatedProperties[0];
      return (String)lazy.getValue();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      AppLogger logger = AppLogger.INSTANCE;
      // For example "[ff] Name.onCreateView savedInstanceState=null" on first creation; a restored
      // fragment prints the bundle's text instead.
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onCreateView savedInstanceState=").append(savedInstanceState);
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override
   public void onDestroy() {
      // Logged after super, like the other teardown callbacks, so this line follows
      // onDestroyView's line and precedes onDetach's.
      super.onDestroy();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onDestroy");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onDestroyView");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
      // Handled in onDestroyView, not onDestroy. It runs after super and the
      // log line, so overrides must call super to reach it.
      this.disposables.clear();
      // Runs after the disposables are cleared. Since it only empties the map, calling it again
      // later has no effect.
      this.clearViewCache();
   }

   @Override
   public void onDetach() {
      super.onDetach();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onDetach");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void onPause() {
      super.onPause();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onPause");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void onResume() {
      super.onResume();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onResume");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void onAttach(Context context) {
      // A null context fails here with an exception naming the parameter, before super.onAttach
      // runs.
      Intrinsics.checkParameterIsNotNull(context, "context");
      super.onAttach(context);
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onAttach");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onViewCreated savedInstanceState=").append(savedInstanceState);
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onActivityCreated savedInstanceState=").append(savedInstanceState);
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onCreate savedInstanceState=").append(savedInstanceState);
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   /**
    * Empties the map in place when it exists and does nothing while it is null.
    */
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onCreateDialog savedInstanceState=").append(savedInstanceState);
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      // A null result from super fails here with an exception naming this expression rather than
      // being returned to the caller.
      Intrinsics.checkExpressionValueIsNotNull(dialog, "super.onCreateDialog(savedInstanceState)");
      return dialog;
   }
}
