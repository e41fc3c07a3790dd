package app.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import e.f.b.j;

/**
 * Forwards the field's full current text after every change; the other two callbacks do nothing.
 */
public final class EditTextWatcher implements TextWatcher {
    final EditText editText;
    final e.f.a.b_2 listener;

    EditTextWatcher(EditText editText, e.f.a.b_2 listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        j.b(editable, "s");
        // Passes the field's text, not the editable argument, to the listener.
        listener.a(editText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        j.b(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        j.b(charSequence, "text");
    }
}
