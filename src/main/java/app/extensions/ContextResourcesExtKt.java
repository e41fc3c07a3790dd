/*
 * Loads vector drawables through VectorDrawableCompat using the context's resources and theme.
 * getTintedDrawable then tints one with a color resource, and getColor resolves that color through
 * ContextCompat on its own.
 */
package app.extensions;

import android.content.Context;

import androidx.core.content.ContextCompat;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ContextResourcesExtKt {
   public static final VectorDrawableCompat getDrawable(Context context, int drawableRes) {
      Intrinsics.checkParameterIsNotNull(context, "receiver$0");
      return VectorDrawableCompat.create(context.getResources(), drawableRes, context.getTheme());
   }

   public static final VectorDrawableCompat getTintedDrawable(Context context, int drawableRes, int colorRes) {
      Intrinsics.checkParameterIsNotNull(context, "receiver$0");
      VectorDrawableCompat drawable = getDrawable(context, drawableRes);
      // VectorDrawableCompat.create may return null when the resource cannot be inflated; in that
      // case no tint is applied and null is returned.
      if(drawable != null) {
         androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, getColor(context, colorRes));
      } else {
         drawable = null;
      }

      return drawable;
   }

   public static final int getColor(Context context, int colorRes) {
      Intrinsics.checkParameterIsNotNull(context, "receiver$0");
      return ContextCompat.getColor(context, colorRes);
   }
}
