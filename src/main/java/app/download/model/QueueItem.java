/*
 * Mutable record of one queued download. It holds the source URL, a temporary file and a
 * destination file, the total size when known, the bytes downloaded so far, an entity tag, a retry
 * flag, a sort order, and optional contentType, userAgent, cookies and referer strings. Setters
 * change the destination, the size, the progress, the entity tag, the retry flag and the sort
 * order. id, url, temporaryFile and the four strings are fixed at construction. An engine download
 * handle can be attached, but it takes no part in equals, hashCode or toString.
 */
package app.download.model;

import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

public final class QueueItem {
   private final long id;
   @NotNull
   private final DownloadUrl url;
   @NotNull
   private final File temporaryFile;
   /**
    * Not final: setDestinationFile can point it at another file, and getDestinationName then
    * returns the new file's name.
    */
   @NotNull
   private File destinationFile;
   /**
    * Total length in bytes, or null while unknown; getRemainingSize then gives null.
    */
   @Nullable
   private Long size;
   /**
    * Bytes received so far; getRemainingSize subtracts it from size.
    */
   private long downloaded;
   @Nullable
   private String entityTag;
   private boolean retry_later;
   /**
    * equals compares it with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
    */
   private double sortOrder;
   @Nullable
   private String contentType;
   @Nullable
   private String userAgent;
   @Nullable
   private String cookies;
   @Nullable
   private String referer;
   /**
    * No constructor sets it, so it starts null. It is left out of equals, hashCode and toString,
    * so attaching one changes neither equality nor the hash.
    */
   @Nullable
   private DownloadUpdate engineDownload;

   /**
    * Throws through Intrinsics when url, temporaryFile or destinationFile is null. The other
    * reference arguments may be null.
    */
   public QueueItem(long id, @NotNull DownloadUrl url, @NotNull File temporaryFile, @NotNull File destinationFile, @Nullable Long size, long downloaded, @Nullable String entityTag, boolean retry_later, double sortOrder, @Nullable String contentType, @Nullable String userAgent, @Nullable String cookies, @Nullable String referer) {
      Intrinsics.checkParameterIsNotNull(url, "url");
      Intrinsics.checkParameterIsNotNull(temporaryFile, "temporaryFile");
      Intrinsics.checkParameterIsNotNull(destinationFile, "destinationFile");
      this.id = id;
      this.url = url;
      this.temporaryFile = temporaryFile;
      this.destinationFile = destinationFile;
      this.size = size;
      this.downloaded = downloaded;
      this.entityTag = entityTag;
      this.retry_later = retry_later;
      this.sortOrder = sortOrder;
      this.contentType = contentType;
      this.userAgent = userAgent;
      this.cookies = cookies;
      this.referer = referer;
   }

   public final long getId() {
      return this.id;
   }

   @NotNull
   public final DownloadUrl getUrl() {
      return this.url;
   }

   @NotNull
   public final File getTemporaryFile() {
      return this.temporaryFile;
   }

   @NotNull
   public final File getDestinationFile() {
      return this.destinationFile;
   }

   public final void setDestinationFile(@NotNull File destinationFile) {
      Intrinsics.checkParameterIsNotNull(destinationFile, "<set-?>");
      this.destinationFile = destinationFile;
   }

   @Nullable
   public final Long getSize() {
      return this.size;
   }

   public final void setSize(@Nullable Long size) {
      this.size = size;
   }

   // Default-argument constructor: each set bit of the mask replaces that parameter with its default
   public QueueItem(long id, DownloadUrl url, File temporaryFile, File destinationFile, Long size, long downloaded, String entityTag, boolean retry_later, double sortOrder, String contentType, String userAgent, String cookies, String referer, int defaults, DefaultConstructorMarker marker) {
      // Bits 2, 4, 8 and 16 (url, the two files and size) have no default here, so those arguments
      // always pass straight through. Mask 8161 sets every other bit: id, downloaded and sortOrder
      // become 0, retry_later becomes false, and entityTag and the four strings become null.
      this((defaults & 1) != 0 ? 0L : id, url, temporaryFile, destinationFile, size,
            (defaults & 32) != 0 ? 0L : downloaded, (defaults & 64) != 0 ? null : entityTag,
            (defaults & 128) != 0 ? false : retry_later, (defaults & 256) != 0 ? 0.0D : sortOrder,
            (defaults & 512) != 0 ? null : contentType, (defaults & 1024) != 0 ? null : userAgent,
            (defaults & 2048) != 0 ? null : cookies, (defaults & 4096) != 0 ? null : referer);
   }

   public final long getDownloaded() {
      return this.downloaded;
   }

   public final void setDownloaded(long downloaded) {
      this.downloaded = downloaded;
   }

