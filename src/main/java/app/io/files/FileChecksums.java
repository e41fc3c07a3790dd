package app.io.files;

import app.rx.tag.AppLogger;

import e.f.b.j;

import g.m;
import g.s;

import java.io.File;

public final class FileChecksums {

  /**
   * Returns null when any exception occurs. The failure is only logged, so callers must handle
   * null.
   */
  public static String computeChecksum(File file) {
    j.b(file, "receiver$0");
    String str = null;
    try {
      m hashingSource = m.a(FileSinks.openSource(file));
      j.a(hashingSource, "hashingSource");
      OkioStreams.bufferedSource(hashingSource).a(s.a());
      // The hash is read from hashingSource only after the buffered read on the line above
      // completes.
      str = hashingSource.i().g();
    } catch (Exception e) {
      AppLogger.instance.warn("Unable to calculate checksum for " + file, e);
    }
    return str;
  }
}
