package app.io.errors;

import java.io.IOException;

/**
 * Exception thrown when an IO problem occurs writing the source data to the
 * sink, when the source data was read successfully.
 */
public class SinkIOException extends QuietIOException {

  /**
   * Creates an instance of this exception.
   */
  public SinkIOException(IOException cause) {
    // The cause's trace is the only one kept, since QuietIOException records none.
    super(cause);
  }
}
