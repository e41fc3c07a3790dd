/*
 * Looks up a string resource only when an id is given and returns null for a null id;
 * AlertPresenter passes its optional title id through this.
 */
package app.extensions;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ContextStringExtKt {
   public static final String getStringOrNull(Context context, Integer resId) {
      Intrinsics.checkParameterIsNotNull(context, "receiver$0");
      String result;
      if(resId != null) {
         result = context.getString(resId.intValue());
      } else {
         result = null;
      }

      return result;
   }
}
