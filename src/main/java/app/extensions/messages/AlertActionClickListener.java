/*
 * A Kotlin one-argument lambda whose invoke casts its argument to DialogInterface, null-checks it
 * and then runs the stored action, returning Unit.
 */
package app.extensions.messages;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts a no-argument action to a one-argument click callback. The dialog is null-checked but not
 * passed on.
 */
final class AlertActionClickListener extends Lambda implements Function1 {
   final Function0 action;

   AlertActionClickListener(Function0 action) {
      // Arity 1 for Kotlin's Lambda, matching Function1.
      super(1);
      this.action = action;
   }

   @Override
   public Object invoke(Object dialog) {
      // An argument that is not a DialogInterface throws ClassCastException here, before the
      // action runs.
      this.onClick((DialogInterface)dialog);
      return Unit.INSTANCE;
   }

   public final void onClick(DialogInterface dialog) {
      Intrinsics.checkParameterIsNotNull(dialog, "it");
      this.action.invoke();
   }
}
