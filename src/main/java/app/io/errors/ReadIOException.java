package app.io.errors;

import java.io.IOException;

/**
 * An IOException for errors while reading. This exception has no stack trace.
 */
public class ReadIOException extends IOException {

  /**
   * Creates an instance of this exception.
   */
  public ReadIOException(IOException cause) {
    super(cause);
  }

  /**
   * OkioStreams wraps non-interrupt read failures in this. copyAndClose passes them through
   * unmapped.
   */
  @Override
  public Throwable fillInStackTrace() {
    return this;
  }
}
