/*
 * Shows messages as long snackbars anchored to the given view. An optional title is placed on a
 * line above the message, and the snackbar is then styled as Error or Success through
 * SnackbarKt.applyStyle, on the same object that was shown.
 */
package app.extensions.messages;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.view.SnackbarKt;
import app.view.SnackbarStyle;

import kotlin.jvm.internal.Intrinsics;

public final class SnackbarMessenger implements MessageSink {
   private final View view;

   public SnackbarMessenger(View view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      this.view = view;
   }

   /**
    * With a title the text becomes two lines, for example title "Saved" and message "Done" give
    * "Saved\nDone". A null title leaves the message as it is.
    */
   private final String formatMessage(String message, String title) {
      String result = message;
      if(title != null) {
         result = title + "\n" + message;
      }

      return result;
   }

   @Override
   public void showErrorMessage(String message, String title) {
      Intrinsics.checkParameterIsNotNull(message, "message");
      // LENGTH_LONG applies to both kinds of message. The view only anchors the snackbar;
      // Snackbar.make finds a suitable parent from it.
      Snackbar snackbar = Snackbar.make(this.view, this.formatMessage(message, title), Snackbar.LENGTH_LONG);
      snackbar.show();
      Intrinsics.checkExpressionValueIsNotNull(snackbar, "Snackbar\n        .make(t…        .apply { show() }");
      SnackbarKt.applyStyle(snackbar, SnackbarStyle.Error);
   }

   @Override
   public void showSuccessMessage(String message, String title) {
      Intrinsics.checkParameterIsNotNull(message, "message");
      Snackbar snackbar = Snackbar.make(this.view, this.formatMessage(message, title), Snackbar.LENGTH_LONG);
      snackbar.show();
      Intrinsics.checkExpressionValueIsNotNull(snackbar, "Snackbar\n        .make(t…        .apply { show() }");
      SnackbarKt.applyStyle(snackbar, SnackbarStyle.Success);
   }
}
