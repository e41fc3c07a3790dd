/*
 * A ListView whose rows the user drags by a handle. A press on a row's dragHandle view takes over
 * the touch stream, dims the row and notes its position; each move updates the target row, and
 * lifting the finger restores the row and calls the DropListener with both positions. The list
 * itself does not move data: the listener must reorder the adapter. Without a listener no drag
 * starts.
 */
package com.brirevel.download.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.gardato.download.R;

/**
 * A list whose rows are dragged to a new place by their handle (the row's view with id
 * dragHandle). The row is dimmed while it moves; when it is let go over another row the drop
 * listener gets both positions, and it reorders the data.
 */
public class DxSortableListView extends ListView
{
	public interface DropListener
	{
		void onDrop(int from, int to);
	}

	/**
	 * Reordering is on only while a listener is set.
	 */
	private DropListener dropListener;
	/**
	 * Non-null only during a drag; onTouchEvent tests it to tell a drag from normal scrolling.
	 */
	private View dragView;
	/**
	 * Both positions hold INVALID_POSITION until the first drag.
	 */
	private int dragFrom = INVALID_POSITION;
	private int dragTo = INVALID_POSITION;

	public DxSortableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setDropListener(DropListener dropListener)
	{
		this.dropListener = dropListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Only a press can start a drag; later events of a drag are already sent to onTouchEvent.
		if (event.getAction() == MotionEvent.ACTION_DOWN && dropListener != null)
		{
			int position = pointToPosition((int)event.getX(), (int)event.getY());
			// getChildAt counts visible rows only, so the first visible position is subtracted.
			View row = position != INVALID_POSITION ? getChildAt(position - getFirstVisiblePosition()) : null;
			View handle = row != null ? row.findViewById(R.id.dragHandle) : null;
			if (handle != null && isOver(handle, event))
			{
				dragView = row;
				// The target starts at the dragged row, so a release without a move drops it on
				// its own place.
				dragFrom = dragTo = position;
				dragView.setAlpha(0.5f);
				// Returning true sends all further events of this touch to onTouchEvent, and the
				// row's own views get none.
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (dragView == null)
		{
			return super.onTouchEvent(event);
		}
		int position = pointToPosition((int)event.getX(), (int)event.getY());
		// Outside any row the last row touched stays the target, so a drop below the last row
		// lands on the last row reached.
		if (position != INVALID_POSITION)
		{
			dragTo = position;
		}
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
				// The drag ends before the listener runs, so the row is restored before the
				// adapter is changed.
				endDrag();
				dropListener.onDrop(dragFrom, dragTo);
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled touch ends the drag without a drop.
				endDrag();
				break;
		}
		// All events of a drag are consumed, so the list does not scroll while a row moves.
		return true;
	}

	private void endDrag()
	{
		dragView.setAlpha(1f);
		dragView = null;
	}

	private boolean isOver(View handle, MotionEvent event)
	{
		Rect bounds = new Rect();
		handle.getDrawingRect(bounds);
		// The handle's bounds are moved into the list's coordinates, which are those of the touch
		// event.
		offsetDescendantRectToMyCoords(handle, bounds);
		return bounds.contains((int)event.getX(), (int)event.getY());
	}
}
