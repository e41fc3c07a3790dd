package app.io.files;

import app.io.errors.ReadIOException;
import app.io.errors.WriteIOException;

import e.f.a.b_2;
import e.f.b.j;
import e.r;

import g.e_2;
import g.f_2;
import g.g_2;
import g.s;
import g.y;
import g.z;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class OkioStreams {

  public static f_2 bufferedSink(y sink) {
    j.b(sink, "receiver$0");
    f_2 buffer = s.a(sink);
    j.a(buffer, "Okio.buffer(this)");
    return buffer;
  }

  public static g_2 bufferedSource(z source) {
    j.b(source, "receiver$0");
    g_2 buffer = s.a(source);
    j.a(buffer, "Okio.buffer(this)");
    return buffer;
  }

  public static void copyStream(
      y sink,
      z source,
      b_2<? super Long, r> progress) throws IOException {
    j.b(sink, "receiver$0");
    j.b(source, "source");
    j.b(progress, "progress");
    long totalBytes = 0;
    e_2 buffer = new e_2();
    while (true) {
      long n;
      // interruptions pass through unwrapped
      try {
        // Each read asks for at most 8192 bytes.
        n = source.b(buffer, 8192L);
      } catch (InterruptedIOException e) {
        throw e;
      } catch (IOException e) {
        // Other read failures become ReadIOException so they stay distinct from write failures.
        throw new ReadIOException(e);
      }
      // An empty source returns at once, and progress is never called.
      if (n == -1) {
        return;
      }
      try {
        sink.a(buffer, buffer.size());
      } catch (InterruptedIOException e) {
        throw e;
      } catch (IOException e) {
        throw new WriteIOException(e);
      }
      // Progress gets the running total only after the write returns. Reads of 8192 then 100
      // report 8192, then 8292.
      totalBytes += n;
      progress.a(totalBytes);
    }
  }
}