   @Nullable
   public final String getEntityTag() {
      return this.entityTag;
   }

   public final void setEntityTag(@Nullable String entityTag) {
      this.entityTag = entityTag;
   }

   public final boolean getRetry_later() {
      return this.retry_later;
   }

   public final void setRetry_later(boolean retry_later) {
      this.retry_later = retry_later;
   }

   public final double getSortOrder() {
      return this.sortOrder;
   }

   public final void setSortOrder(double sortOrder) {
      this.sortOrder = sortOrder;
   }

   @Nullable
   public final String getContentType() {
      return this.contentType;
   }

   @Nullable
   public final String getUserAgent() {
      return this.userAgent;
   }

   @Nullable
   public final String getCookies() {
      return this.cookies;
   }

   @Nullable
   public final String getReferer() {
      return this.referer;
   }

   @NotNull
   public final String getDestinationName() {
      // File.getName gives the last path segment, so a destination of dir/a.zip yields a.zip.
      String name = this.destinationFile.getName();
      Intrinsics.checkExpressionValueIsNotNull(name, "destinationFile.name");
      return name;
   }

   @Nullable
   public final DownloadUpdate getEngineDownload() {
      return this.engineDownload;
   }

   public final void setEngineDownload(@Nullable DownloadUpdate engineDownload) {
      this.engineDownload = engineDownload;
   }

   @Nullable
   public final Long getRemainingSize() {
      Long size = this.size;
      // Unboxes size and subtracts the downloaded count: a size of 1000 with 400 downloaded gives
      // 600. A null size gives null.
      return size != null ? size - this.downloaded : null;
   }

   @NotNull
   @Override
   public String toString() {
      return "QueueItem(id=" + this.id + ", url=" + this.url + ", temporaryFile=" + this.temporaryFile + ", destinationFile=" + this.destinationFile + ", size=" + this.size + ", downloaded=" + this.downloaded + ", entityTag=" + this.entityTag + ", retry_later=" + this.retry_later + ", sortOrder=" + this.sortOrder + ", contentType=" + this.contentType + ", userAgent=" + this.userAgent + ", cookies=" + this.cookies + ", referer=" + this.referer + ")";
   }

   @Override
   public int hashCode() {
      // Reads every constructor field, mutable ones included, so the hash changes whenever a
      // setter changes one of those fields.
      long id = this.id;
      DownloadUrl url = this.url;
      int result = ((int)(id ^ id >>> 32) * 31 + (url != null ? url.hashCode() : 0)) * 31;
      File temporaryFile = this.temporaryFile;
      result = (result + (temporaryFile != null ? temporaryFile.hashCode() : 0)) * 31;
      File destinationFile = this.destinationFile;
      result = (result + (destinationFile != null ? destinationFile.hashCode() : 0)) * 31;
      Long size = this.size;
      result = (result + (size != null ? size.hashCode() : 0)) * 31;
      long downloaded = this.downloaded;
      String entityTag = this.entityTag;
      result = ((result + (int)(downloaded ^ downloaded >>> 32)) * 31 + (entityTag != null ? entityTag.hashCode() : 0)) * 31;
      result = (result + (this.retry_later ? 1 : 0)) * 31;
      // doubleToLongBits keeps the hash in line with the Double.compare test in equals.
      long sortOrderBits = Double.doubleToLongBits(this.sortOrder);
      String contentType = this.contentType;
      result = ((result + (int)(sortOrderBits ^ sortOrderBits >>> 32)) * 31 + (contentType != null ? contentType.hashCode() : 0)) * 31;
      String userAgent = this.userAgent;
      result = (result + (userAgent != null ? userAgent.hashCode() : 0)) * 31;
      String cookies = this.cookies;
      result = (result + (cookies != null ? cookies.hashCode() : 0)) * 31;
      String referer = this.referer;
      return result + (referer != null ? referer.hashCode() : 0);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof QueueItem) {
            QueueItem item = (QueueItem)other;
            if (this.id == item.id && Intrinsics.areEqual(this.url, item.url) && Intrinsics.areEqual(this.temporaryFile, item.temporaryFile) && Intrinsics.areEqual(this.destinationFile, item.destinationFile) && Intrinsics.areEqual(this.size, item.size) && this.downloaded == item.downloaded && Intrinsics.areEqual((Object)this.entityTag, (Object)item.entityTag) && this.retry_later == item.retry_later && Double.compare(this.sortOrder, item.sortOrder) == 0 && Intrinsics.areEqual((Object)this.contentType, (Object)item.contentType) && Intrinsics.areEqual((Object)this.userAgent, (Object)item.userAgent) && Intrinsics.areEqual((Object)this.cookies, (Object)item.cookies) && Intrinsics.areEqual((Object)this.referer, (Object)item.referer)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }
}
