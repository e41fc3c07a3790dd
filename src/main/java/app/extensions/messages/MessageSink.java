/*
 * Contract for showing error and success messages with an optional title. MessageSinkDefaults
 * supplies a null title when a caller leaves it out.
 */
package app.extensions.messages;

public interface MessageSink {
   void showErrorMessage(String message, String title);

   void showSuccessMessage(String message, String title);

   public static final class MessageSinkDefaults {
      public static void showSuccessMessage(MessageSink sink, String message, String title, int mask, Object superCall) {
         if(superCall == null) {
            String actualTitle = title;
            // Bit 2 of mask marks the title as omitted: mask 2 gives a null title, and mask 0
            // keeps the one passed in. A non-null superCall always throws.
            if((mask & 2) != 0) {
               actualTitle = null;
            }

            sink.showSuccessMessage(message, actualTitle);
         } else {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSuccessMessage");
         }
      }
   }
}
