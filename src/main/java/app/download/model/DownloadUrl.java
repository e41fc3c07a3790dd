/*
 * Wraps an OkHttp HttpUrl as the address of a download and exposes its host, its scheme and its
 * full text. Parsing goes through Companion.parse, which gives null instead of throwing when the
 * string is not a valid URL, so callers must handle a missing result. isHttp is worked out once,
 * in the constructor, and stored.
 */
package app.download.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DownloadUrl {
   // true for both the http and the https scheme
   private final boolean isHttp;
   @NotNull
   private final HttpUrl rawUrl;
   public static final DownloadUrl.Companion Companion = new DownloadUrl.Companion((DefaultConstructorMarker)null);

   @NotNull
   public final HttpUrl getRawUrl() {
      return this.rawUrl;
   }

   @NotNull
   public final String getHost() {
      String host = this.rawUrl.host();
      Intrinsics.checkExpressionValueIsNotNull(host, "rawUrl.host()");
      return host;
   }

   @NotNull
   public final String getScheme() {
      String scheme = this.rawUrl.scheme();
      Intrinsics.checkExpressionValueIsNotNull(scheme, "rawUrl.scheme()");
      return scheme;
   }

   public final boolean isHttp() {
      return this.isHttp;
   }

   public DownloadUrl(@NotNull HttpUrl rawUrl) {
      Intrinsics.checkParameterIsNotNull(rawUrl, "rawUrl");
      this.rawUrl = rawUrl;
      // rawUrl must be assigned before this line because getScheme reads it. The test is an exact
      // string comparison with http and with https.
      this.isHttp = Intrinsics.areEqual((Object)this.getScheme(), (Object)"http") || Intrinsics.areEqual((Object)this.getScheme(), (Object)"https");
   }

   @NotNull
   @Override
   public String toString() {
      String text = this.rawUrl.toString();
      Intrinsics.checkExpressionValueIsNotNull(text, "rawUrl.toString()");
      return text;
   }

   public static final class Companion {
      @Nullable
      public final DownloadUrl parse(@NotNull String urlString) {
         Intrinsics.checkParameterIsNotNull(urlString, "urlString");
         // HttpUrl.parse returns null for a string it cannot read, and parse passes that null on
         // rather than building a DownloadUrl.
         HttpUrl parsed = HttpUrl.parse(urlString);
         if (parsed != null) {
            Intrinsics.checkExpressionValueIsNotNull(parsed, "HttpUrl.parse(urlString) ?: return null");
            return new DownloadUrl(parsed);
         } else {
            return null;
         }
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
