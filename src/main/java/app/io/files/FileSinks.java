package app.io.files;

import app.io.errors.SinkIOException;
import app.io.errors.SourceIOException;
import app.io.errors.VerifyIOException;
import app.io.errors.WriteIOException;

import com.gardato.downloadmanager.app.AppDirectories;

import e.e.a_2;
import e.f.a.b_2;
import e.f.b.j;
import e.r;

import g.f_2;
import g.s;
import g.y;
import g.z;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileSinks {

  public static f_2 newFileSink(File file) throws FileNotFoundException {
    j.b(file, "receiver$0");
    y sink = s.b(file);
    j.a(sink, "Okio.sink(this)");
    return OkioStreams.bufferedSink(sink);
  }

  public static f_2 appendingSink(File file) throws FileNotFoundException {
    j.b(file, "receiver$0");
    y appendingSink = s.a(file);
    j.a(appendingSink, "Okio.appendingSink(this)");
    return OkioStreams.bufferedSink(appendingSink);
  }

  public static z openSource(File file) throws FileNotFoundException {
    j.b(file, "receiver$0");
    z source = s.c(file);
    j.a(source, "Okio.source(this)");
    return source;
  }

  private static void copyAndClose(
      z source,
      f_2 sink,
      b_2<? super Long, r> progress) throws IOException {
    try {
      // closes the sink, then the source, passing along any failure
      Throwable sourceError = null;
      try {
        // The error is recorded before rethrowing so the finally below sees it. It stays null when
        // the copy succeeded.
        Throwable sinkError = null;
        try {
          OkioStreams.copyStream(sink, source, progress);
        } catch (Throwable error) {
          sinkError = error;
          throw error;
        } finally {
          a_2.a(sink, sinkError);
        }
      } catch (Throwable error) {
        sourceError = error;
        throw error;
      } finally {
        // The inner finally always runs first, so the sink is handled before the source even when
        // the copy fails.
        a_2.a(source, sourceError);
      }
    } catch (WriteIOException e) {
      // a failed write is reported by the state of the storage
      if (!AppDirectories.INSTANCE.isStorageAvailable()) {
        // When storage itself is unavailable, the failure is reported as a source problem.
        throw new SourceIOException(e);
      } else if (AppDirectories.INSTANCE.getAvailableBytes() < sink.a().size()) {
        // When available bytes are below sink.a().size(), the failure is reported as a sink
        // problem.
        throw new SinkIOException(e);
      } else {
        // When storage is present with enough room, the failure becomes a VerifyIOException.
        throw new VerifyIOException(e);
      }
    }
  }

  public static void writeToFile(
      File file,
      z source,
      b_2<? super Long, r> progress) throws IOException {
    j.b(file, "receiver$0");
    j.b(source, "source");
    j.b(progress, "progress");
    // copyAndClose takes over source and the new sink. If opening the file throws first, source is
    // left to the caller.
    copyAndClose(source, newFileSink(file), progress);
  }

  public static void appendToFile(
      File file,
      z source,
      b_2<? super Long, r> progress) throws IOException {
    j.b(file, "receiver$0");
    j.b(source, "source");
    j.b(progress, "progress");
    copyAndClose(source, appendingSink(file), progress);
  }
}
