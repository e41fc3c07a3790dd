/*
 * Time helpers: current epoch milliseconds, and a time moved back by seconds converted through
 * TimeInterval.toMillis.
 */
package app.util.counting;

import app.download.model.TimeInterval;

import java.util.Date;

public final class TimeUtils {

  public static long currentTimeMillis() {
    return new Date().getTime();
  }

  public static long subtractOffset(long timeMillis, double seconds) {
    return timeMillis - TimeInterval.toMillis(seconds);
  }
}
