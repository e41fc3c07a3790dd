/*
 * EditText helpers that wrap Kotlin function values in Android callbacks: editor actions go
 * through EditorActionListener and text edits go through EditTextWatcher.
 */
package app.view;

import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class EditTextKt {
    public static final void refreshText(EditText receiver$0) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        // Setting the text to its own current content fires the registered text watchers, so
        // setOnTextChanged listeners run again on unchanged text.
        receiver$0.setText(receiver$0.getText());
    }

    public static final void setOnEditorAction(EditText receiver$0, kotlin.jvm.functions.Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(action, "action");
        // This replaces any earlier editor-action listener. setOnTextChanged instead adds a
        // watcher, so calling that twice makes both listeners run.
        receiver$0.setOnEditorActionListener(new EditorActionListener(action));
    }

    public static final void setOnTextChanged(EditText receiver$0, kotlin.jvm.functions.Function1<? super CharSequence, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        receiver$0.addTextChangedListener(new EditTextWatcher(receiver$0, listener));
    }
}
