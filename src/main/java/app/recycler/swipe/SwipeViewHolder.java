/*
 * Hooks that SwipeItemCallback calls on a view holder when a drag or swipe starts and when its
 * view is cleared.
 */
package app.recycler.swipe;

public interface SwipeViewHolder {

  void onItemCleared();

  void onSwipeStarted();

  void onDragStarted();
}
