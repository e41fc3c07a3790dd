// Stand-in for Anko's AlertBuilder (org.jetbrains.anko, not served by the registry): only the
// members this app calls, backed by AppCompat's AlertDialog.Builder (see AppcompatAlertBuilder).
package org.jetbrains.anko;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AlertBuilder<D extends DialogInterface> {
    void setTitle(CharSequence title);

    void setMessage(CharSequence message);

    void positiveButton(int buttonTextResource, Function1<? super DialogInterface, Unit> onClicked);

    void negativeButton(int buttonTextResource, Function1<? super DialogInterface, Unit> onClicked);

    D show();
}
