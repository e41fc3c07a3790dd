/*
 * Snackbar styling helpers. applyStyle maps a SnackbarStyle to one of two fixed opaque colors and
 * paints the snackbar's view through setBackgroundColor. Both helpers return the same snackbar, so
 * calls can be chained.
 */
package app.view;

import android.graphics.Color;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public final class SnackbarKt {
    private static final int successColor = Color.rgb(92, 184, 92);
    private static final int errorColor   = Color.rgb(217, 83, 79);

    public static final Snackbar setBackgroundColor(Snackbar receiver$0, int color) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        receiver$0.getView().setBackgroundColor(color);
        return receiver$0;
    }

    public static final Snackbar applyStyle(Snackbar receiver$0, SnackbarStyle style) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(style, "style");
        int color;
        switch (style) {
            case Error:
                color = errorColor;
                break;
            case Success:
                color = successColor;
                break;
            default:
                // This is reached only by a SnackbarStyle constant that has no case above, and
                // both current constants have one.
                throw new NoWhenBranchMatchedException();
        }
        setBackgroundColor(receiver$0, color);
        return receiver$0;
    }
}
