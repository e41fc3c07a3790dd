/*
 * Collection helpers: one runs an action on each element while copying the elements to a new list,
 * the others remove elements that satisfy a predicate from a LinkedList.
 */
package app.util.collections;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CollectionUtils {

  public static <E> List<E> forEachToList(Collection<? extends E> collection, Function1<? super E, Unit> onEach) {
    Intrinsics.checkParameterIsNotNull(collection, "receiver$0");
    Intrinsics.checkParameterIsNotNull(onEach, "onEach");
    // The new list is sized to the collection, so it keeps the same elements in iteration order
    // and needs no regrowth.
    List<E> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(collection, 10));
    Iterator<? extends E> it = collection.iterator();
    while (it.hasNext()) {
      E item = it.next();
      // The action runs before the item is added, so a throwing action leaves the returned list
      // unbuilt.
      onEach.invoke(item);
      result.add(item);
    }
    return result;
  }

  public static <E> boolean removeFirstMatch(LinkedList<E> list, Function1<? super E, Boolean> predicate) {
    Intrinsics.checkParameterIsNotNull(list, "receiver$0");
    Intrinsics.checkParameterIsNotNull(predicate, "predicate");
    Object match = CollectionsKt.firstOrNull(list, predicate);
    // Returns false when no item matches, or the match is null, and leaves the list unchanged.
    if (match == null) {
      return false;
    }
    // The element is removed by equality, starting from the head of the list.
    return list.remove(match);
  }

  public static <E> void removeAllMatching(LinkedList<E> list, Function1<? super E, Boolean> predicate) {
    Intrinsics.checkParameterIsNotNull(list, "receiver$0");
    Intrinsics.checkParameterIsNotNull(predicate, "predicate");
    // Each pass rescans from the head. For [1,2,1,3] with "equals 1", two passes remove both 1s
    // and the third returns false. A matching null element also ends the loop.
    while (removeFirstMatch(list, predicate)) {
    }
  }
}
