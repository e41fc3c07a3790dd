package com.gardato.downloadmanager.modules.engine.worker;

import app.download.model.QueueItem;
import app.download.http.HttpServerException;
import app.download.http.HttpUnexpectedStatusException;
import app.download.http.NetworkFailureException;
import com.gardato.downloadmanager.modules.engine.ErrorMapper;

public final class DownloadErrorsKt {

  public static final DownloadFailure toDownloadFailure(
      Throwable error,
      QueueItem item) {
    return createDownloadFailure(error, item);
  }

  public static final boolean isRetryable(Throwable error) {
    return isNetworkException(error) ? true : false;
  }

  private static final DownloadFailure createDownloadFailure(
      Throwable error,
      QueueItem item) {
    // The failure pairs the item with the code ErrorMapper derives from the error.
    return new DownloadFailure(item, ErrorMapper.toErrorCode(error));
  }

  private static final boolean isNetworkException(Throwable error) {
    // The instanceof checks also accept subclasses; a null error matches none and is not
    // retryable.
    if (error instanceof HttpServerException) return true;
    if (error instanceof HttpUnexpectedStatusException) return true;
    if (error instanceof NetworkFailureException) return true;
    return false;
  }
}
