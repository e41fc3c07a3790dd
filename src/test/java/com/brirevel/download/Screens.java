/*
 * Reads back what the screens asked the system to start, from the intents Robolectric records, and
 * drives list context menus and visibility checks. The started-activity and started-service
 * lookups consume recorded intents in order, so each call only sees starts that no earlier lookup
 * has consumed.
 */
package com.brirevel.download;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the older screens: what they asked the system to start, and their context menus. */
public final class Screens {
    private Screens() {
    }

    private static ShadowApplication application() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** FileProvider keeps the roots it read for the process, but each test has storage folders of its own. */
    public static void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field, so it is reached by reflection and read with a null
        // instance.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The first activity started since the last call that matches, skipping the others; null if none. */
    public static Intent findStartedActivity(Predicate<Intent> match) {
        // Each getNextStartedActivity call removes one recorded intent, so non-matching starts are
        // dropped for good and a later search cannot find them.
        for (Intent intent; (intent = application().getNextStartedActivity()) != null; ) {
            if (match.test(intent)) {
                return intent;
            }
        }
        return null;
    }

    public static Intent startedActivity(Predicate<Intent> match) {
        Intent intent = findStartedActivity(match);
        assertNotNull("no such activity was started", intent);
        return intent;
    }

    public static Intent startedService(Predicate<Intent> match) {
        // Consumes non-matching services the same way, but fails instead of returning null.
        for (Intent intent; (intent = application().getNextStartedService()) != null; ) {
            if (match.test(intent)) {
                return intent;
            }
        }
        throw new AssertionError("no such service was started");
    }

    public static Predicate<Intent> component(Class<?> type) {
        // Intents with no component set, such as the ACTION_VIEW ones, never match.
        return intent -> intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName());
    }

    /** Long-presses the row and picks the item of the context menu shown. */
    public static void pickContextItem(ListView list, int position, int itemId) {
        // The position is in adapter terms; subtracting the first visible position gives the child
        // index among the rows on screen.
        assertTrue(list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition())));
        // Under Robolectric the context menu appears as an AlertDialog whose list adapter holds
        // the menu items.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
                menu.getListView().performItemClick(null, i, i);
                // Idling lets work posted by the item's handler run before the caller checks its
                // effects.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("the menu has no such item");
    }

    public static <T extends View> T shown(View view) {
        assertNotNull(view);
        assertTrue(view + " is not shown", view.isShown());
        // The unchecked cast lets callers assign the result to the View subtype they expect; a
        // wrong type fails at that assignment.
        @SuppressWarnings("unchecked")
        T shown = (T) view;
        return shown;
    }
}
