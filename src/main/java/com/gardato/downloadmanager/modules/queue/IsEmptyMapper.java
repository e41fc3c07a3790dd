/*
 * Serves as one shared RxJava mapping function: apply casts the incoming value to a set and
 * returns whether it holds no ids.
 */
package com.gardato.downloadmanager.modules.queue;

import java.util.Set;

/**
 * Maps a set of download ids to true when it is empty. This value feeds hasNoDownloads.
 */
final class IsEmptyMapper<T, R> implements io.reactivex.functions.Function {
  public static final IsEmptyMapper INSTANCE = new IsEmptyMapper();

  public final boolean isEmpty(Set<Long> it) {
    // A null set throws here instead of counting as empty.
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
    return it.isEmpty();
  }

  IsEmptyMapper() {
  }

  @Override
  public Object apply(Object t) {
    return this.isEmpty((Set)t);
  }
}
