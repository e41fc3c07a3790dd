/*
 * Pairs a queue item with the error that stopped it and turns that error into one of four
 * RecoveryAction values for the caller to act on. equals and hashCode use both fields, so two
 * failures match only when both their items and their reasons are equal.
 */
package com.gardato.downloadmanager.modules.engine.worker;

import app.download.model.QueueItem;
import java.util.Objects;
import kotlin.NoWhenBranchMatchedException;

public final class DownloadFailure {

  private final QueueItem item;
  private final app.download.model.DownloadError reason;

  /**
   * No argument checks: a null item or reason is stored, and getRecoveryAction is the only method
   * that rejects a null reason.
   */
  public DownloadFailure(QueueItem item, app.download.model.DownloadError reason) {
    this.item = item;
    this.reason = reason;
  }

  /**
   * Maps the failure reason to what the owner should do. Network and I/O faults retry later, disk
   * problems halt the whole queue, a rejected resume restarts from scratch, and client-side HTTP
   * errors move the item to history.
   */
  public final RecoveryAction getRecoveryAction() {
    // A null reason throws NullPointerException here.
    switch (reason) {
      case Unknown:
      case ConnectionError:
      case SecureConnectionError:
      case HttpServerError:
      case UnexpectedResponseState:
      case NetworkReadError:
      case FileWriteError:
        // Seven reasons fall through to this one return; for example, FileWriteError retries later
        // just as a dropped connection does.
        return RecoveryAction.RetryLater;

      case DiskNotMounted:
      case InsufficientDiskSpace:
        return RecoveryAction.StopQueue;

      case InvalidResumeFile:
      case HttpResumeRejected:
        return RecoveryAction.ResetAndRetry;

      case HttpClientError:
      case HttpClientError403:
      case HttpClientError404:
      case ClearTextCommunicationNotPermitted:
        return RecoveryAction.RemoveToHistory;

      // A reason added to the enum without a case here throws when this is called, instead of
      // falling back to some action.
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  public final QueueItem getItem() {
    return item;
  }

  public final app.download.model.DownloadError getReason() {
    return reason;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other instanceof DownloadFailure) {
      DownloadFailure error = (DownloadFailure) other;
      // Objects.equals treats two nulls as equal, so two failures whose fields are both null are
      // equal.
      return Objects.equals(item, error.item) && Objects.equals(reason, error.reason);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Null fields count as 0. For example, an item hash of 2 and a reason hash of 5 give 2 * 31 +
    // 5 = 67.
    int result = (item != null ? item.hashCode() : 0) * 31;
    return result + (reason != null ? reason.hashCode() : 0);
  }

  @Override
  public String toString() {
    // The printed prefix is DownloadError(, so that is the text log output shows for these
    // objects.
    return "DownloadError(item=" + item + ", reason=" + reason + ")";
  }

  /**
   * The four outcomes getRecoveryAction can return; each listed reason maps to exactly one of
   * them.
   */
  public enum RecoveryAction {
    RetryLater,
    ResetAndRetry,
    RemoveToHistory,
    StopQueue
  }
}
