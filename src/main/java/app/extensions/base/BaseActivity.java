/*
 * Base activity that writes a verbose log line for each lifecycle callback it overrides, in the
 * form "[identity] Name.callback", with the bundles and intent added for onCreate and onNewIntent.
 * The identity and name are lazily computed strings from ActivityIdentityProvider and
 * ActivityNameProvider, cached for the life of the instance. Every override calls super first and
 * logs afterward, and onDestroy also clears the activity's CompositeDisposable.
 */
package app.extensions.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import app.rx.tag.AppLogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public class BaseActivity extends AppCompatActivity {
   /**
    * Property references for logName at index 0 and logIdentity at index 1, built once per class
    * in the static block. The getters read them by these indices, so the order here must match.
    */
   static final KProperty[] $$delegatedProperties;
   /**
    * Rx subscriptions tied to this activity. onDestroy clears them, which disposes each one but
    * leaves the container usable.
    */
   private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
   private final Lazy logIdentityLazy;
   private final Lazy logNameLazy;

   static {
      KProperty[] properties = new KProperty[2];
      PropertyReference1Impl logNameProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseActivity.class), "logName", "getLogName()Ljava/lang/String;");
      Reflection.property1(logNameProperty);
      properties[0] = logNameProperty;
      PropertyReference1Impl logIdentityProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseActivity.class), "logIdentity", "getLogIdentity()Ljava/lang/String;");
      Reflection.property1(logIdentityProperty);
      properties[1] = logIdentityProperty;
      $$delegatedProperties = properties;
   }

   /**
    * Both lazies are only created here, not evaluated. Their providers hold this activity and
    * first run when a lifecycle log line is built.
    */
   public BaseActivity() {
      this.logNameLazy = LazyKt.lazy(new ActivityNameProvider(this));
      this.logIdentityLazy = LazyKt.lazy(new ActivityIdentityProvider(this));
   }

   /**
    * Kotlin's lazy computes the value on first access and returns the same string afterward; the
    * identity hash of an object does not change, so the cached value stays accurate.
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
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppLogger logger = AppLogger.INSTANCE;
      // Produces, for example, "[ff] Name.onCreate savedInstanceState=null (intent=...)". A null
      // bundle is appended as the text null.
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onCreate savedInstanceState=").append(savedInstanceState).append(" (intent=");
      Intent intent = this.getIntent();
      AppLogger.verbose$default(logger, builder.append(intent).append(')').toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
      super.onCreate(savedInstanceState, persistentState);
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onCreate savedInstanceState=").append(savedInstanceState).append(" persistentState=").append(persistentState).append(" (intent=");
      Intent intent = this.getIntent();
      AppLogger.verbose$default(logger, builder.append(intent).append(')').toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onDestroy");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
      // Clearing comes after super.onDestroy and the log line. A subclass that overrides onDestroy
      // without calling super leaves its subscriptions running.
      this.disposables.clear();
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      AppLogger logger = AppLogger.INSTANCE;
      // Logs only the new intent. getIntent keeps returning the earlier one unless setIntent is
      // called.
      AppLogger.verbose$default(logger, '[' + this.getLogIdentity() + "] " + this.getLogName() + ".onNewIntent intent=" + intent, (Throwable)null, 2, (Object)null);
   }

   @Override
   protected void onPause() {
      super.onPause();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onPause");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   protected void onRestart() {
      // onRestart runs only when a stopped activity comes back, so its line falls between an
      // onStop line and the next onStart line.
      super.onRestart();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onRestart");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   protected void onResume() {
      super.onResume();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onResume");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   protected void onStart() {
      super.onStart();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onStart");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }

   @Override
   protected void onStop() {
      super.onStop();
      AppLogger logger = AppLogger.INSTANCE;
      StringBuilder builder = (new StringBuilder()).append('[').append(this.getLogIdentity()).append("] ").append(this.getLogName()).append(".onStop");
      AppLogger.verbose$default(logger, builder.toString(), (Throwable)null, 2, (Object)null);
   }
}
