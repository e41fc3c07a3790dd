/*
 * Arithmetic on download figures that may be missing: a time estimate from a byte count and a
 * rate, and a subtraction of two optional byte counts.
 */
package app.download.model;

import org.jetbrains.annotations.Nullable;

public final class DownloadMathKt {
   /**
    * Divides the byte count by the rate in floating point, so 5,000,000 bytes at 1,000,000 bytes
    * per second gives 5.0 seconds. A null count, a null rate or a rate of zero or less gives null,
    * which also rules out a division by zero.
    */
   @Nullable
   public static final TimeInterval estimateTime(@Nullable Long $this$estimateTime, @Nullable DataSpeed rate) {
      if ($this$estimateTime != null) {
         long value = $this$estimateTime.longValue();
         if (rate != null) {
            // no estimate without a positive download rate
            if (rate.getBytesPerSecond() <= 0L) {
               return null;
            } else {
               double seconds = (double)value / (double)rate.getBytesPerSecond();
               return TimeInterval.of(seconds);
            }
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Returns this minus other, or null when either side is null, so an unknown total stays
    * unknown.
    */
   @Nullable
   public static final Long difference(@Nullable Long $this$minus, @Nullable Long other) {
      if ($this$minus != null) {
         long value = $this$minus.longValue();
         if (other != null) {
            long otherValue = other.longValue();
            return value - otherValue;
         } else {
            return null;
         }
      } else {
         return null;
      }
   }
}
