/*
 * Computes the MD5 hex digest of a file by streaming its bytes through a hashing source into a
 * sink that discards them. Any failure, including a missing file, is logged and returns null
 * instead of a checksum.
 */
package app.io.files;

import app.rx.tag.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import okio.BufferedSource;
import okio.HashingSource;
import okio.Okio;

import java.io.File;

public final class FileChecksums {

  public static String computeChecksum(File file) {
    Intrinsics.checkParameterIsNotNull(file, "receiver$0");
    String checksum = null;
    try {
      HashingSource hashingSource = HashingSource.md5(FileSinks.openSource(file));
      Intrinsics.checkExpressionValueIsNotNull(hashingSource, "hashingSource");
      try (BufferedSource buffered = OkioStreams.bufferedSource(hashingSource)) {
        // Draining the buffered source into the blackhole pushes every byte through the MD5 hash
        // without keeping the data, so the hash is complete only after this read ends.
        buffered.readAll(Okio.blackhole());
      }
      checksum = hashingSource.hash().hex();
    } catch (Exception e) {
      AppLogger.INSTANCE.warn("Unable to calculate checksum for " + file, e);
    }
    return checksum;
  }
}
