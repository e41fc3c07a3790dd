package app.view;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import e.f.b.j;

public final class FabKt {
    public static final void setShown(FloatingActionButton receiver$0, boolean isShown) {
        j.b(receiver$0, "receiver$0");
        // True calls d() and false calls b() on the button.
        if (isShown) {
            receiver$0.d();
        } else {
            receiver$0.b();
        }
    }
}
