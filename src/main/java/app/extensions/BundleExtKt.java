/*
 * Null-aware Bundle helpers. putIntIfNotNull writes only when a value is present. The two getters
 * return null rather than a primitive default when the key is absent, so a stored 0 or false stays
 * distinct from "not set".
 */
package app.extensions;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class BundleExtKt {
   public static final void putIntIfNotNull(Bundle bundle, String key, Integer value) {
      Intrinsics.checkParameterIsNotNull(bundle, "receiver$0");
      if(value != null) {
         bundle.putInt(key, value.intValue());
      }

   }

   public static final Integer getIntOrNull(Bundle bundle, String key) {
      Intrinsics.checkParameterIsNotNull(bundle, "receiver$0");
      Intrinsics.checkParameterIsNotNull(key, "key");
      Integer result;
      // containsKey is checked first because getInt alone returns 0 for a missing key, which would
      // look the same as a stored 0.
      if(bundle.containsKey(key)) {
         result = Integer.valueOf(bundle.getInt(key));
      } else {
         result = null;
      }

      return result;
   }

   public static final Boolean getBooleanOrNull(Bundle bundle, String key) {
      Intrinsics.checkParameterIsNotNull(bundle, "receiver$0");
      Intrinsics.checkParameterIsNotNull(key, "key");
      Boolean result;
      if(bundle.containsKey(key)) {
         result = Boolean.valueOf(bundle.getBoolean(key));
      } else {
         result = null;
      }

      return result;
   }
}
