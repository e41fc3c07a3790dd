package app.view;

import android.widget.EditText;

import e.f.b.j;
import e.r;

public final class EditTextKt {
    public static final void refreshText(EditText receiver$0) {
        j.b(receiver$0, "receiver$0");
        // Setting the same text again fires attached text watchers once more.
        receiver$0.setText(receiver$0.getText());
    }

    public static final void setOnEditorAction(EditText receiver$0, e.f.a.a_2<r> action) {
        j.b(receiver$0, "receiver$0");
        j.b(action, "action");
        receiver$0.setOnEditorActionListener(new EditorActionListener(action));
    }

    public static final void setOnTextChanged(EditText receiver$0, e.f.a.b_2<? super CharSequence, r> listener) {
        j.b(receiver$0, "receiver$0");
        j.b(listener, "listener");
        // Adds rather than replaces, so repeated calls stack several listeners.
        receiver$0.addTextChangedListener(new EditTextWatcher(receiver$0, listener));
    }
}
