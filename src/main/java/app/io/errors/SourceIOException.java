package app.io.errors;

import java.io.IOException;

public class SourceIOException extends QuietIOException {

  /**
   * Creates an instance of this exception.
   */
  public SourceIOException(IOException cause) {
    // FileSinks throws this when a write fails and storage is unavailable.
    super(cause);
  }
}
