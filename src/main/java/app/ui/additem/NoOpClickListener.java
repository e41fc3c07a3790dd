/*
 * Singleton dialog button listener that does nothing, leaving closing to AlertDialog's own
 * handling.
 */
package app.ui.additem;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
