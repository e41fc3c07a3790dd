/*
 * Pairs a value with a millisecond timestamp, which defaults to the current time from TimeUtils.
 */
package app.util.counting;

import kotlin.jvm.internal.Intrinsics;

public final class Timestamped<E> {

  private final long timestamp;
  private final E value;

  public Timestamped(E value, long timestamp) {
    this.value = value;
    this.timestamp = timestamp;
  }

  public Timestamped(E value) {
    this(value, TimeUtils.currentTimeMillis());
  }

  public long getTimestamp() {
    return timestamp;
  }

  public E getValue() {
    return value;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof Timestamped)) return false;
    Timestamped other = (Timestamped) obj;
    // Equality needs equal values (null equals null) and the same timestamp, so one value recorded
    // at two different times gives two unequal instances.
    return (Intrinsics.areEqual(value, other.value))
        && (timestamp == other.timestamp);
  }

  @Override
  public int hashCode() {
    int result = (value != null) ? value.hashCode() : 0;
    // The long timestamp is folded into an int by XOR of its high and low halves, so equal
    // instances hash alike.
    result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "Timestamped(value=" + value + ", timestamp=" + timestamp + ")";
  }
}
