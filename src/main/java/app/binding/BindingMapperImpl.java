/*
 * Maps two layout resources, item_history and item_queue, to their binding classes. A layout id is
 * first turned into a small local code through layoutIdToType, then the root view's tag is checked
 * against the expected string before the matching binding is built. getLayoutId runs the same
 * mapping backwards, from tag to layout id. convertBrIdToString names the two BR ids it knows, and
 * collectDependencies returns the base adapters mapper as the single dependency.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.ui.binding.ItemHistoryBindingImpl;
import app.ui.binding.ItemQueueBindingImpl;

import com.gardato.download.BR;
import com.gardato.download.R;

import java.util.ArrayList;
import java.util.List;

public class BindingMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 stands for
   * a layout this mapper does not know, which is why the lookups below test for > 0.
   */
  private static final int LAYOUT_ITEMHISTORY = 1;

  private static final int LAYOUT_ITEMQUEUE = 2;

  /**
   * Filled once in the static block and only read afterwards; capacity 2 matches the two entries
   * put there.
   */
  private static final SparseIntArray layoutIdToType = new SparseIntArray(2);

  static  {
    layoutIdToType.put(R.layout.item_history, LAYOUT_ITEMHISTORY);
    layoutIdToType.put(R.layout.item_queue, LAYOUT_ITEMQUEUE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToType.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layoutId not in the table maps to 0, skips the tag check and the switch, and the method
    // returns null at the end.
    int localizedLayoutId = layoutIdToType.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout whose root view carries no tag fails with a RuntimeException rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMHISTORY: {
          // Only the exact tag builds the binding; a tag such as "layout/item_history_1" on this
          // layout reaches the IllegalArgumentException below instead of returning null.
          if ("layout/item_history_0".equals(tag)) {
            return new ItemHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUEUE: {
          if ("layout/item_queue_0".equals(tag)) {
            return new ItemQueueBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_queue is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any BR id other than item and _all yields null.
    return localId == BR.item ? "item" : localId == BR._all ? "_all" : null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/item_history_0".equals(tag)) {
      return R.layout.item_history;
    }
    // Unknown tags fall through to 0, and a null tag does too, because equals is called on the
    // string literal.
    return "layout/item_queue_0".equals(tag) ? R.layout.item_queue : 0;
  }
}
