/*
 * Buffers Okio sinks and sources and copies a source into a sink in chunks of at most 8192 bytes.
 * The running byte total is reported to a progress callback after each chunk is written. Read and
 * write failures are wrapped in different exception types so callers can tell them apart.
 * Interruptions are rethrown unwrapped.
 */
package app.io.files;

import app.io.errors.ReadIOException;
import app.io.errors.WriteIOException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class OkioStreams {

  public static BufferedSink bufferedSink(Sink sink) {
    Intrinsics.checkParameterIsNotNull(sink, "receiver$0");
    BufferedSink buffer = Okio.buffer(sink);
    Intrinsics.checkExpressionValueIsNotNull(buffer, "Okio.buffer(this)");
    return buffer;
  }

  public static BufferedSource bufferedSource(Source source) {
    Intrinsics.checkParameterIsNotNull(source, "receiver$0");
    BufferedSource buffer = Okio.buffer(source);
    Intrinsics.checkExpressionValueIsNotNull(buffer, "Okio.buffer(this)");
    return buffer;
  }

  public static void copyStream(
      Sink sink,
      Source source,
      Function1<? super Long, Unit> progress) throws IOException {
    Intrinsics.checkParameterIsNotNull(sink, "receiver$0");
    Intrinsics.checkParameterIsNotNull(source, "source");
    Intrinsics.checkParameterIsNotNull(progress, "progress");
    long totalBytes = 0;
    // A single buffer is reused for every chunk, because each write drains all the bytes the last
    // read added.
    Buffer buffer = new Buffer();
    while (true) {
      long n;
      // interruptions pass through unwrapped
      try {
        n = source.read(buffer, 8192L);
      } catch (InterruptedIOException e) {
        throw e;
      } catch (IOException e) {
        throw new ReadIOException(e);
      }
      // An empty source returns here at once, so progress is never called. The sink is not flushed
      // or closed here; the caller does that.
      if (n == -1) {
        return;
      }
      try {
        sink.write(buffer, buffer.size());
      } catch (InterruptedIOException e) {
        throw e;
      } catch (IOException e) {
        throw new WriteIOException(e);
      }
      totalBytes += n;
      // The total is cumulative. If each read returns a full chunk, a 20000-byte source reports
      // 8192, 16384 and 20000.
      progress.invoke(totalBytes);
    }
  }
}
