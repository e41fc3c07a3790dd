package app.recycler.swipe;

/**
 * Callbacks that SwipeItemCallback uses to report a finished drag move or a start-direction swipe
 * by adapter position.
 */
public interface SwipeActionListener {

  void onItemMoved(int fromPosition, int toPosition);

  void onItemSwiped(int position);
}
