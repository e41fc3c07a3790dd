package app.io.errors;

import java.io.IOException;

/**
 * An exception whose stack trace is not filled on creation.
 */
public class QuietIOException extends IOException {

  /**
   * Creates an instance of this exception.
   */
  public QuietIOException(IOException cause) {
    super(cause);
  }

  /**
   * Returning this skips capturing the trace. Only the cause, if it recorded one, has a trace.
   */
  @Override
  public Throwable fillInStackTrace() {
    return this;
  }
}
