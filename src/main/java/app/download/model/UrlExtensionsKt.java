/*
 * Turns strings and other character sequences into DownloadUrl values, giving null when the text
 * is not a valid URL.
 */
package app.download.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UrlExtensionsKt {
   @Nullable
   public static final DownloadUrl toDownloadUrl(@NotNull String receiver$0) {
      Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
      return DownloadUrl.Companion.parse(receiver$0);
   }

   /**
    * Converts any CharSequence with toString first, then parses it as a plain string would be
    * parsed.
    */
   @Nullable
   public static final DownloadUrl toDownloadUrl(@NotNull CharSequence receiver$0) {
      Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
      return DownloadUrl.Companion.parse(receiver$0.toString());
   }
}
