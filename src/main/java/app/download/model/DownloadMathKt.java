package app.download.model;

import org.jetbrains.annotations.Nullable;

/**
 * Helpers over nullable byte counts; a null input gives a null result.
 */
public final class DownloadMathKt {
   @Nullable
   public static final TimeInterval estimateTime(@Nullable Long $this$estimateTime, @Nullable DataSpeed rate) {
      if ($this$estimateTime != null) {
         long value = $this$estimateTime.longValue();
         if (rate != null) {
            // no estimate without a positive download rate
            if (rate.getBytesPerSecond() <= 0L) {
               return null;
            } else {
               double v = (double)value;
               double v1 = (double)rate.getBytesPerSecond();
               v = v / v1;
               TimeInterval.constructorImpl(v);
               return TimeInterval.of(v);
            }
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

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
