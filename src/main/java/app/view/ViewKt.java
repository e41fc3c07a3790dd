package app.view;

import android.view.View;

import e.f.b.j;

public final class ViewKt {
    public static final void setGone(View receiver$0, boolean gone) {
        j.b(receiver$0, "receiver$0");
        // 8 is View.GONE and 0 is View.VISIBLE; INVISIBLE is never used.
        receiver$0.setVisibility(gone ? 8 : 0);
    }
}
