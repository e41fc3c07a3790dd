/*
 * Observer function for the view model's state: invoke casts each value to a ConsentState and
 * updates the captured dialog through ConsentDialogViews.
 */
package app.ads.adapter;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StateRenderFunction extends Lambda implements Function1 {

    StateRenderFunction(AlertDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    public final void renderState(ConsentState state) {
        // A null state would throw here. The view model never posts null, because setState
        // defaults to the privacy notice.
        Intrinsics.checkParameterIsNotNull(state, "state");
        ConsentDialogViews.renderState(this.dialog, state);
    }

    @Override
    public Object invoke(Object value) {
        this.renderState((ConsentState) value);
        return Unit.INSTANCE;
    }

    final AlertDialog dialog;
}
