/*
 * Shows AppCompat-styled Anko alerts for a context. The resource-id overload resolves the optional
 * title to a string or null and passes it to the string overload. That overload builds the dialog
 * through AlertBuilderInitializer, which adds Cancel and then the caller's actions, and shows it
 * immediately.
 */
package app.extensions.messages;

import android.content.Context;

import app.extensions.ContextStringExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AlertPresenter implements AlertDisplay {
   private final Context context;

   public AlertPresenter(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.context = context;
   }

   public void showAlert(String message, String title, Function1<? super AlertActions, Unit> init) {
      Intrinsics.checkParameterIsNotNull(message, "message");
      Intrinsics.checkParameterIsNotNull(init, "init");
      // title is null here when the overload below received a null title id.
      org.jetbrains.anko.DialogsKt.alert(this.context, org.jetbrains.anko.appcompat.v7.SupportAlertBuilderKt.getAppcompat(), message, title, new AlertBuilderInitializer(init)).show();
   }

   @Override
   public void showAlert(String message, Integer titleRes, Function1<? super AlertActions, Unit> init) {
      Intrinsics.checkParameterIsNotNull(message, "message");
      Intrinsics.checkParameterIsNotNull(init, "init");
      this.showAlert(message, ContextStringExtKt.getStringOrNull(this.context, titleRes), init);
   }
}
