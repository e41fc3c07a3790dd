package app.util.collections;

import e.a.i;
import e.f.a.b_2;
import e.f.b.j;
import e.r;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CollectionUtils {

  /**
   * Calls onEach in iteration order and returns a new list holding the same items.
   */
  public static <E> List<E> forEachToList(Collection<? extends E> collection, b_2<? super E, r> onEach) {
    j.b(collection, "receiver$0");
    j.b(onEach, "onEach");
    List<E> result = new ArrayList<>(i.a(collection, 10));
    Iterator<? extends E> it = collection.iterator();
    while (it.hasNext()) {
      E item = it.next();
      onEach.a(item);
      result.add(item);
    }
    return result;
  }

  public static <E> boolean removeFirstMatch(LinkedList<E> list, b_2<? super E, Boolean> predicate) {
    j.b(list, "receiver$0");
    j.b(predicate, "predicate");
    Object obj = i.d(list);
    // Returns false for a null item or a failed predicate, and leaves the list unchanged.
    if (obj == null || !((Boolean) predicate.a((E) obj)).booleanValue()) {
      return false;
    }
    return list.remove(obj);
  }

  public static <E> void removeAllMatching(LinkedList<E> list, b_2<? super E, Boolean> predicate) {
    j.b(list, "receiver$0");
    j.b(predicate, "predicate");
    // Repeats until removeFirstMatch returns false. Each pass removes one item.
    while (removeFirstMatch(list, predicate)) {
    }
  }
}
