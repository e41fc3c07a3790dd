/*
 * Shared handler for the Cancel button that checks that the dialog argument is non-null and does
 * nothing else, leaving dismissal to the dialog itself. Every alert reuses the single INSTANCE.
 */
package app.extensions.messages;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpDialogClickListener extends Lambda implements Function1 {
   public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

   NoOpDialogClickListener() {
      super(1);
   }

   @Override
   public Object invoke(Object dialog) {
      this.onClick((DialogInterface)dialog);
      return Unit.INSTANCE;
   }

   public final void onClick(DialogInterface dialog) {
      Intrinsics.checkParameterIsNotNull(dialog, "it");
   }
}
