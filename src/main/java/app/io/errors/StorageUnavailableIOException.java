/*
 * Wraps the IOException of a failed write in a QuietIOException subtype that callers can tell
 * apart by its type.
 */
package app.io.errors;

import java.io.IOException;

public class StorageUnavailableIOException extends QuietIOException {

  /**
   * Creates an instance of this exception.
   */
  public StorageUnavailableIOException(IOException cause) {
    // FileSinks throws this when a write fails and storage is unavailable.
    super(cause);
  }
}
