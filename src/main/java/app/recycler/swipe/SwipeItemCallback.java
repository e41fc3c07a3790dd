/*
 * Handles swipe and drag for RecyclerView rows through ItemTouchHelper. Swipes go toward START
 * only and drags go up and down, each gated by its flag. onMove records positions, and clearView
 * reports them to the listener once the drag ends; onSwiped reports a swipe at once. drawItem
 * paints swipe frames with a colored background and an optional overlay. Holders that implement
 * SwipeViewHolder are told when a gesture starts and when their row is cleared.
 */
package app.recycler.swipe;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.drawing.CanvasKt;

public final class SwipeItemCallback extends ItemTouchHelper.Callback {

  private final SwipeActionListener listener;
  private ColorDrawable background = new ColorDrawable();
  private Drawable overlayDrawable;
  /**
   * Pending drag positions. Both are null when no move is waiting to be reported.
   */
  private Integer fromPosition;
  private Integer toPosition;
  private boolean swipeEnabled;
  private boolean dragEnabled;

  public SwipeItemCallback(SwipeActionListener adapter) {
    listener = adapter;
  }

  private void notifyPendingMove() {
    // Both positions are cleared before the listener runs, so a later clearView without a new
    // onMove reports nothing.
    if (fromPosition != null && toPosition != null) {
      int from = fromPosition;
      int to = toPosition;
      fromPosition = null;
      toPosition = null;
      listener.onItemMoved(from, to);
    }
  }

  @Override
  public boolean onMove(
      RecyclerView recyclerView,
      RecyclerView.ViewHolder source,
      RecyclerView.ViewHolder target) {

    // Each call overwrites both values, so a drag across several rows yields only the latest pair.
    // No adapter change happens here.
    fromPosition = source.getAdapterPosition();
    toPosition = target.getAdapterPosition();
    return true;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    // Only START swipes reach the listener; any other direction is ignored.
    if (direction == ItemTouchHelper.START) {
      listener.onItemSwiped(viewHolder.getAdapterPosition());
    }
  }

  @Override
  public int getMovementFlags(
      RecyclerView recyclerView,
      RecyclerView.ViewHolder viewHolder) {

    int swipeFlags = (swipeEnabled) ? ItemTouchHelper.START : 0;
    int dragFlags = (dragEnabled) ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
    return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return swipeEnabled;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return dragEnabled;
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    if (viewHolder instanceof SwipeViewHolder) {
      ((SwipeViewHolder) viewHolder).onItemCleared();
    }
    // A move is reported only once the gesture ends and the view is cleared, giving one listener
    // call per drag rather than one per onMove.
    notifyPendingMove();
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    if (viewHolder instanceof SwipeViewHolder) {
      if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
        ((SwipeViewHolder) viewHolder).onDragStarted();
      } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
        ((SwipeViewHolder) viewHolder).onSwipeStarted();
      }
    }
    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void onChildDraw(
      Canvas canvas,
      RecyclerView recyclerView,
      RecyclerView.ViewHolder viewHolder,
      float dX,
      float dY,
      int actionState,
      boolean isCurrentlyActive) {

    // Only swipe frames get custom drawing; drag frames use the default rendering.
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      drawItem(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    } else {
      super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
  }

  private void drawItem(
      Canvas canvas,
      RecyclerView recyclerView,
      RecyclerView.ViewHolder viewHolder,
      float dX,
      float dY,
      int actionState,
      boolean isCurrentlyActive) {

    View itemView = viewHolder.itemView;

    // Once the row is back at rest with no finger down, the default drawing runs, so the view's
    // translation returns to dX, which is zero.
    boolean swipeBack = dX == 0 && !isCurrentlyActive;
    if (swipeBack) {
      CanvasKt.drawClearRect(canvas,
          itemView.getRight() + dX,
          itemView.getTop(),
          itemView.getRight(),
          itemView.getBottom());
      super.onChildDraw(
          canvas,
          recyclerView,
          viewHolder,
          dX,
          dY,
          actionState,
          isCurrentlyActive);
    } else {
      // Otherwise the row is shifted by dX and the background fills the uncovered strip. With
      // right 1000 and dX −120, the background spans 880 to 1000.
      itemView.setTranslationX(dX);
      background.setBounds(
          itemView.getRight() + (int) dX,
          itemView.getTop(),
          itemView.getRight(),
          itemView.getBottom());
      background.draw(canvas);
      // The overlay is positioned against the item view every frame, so it follows layout changes.
      if (overlayDrawable != null) {
        ItemViewUtils.positionDrawable(overlayDrawable, itemView);
        overlayDrawable.draw(canvas);
      }
    }
  }

  public void setBackgroundColor(int color) {
    background.setColor(color);
  }

  public void setOverlayDrawable(Drawable drawable) {
    overlayDrawable = drawable;
  }

  /**
   * The two flags are read on each call of getMovementFlags, isItemViewSwipeEnabled and
   * isLongPressDragEnabled.
   */
  public void setSwipeEnabled(boolean enabled) {
    swipeEnabled = enabled;
  }

  public void setDragEnabled(boolean enabled) {
    dragEnabled = enabled;
  }
}
