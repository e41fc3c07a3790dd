/*
 * Lazy initializer for BaseActivity's log identity. It renders the activity's identity hash code
 * in base 16, so two instances of the same class can be told apart in logs; for example, 305419896
 * becomes "12345678".
 */
package app.extensions.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.CharsKt;

final class ActivityIdentityProvider extends Lambda<String> implements Function0<String> {
   final BaseActivity activity;

   ActivityIdentityProvider(BaseActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final String invoke() {
      int identityHashCode = System.identityHashCode(this.activity);
      CharsKt.checkRadix(16);
      String identity = Integer.toString(identityHashCode, 16);
      Intrinsics.checkExpressionValueIsNotNull(identity, "java.lang.Integer.toStri…(this, checkRadix(radix))");
      return identity;
   }
}
