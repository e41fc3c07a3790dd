/*
 * Adapts AlertActions onto an Anko AlertBuilder. Each addAction call sets the builder's positive
 * button, with the action wrapped in AlertActionClickListener.
 */
package app.extensions.messages;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AlertActionsImpl implements AlertActions {
   private final org.jetbrains.anko.AlertBuilder<AlertDialog> builder;

   public AlertActionsImpl(org.jetbrains.anko.AlertBuilder<? extends AlertDialog> alertBuilder) {
      Intrinsics.checkParameterIsNotNull(alertBuilder, "alertBuilder");
      this.builder = (org.jetbrains.anko.AlertBuilder<AlertDialog>)alertBuilder;
   }

   @Override
   public void addAction(int textRes, Function0<Unit> action) {
      Intrinsics.checkParameterIsNotNull(action, "action");
      // A dialog builder holds one positive button, so a second addAction replaces the first label
      // and action instead of adding another button.
      this.builder.positiveButton(textRes, new AlertActionClickListener(action));
   }
}
