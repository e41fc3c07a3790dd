/*
 * Shows an alert with a message, an optional title resource id, and setup for its buttons.
 */
package app.extensions.messages;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AlertDisplay {
   void showAlert(String message, Integer titleRes, Function1<? super AlertActions, Unit> init);
}
