/*
 * Opens Okio file sinks and sources and copies a source into a file, either overwriting it or
 * appending to it. writeToFile and appendToFile pick the sink and pass it to copyAndClose.
 * copyAndClose streams the data through OkioStreams.copyStream and closes the sink before the
 * source. If a write fails, it raises a storage-unavailable, insufficient-space or verify
 * exception, chosen from the storage state that AppDirectories reports.
 */
package app.io.files;

import app.io.errors.InsufficientSpaceIOException;
import app.io.errors.StorageUnavailableIOException;
import app.io.errors.VerifyIOException;
import app.io.errors.WriteIOException;

import com.gardato.downloadmanager.app.AppDirectories;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okio.Source;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileSinks {

  /**
   * The buffered sink starts writing at the beginning of the file, so existing content is
   * overwritten.
   */
  public static BufferedSink newFileSink(File file) throws FileNotFoundException {
    Intrinsics.checkParameterIsNotNull(file, "receiver$0");
    Sink sink = Okio.sink(file);
    Intrinsics.checkExpressionValueIsNotNull(sink, "Okio.sink(this)");
    return OkioStreams.bufferedSink(sink);
  }

  /**
   * The buffered sink writes after the file's existing bytes instead of replacing them.
   */
  public static BufferedSink appendingSink(File file) throws FileNotFoundException {
    Intrinsics.checkParameterIsNotNull(file, "receiver$0");
    Sink appendingSink = Okio.appendingSink(file);
    Intrinsics.checkExpressionValueIsNotNull(appendingSink, "Okio.appendingSink(this)");
    return OkioStreams.bufferedSink(appendingSink);
  }

  /**
   * The source is returned unbuffered; callers wrap it as needed, as computeChecksum does.
   */
  public static Source openSource(File file) throws FileNotFoundException {
    Intrinsics.checkParameterIsNotNull(file, "receiver$0");
    Source source = Okio.source(file);
    Intrinsics.checkExpressionValueIsNotNull(source, "Okio.source(this)");
    return source;
  }

  /**
   * The caller gives up ownership of both streams: they are closed here whether the copy succeeds
   * or fails.
   */
  private static void copyAndClose(
      Source source,
      BufferedSink sink,
      Function1<? super Long, Unit> progress) throws IOException {
    try {
      // closes the sink, then the source, passing along any failure
      Throwable sourceError = null;
      try {
        Throwable sinkError = null;
        try {
          // A WriteIOException from a failed write leaves through the catch below. A
          // ReadIOException, an interruption or any other error propagates unchanged.
          OkioStreams.copyStream(sink, source, progress);
        } catch (Throwable error) {
          sinkError = error;
          throw error;
        } finally {
          // Passing the copy error lets a failure while closing be attached to it instead of
          // hiding it.
          CloseableKt.closeFinally(sink, sinkError);
        }
      } catch (Throwable error) {
        sourceError = error;
        throw error;
      } finally {
        // The source is closed last, after the sink has had its chance to flush and close.
        CloseableKt.closeFinally(source, sourceError);
      }
    } catch (WriteIOException e) {
      // a failed write is reported by the state of the storage
      if (!AppDirectories.INSTANCE.isStorageAvailable()) {
        // When storage itself is unavailable, the failure is reported as such.
        throw new StorageUnavailableIOException(e);
      } else if (AppDirectories.INSTANCE.getAvailableBytes() < sink.buffer().size()) {
        // When available bytes are below sink.buffer().size(), the failure is reported as a lack
        // of space.
        throw new InsufficientSpaceIOException(e);
      } else {
        // Storage is present and the buffered bytes would fit, so the failure is raised as
        // VerifyIOException. That type is itself a WriteIOException.
        throw new VerifyIOException(e);
      }
    }
  }

  public static void writeToFile(
      File file,
      Source source,
      Function1<? super Long, Unit> progress) throws IOException {
    Intrinsics.checkParameterIsNotNull(file, "receiver$0");
    Intrinsics.checkParameterIsNotNull(source, "source");
    Intrinsics.checkParameterIsNotNull(progress, "progress");
    // writeToFile and appendToFile differ only in the sink chosen here.
    copyAndClose(source, newFileSink(file), progress);
  }

  public static void appendToFile(
      File file,
      Source source,
      Function1<? super Long, Unit> progress) throws IOException {
    Intrinsics.checkParameterIsNotNull(file, "receiver$0");
    Intrinsics.checkParameterIsNotNull(source, "source");
    Intrinsics.checkParameterIsNotNull(progress, "progress");
    copyAndClose(source, appendingSink(file), progress);
  }
}
