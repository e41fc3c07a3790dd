package com.gardato.downloadmanager.modules.queue;

import java.util.Set;

/**
 * Maps a set of download ids to true when it is empty. This value feeds hasNoDownloads.
 */
final class IsEmptyFilter<T, R> implements d.a.d.f_2 {
  public static final IsEmptyFilter INSTANCE = new IsEmptyFilter();

  public final boolean isEmpty(Set<Long> it) {
    e.f.b.j.b(it, "it");
    return it.isEmpty();
  }

  IsEmptyFilter() {
  }

  @Override
  public Object apply(Object t) {
    return this.isEmpty((Set)t);
  }
}
