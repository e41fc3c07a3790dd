package app.io.errors;

import java.io.IOException;

/**
 * As a WriteIOException, this also skips filling its stack trace.
 */
public class VerifyIOException extends WriteIOException {

  /**
   * Creates an instance of this exception.
   */
  public VerifyIOException(IOException cause) {
    super(cause);
  }
}
