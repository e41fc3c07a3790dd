/*
 * Lazy initializer for BaseFragment's log identity. It renders the fragment's identity hash code
 * in base 16, so instances of one class differ in logs; for example, 4096 becomes "1000".
 */
package app.extensions.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.CharsKt;

final class BaseFragmentIdentityProvider extends Lambda<String> implements Function0<String> {
   final BaseFragment fragment;

   BaseFragmentIdentityProvider(BaseFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final String invoke() {
      int identityHashCode = System.identityHashCode(this.fragment);
      CharsKt.checkRadix(16);
      String identity = Integer.toString(identityHashCode, 16);
      Intrinsics.checkExpressionValueIsNotNull(identity, "java.lang.Integer.toStri…(this, checkRadix(radix))");
      return identity;
   }
}
