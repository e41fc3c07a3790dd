/*
 * Runs a stored action when the keyboard's Done action fires and reports the event as handled. Any
 * other action id returns false, so the TextView's own handling goes on.
 */
package app.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final kotlin.jvm.functions.Function0 action;

    EditorActionListener(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            action.invoke();
            return true;
        }
        return false;
    }
}
