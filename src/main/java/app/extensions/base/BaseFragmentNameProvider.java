/*
 * Lazy initializer for BaseFragment's log name: the simple name of the concrete runtime class
 * rather than BaseFragment.
 */
package app.extensions.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BaseFragmentNameProvider extends Lambda<String> implements Function0<String> {
   final BaseFragment fragment;

   BaseFragmentNameProvider(BaseFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final String invoke() {
      return this.fragment.getClass().getSimpleName();
   }
}
