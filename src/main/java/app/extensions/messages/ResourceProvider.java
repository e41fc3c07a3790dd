/*
 * Wraps a Context to look up plain and formatted string resources, checking each result for null
 * before returning it, and also exposes the context itself.
 */
package app.extensions.messages;

import android.content.Context;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceProvider {
   private final Context context;

   public ResourceProvider(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.context = context;
   }

   public final Context getContext() {
      return this.context;
   }

   public final String getString(int resId) {
      String string = this.context.getString(resId);
      Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(resId)");
      return string;
   }

   public final String getString(int resId, Object... args) {
      Intrinsics.checkParameterIsNotNull(args, "args");
      // The format arguments are passed to getString as a copy of the array; for example, a
      // resource "%1$d items" with args 3 gives "3 items".
      String string = this.context.getString(resId, Arrays.copyOf(args, args.length));
      Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(resId, *args)");
      return string;
   }
}
