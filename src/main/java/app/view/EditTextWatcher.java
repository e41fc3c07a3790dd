/*
 * Adapts TextWatcher to one Kotlin listener. Only afterTextChanged does work, passing the
 * EditText's whole current text after each change, while the other two callbacks just check their
 * argument.
 */
package app.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class EditTextWatcher implements TextWatcher {
    final EditText editText;
    final kotlin.jvm.functions.Function1 listener;

    EditTextWatcher(EditText editText, kotlin.jvm.functions.Function1 listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkParameterIsNotNull(editable, "s");
        // The listener gets the field's text, not the change, so typing "c" into "ab" delivers
        // "abc".
        listener.invoke(editText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkParameterIsNotNull(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(charSequence, "text");
    }
}
