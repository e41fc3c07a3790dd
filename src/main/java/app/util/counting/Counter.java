/*
 * Counts increments against a fixed limit; with limit 3, isBelowLimit turns false after the third
 * increment.
 */
package app.util.counting;

public final class Counter {

  private int count;
  private final int limit;

  public Counter(int limit) {
    this.limit = limit;
  }

  public void increment() {
    count++;
  }

  public boolean isBelowLimit() {
    return (count < limit);
  }

  @Override
  public String toString() {
    return "Counter(count=" + count + ", limit=" + limit + ")";
  }
}
