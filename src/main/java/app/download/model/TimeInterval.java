/*
 * Immutable span of time in seconds, the type estimateTime returns, with a static helper that
 * converts seconds to rounded milliseconds. Instances compare and hash by the exact double value.
 */
package app.download.model;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

public final class TimeInterval {
   private final double seconds;

   private TimeInterval(double seconds) {
      this.seconds = seconds;
   }

   public final double getSeconds() {
      return this.seconds;
   }

   /**
    * Multiplies by 1000 and rounds to the nearest long: 0.25 seconds gives 250 and 0.0004 seconds
    * gives 0. MathKt.roundToLong throws IllegalArgumentException for NaN.
    */
   public static final long toMillis(double seconds) {
      double millisPerSecond = 1000;
      return MathKt.roundToLong(millisPerSecond * seconds);
   }

   @NotNull
   public static final TimeInterval of(double seconds) {
      return new TimeInterval(seconds);
   }

   public static boolean equalsImpl(double $this, Object other) {
      if (other instanceof TimeInterval) {
         // Double.compare makes NaN equal to itself and tells 0.0 from -0.0, in line with the
         // bit-based hash.
         if (Double.compare($this, ((TimeInterval)other).getSeconds()) == 0) {
            return true;
         }
      }

      return false;
   }

   public static double constructorImpl(double seconds) {
      return seconds;
   }

   public static int hashCodeImpl(double $this) {
      long bits = Double.doubleToLongBits($this);
      return (int)(bits ^ bits >>> 32);
   }

   @NotNull
   public static String toStringImpl(double $this) {
      return "TimeInterval(seconds=" + $this + ")";
   }

   @Override
   public boolean equals(Object other) {
      return equalsImpl(this.seconds, other);
   }

   @Override
   public int hashCode() {
      return hashCodeImpl(this.seconds);
   }

   @NotNull
   @Override
   public String toString() {
      return toStringImpl(this.seconds);
   }
}
