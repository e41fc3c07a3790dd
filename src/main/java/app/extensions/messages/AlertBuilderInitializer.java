/*
 * Init block given to Anko's alert. It adds a Cancel button with no action, then runs the caller's
 * init with an AlertActionsImpl that wraps the same builder.
 */
package app.extensions.messages;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AlertBuilderInitializer extends Lambda implements Function1 {
   final Function1 init;

   AlertBuilderInitializer(Function1 init) {
      super(1);
      this.init = init;
   }

   @Override
   public Object invoke(Object builder) {
      this.configure((org.jetbrains.anko.AlertBuilder)builder);
      return Unit.INSTANCE;
   }

   public final void configure(org.jetbrains.anko.AlertBuilder<? extends AlertDialog> builder) {
      Intrinsics.checkParameterIsNotNull(builder, "receiver$0");
      // Cancel is added before the caller's init runs, so callers supply only the positive action.
      // android.R.string.cancel gives the platform's localized label.
      builder.negativeButton(android.R.string.cancel, NoOpDialogClickListener.INSTANCE);
      this.init.invoke(new AlertActionsImpl(builder));
   }
}
