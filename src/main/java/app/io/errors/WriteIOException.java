package app.io.errors;

import java.io.IOException;

/**
 * An IOException from an error while writing. This exception has no stack
 * trace.
 */
public class WriteIOException extends IOException {

  /**
   * Creates an instance of this exception.
   */
  public WriteIOException(IOException cause) {
    super(cause);
  }

  /**
   * copyAndClose replaces this with another type based on storage state. VerifyIOException extends
   * it.
   */
  @Override
  public Throwable fillInStackTrace() {
    return this;
  }
}
