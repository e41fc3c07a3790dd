package app.io.errors;

import java.io.IOException;

/**
 * Exception thrown when a write fails because the storage lacks free space.
 */
public class InsufficientSpaceIOException extends QuietIOException {

  /**
   * Creates an instance of this exception.
   */
  public InsufficientSpaceIOException(IOException cause) {
    // The cause's trace is the only one kept, since QuietIOException records none.
    super(cause);
  }
}
