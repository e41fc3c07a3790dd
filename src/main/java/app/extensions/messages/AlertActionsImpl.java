package app.extensions.messages;

import androidx.appcompat.app.m;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AlertActionsImpl implements AlertActions {
   private final h.a.a.a_2<m> builder;

   public AlertActionsImpl(h.a.a.a_2<? extends m> alertBuilder) {
      Intrinsics.checkParameterIsNotNull(alertBuilder, "alertBuilder");
      // Unchecked cast that only widens the wildcard. Generics are erased, so nothing is checked
      // at runtime.
      this.builder = (h.a.a.a_2<m>)alertBuilder;
   }

   @Override
   public void addAction(int textRes, Function0<Unit> action) {
      Intrinsics.checkParameterIsNotNull(action, "action");
      // Each action is wrapped so that it runs without the dialog argument.
      this.builder.a(textRes, new AlertCancelAction(action));
   }
}
