/*
 * Switches a view between shown and GONE, so a hidden view also gives up its layout space.
 */
package app.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewKt {
    public static final void setGone(View receiver$0, boolean gone) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        // INVISIBLE is never used.
        receiver$0.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
