/*
 * Wraps a download rate in bytes per second as an immutable value. Two instances are equal, and
 * hash alike, when their rates match, and of is the only public way to create one.
 */
package app.download.model;

import org.jetbrains.annotations.NotNull;

public final class DataSpeed {
   private final long bytesPerSecond;

   private DataSpeed(long bytesPerSecond) {
      this.bytesPerSecond = bytesPerSecond;
   }

   public final long getBytesPerSecond() {
      return this.bytesPerSecond;
   }

   @NotNull
   public static final DataSpeed of(long bytesPerSecond) {
      return new DataSpeed(bytesPerSecond);
   }

   /**
    * Static forms of equals, hashCode and toString take the raw rate, and the instance methods
    * pass their own field to them.
    */
   public static boolean equalsImpl(long $this, Object other) {
      if (other instanceof DataSpeed) {
         if ($this == ((DataSpeed)other).getBytesPerSecond()) {
            return true;
         }
      }

      return false;
   }

   public static long constructorImpl(long bytesPerSecond) {
      return bytesPerSecond;
   }

   public static int hashCodeImpl(long $this) {
      // Folds the high 32 bits into the low 32 bits, as Long.hashCode does, so a rate of 1024
      // hashes to 1024.
      return (int)($this ^ $this >>> 32);
   }

   @NotNull
   public static String toStringImpl(long $this) {
      return "DataSpeed(bytesPerSecond=" + $this + ")";
   }

   @Override
   public boolean equals(Object other) {
      return equalsImpl(this.bytesPerSecond, other);
   }

   @Override
   public int hashCode() {
      return hashCodeImpl(this.bytesPerSecond);
   }

   @NotNull
   @Override
   public String toString() {
      return toStringImpl(this.bytesPerSecond);
   }
}
