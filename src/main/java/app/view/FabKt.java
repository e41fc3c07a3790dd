package app.view;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

public final class FabKt {
    public static final void setShown(FloatingActionButton receiver$0, boolean isShown) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        // True calls show() and false calls hide() on the button.
        if (isShown) {
            receiver$0.show();
        } else {
            receiver$0.hide();
        }
    }
}
