/*
 * Lazy initializer for BaseActivity's log name: the simple name of the runtime class, so each
 * subclass logs under its own name.
 */
package app.extensions.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ActivityNameProvider extends Lambda<String> implements Function0<String> {
   final BaseActivity activity;

   ActivityNameProvider(BaseActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final String invoke() {
      return this.activity.getClass().getSimpleName();
   }
}
