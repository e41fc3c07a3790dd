/*
 * Lists the ways a download can fail. Each constant carries a string label that is separate from
 * its Java name, and Companion.fromLabel turns a stored label back into a constant.
 */
package app.download.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum DownloadError {
   Unknown("Unknown"),
   DiskNotMounted("DiskNotMounted"),
   InsufficientDiskSpace("InsufficientDiskSpace"),
   InvalidResumeFile("InvalidResumeFile"),
   /**
    * The labels, not the names, are what fromLabel matches. Several differ from the name:
    * ConnectionError has the label Connection and HttpClientError has HttpStatus4xx.
    */
   ConnectionError("Connection"),
   SecureConnectionError("SecureConnectionError"),
   HttpResumeRejected("HttpResumeRejected"),
   HttpClientError("HttpStatus4xx"),
   HttpClientError403("HttpStatus403"),
   HttpClientError404("HttpStatus404"),
   HttpServerError("HttpStatus5xx"),
   UnexpectedResponseState("UnexpectedResponseState"),
   NetworkReadError("NetworkReadError"),
   FileWriteError("FileWriteError"),
   ClearTextCommunicationNotPermitted("ClearText");

   @NotNull
   private final String label;
   public static final DownloadError.Companion Companion = new DownloadError.Companion((DefaultConstructorMarker)null);

   private DownloadError(String label) {
      this.label = label;
   }

   @NotNull
   public final String getLabel() {
      return this.label;
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Scans the constants in declaration order and returns the first whose label equals rawValue
       * exactly, case included. fromLabel("Connection") gives ConnectionError, while
       * fromLabel("ConnectionError") gives null, as does any other unknown label.
       */
      @Nullable
      public final DownloadError fromLabel(@NotNull String rawValue) {
         Intrinsics.checkParameterIsNotNull(rawValue, "rawValue");
         DownloadError[] values = DownloadError.values();
         int length = values.length;

         for(int i = 0; i < length; ++i) {
            DownloadError item = values[i];
            if (Intrinsics.areEqual((Object)item.getLabel(), (Object)rawValue)) {
               return item;
            }
         }

         return null;
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
