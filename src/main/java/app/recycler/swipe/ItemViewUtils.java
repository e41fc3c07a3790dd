/*
 * Helpers for swipeable rows: one places a drawable inside an item view, the other re-attaches an
 * ItemTouchHelper to a RecyclerView.
 */
package app.recycler.swipe;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewUtils {

  public static void positionDrawable(Drawable drawable, View view) {
    computeDrawableBounds(drawable, view);
  }

  public static void resetAndAttach(ItemTouchHelper helper, RecyclerView recyclerView) {
    // ItemTouchHelper ignores an attach to the RecyclerView it already has, so detaching first
    // forces a fresh attach.
    helper.attachToRecyclerView(null);
    helper.attachToRecyclerView(recyclerView);
  }

  private static void computeDrawableBounds(Drawable drawable, View view) {
    int height = view.getBottom() - view.getTop();
    int drawableWidth = drawable.getIntrinsicWidth();
    int drawableHeight = drawable.getIntrinsicHeight();
    int top = view.getTop() + (height - drawableHeight) / 2;
    int bottom = top + drawableHeight;
    // The horizontal margin equals the vertical gap. For a view 100 high with a 40×40 drawable,
    // the gap is 30, so the drawable spans right−70 to right−30, 30 below the top.
    int margin = (height - drawableHeight) / 2;
    drawable.setBounds(
        view.getRight() - margin - drawableWidth,
        top,
        view.getRight() - margin,
        bottom);
  }
}
