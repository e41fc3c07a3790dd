/*
 * Lets alert setup code add a button, given its string resource and click action.
 */
package app.extensions.messages;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AlertActions {
   void addAction(int textRes, Function0<Unit> action);
}
