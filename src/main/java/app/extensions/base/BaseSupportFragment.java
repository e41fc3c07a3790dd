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
 * by its label, for example Q logs as onDestroy and S as onDestroyView.
 */
public class BaseSupportFragment extends androidx.fragment.app.e_2 {
   /**
    * Slot 0 is logName and slot 1 is logIdentity. The getters read these slots, but the values
    * come only from the Lazy delegates.
    */
   static final KProperty[] $$delegatedProperties;
   private final d.a.b.b_2 disposables = new d.a.b.b_2();
   private final Lazy logIdentityLazy;
   private final Lazy logNameLazy;
   /**
    * May stay null; clearViewCache treats null as nothing to clear.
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

   public BaseSupportFragment() {
      // Both values are computed on the first log call and then reused for this instance.
      this.logNameLazy = LazyKt.lazy(new FragmentNameProvider(this));
      this.logIdentityLazy = LazyKt.lazy(new FragmentIdentityProvider(this));
   }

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
   public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onCreateView savedInstanceState=").append(savedInstanceState);
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
      return super.a(inflater, container, savedInstanceState);
   }

   @Override
   public void Q() {
      // Logging runs after super, so an exception in super skips the log line.
      super.Q();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onDestroy");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void S() {
      super.S();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onDestroyView");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
      // Handled under the onDestroyView label (S), not onDestroy (Q). It runs after super and the
      // log line, so overrides must call super to reach it.
      this.disposables.a();
      // Runs after disposables, as the final step.
      this.clearViewCache();
   }

   @Override
   public void T() {
      super.T();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onDetach");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void U() {
      super.U();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onPause");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void V() {
      super.V();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onResume");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void a(Context context) {
      // The context is checked before super, so a null context fails here first.
      Intrinsics.checkParameterIsNotNull(context, "context");
      super.a(context);
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onAttach");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void a(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.a(view, savedInstanceState);
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onViewCreated savedInstanceState=").append(savedInstanceState);
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void b(Bundle savedInstanceState) {
      super.b(savedInstanceState);
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onActivityCreated savedInstanceState=").append(savedInstanceState);
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void c(Bundle savedInstanceState) {
      super.c(savedInstanceState);
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onCreate savedInstanceState=").append(savedInstanceState);
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   /**
    * A null cache is a no-op. Entries are removed, but the map itself is kept.
    */
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   @Override
   public Dialog n(Bundle savedInstanceState) {
      // Logs before super. A null dialog from super throws IllegalStateException instead of being
      // returned.
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onCreateDialog savedInstanceState=").append(savedInstanceState);
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
      Dialog dialog = super.n(savedInstanceState);
      Intrinsics.checkExpressionValueIsNotNull(dialog, "super.onCreateDialog(savedInstanceState)");
      return dialog;
   }
}
