/*
 * Immutable record of a download's outcome: its id, final status, title, optional file and size,
 * an optional failure reason and its creation time. The shorter constructors set the failure
 * reason to null and the creation date to the current time, and the masked constructor picks
 * defaults bit by bit. equals and hashCode cover all seven fields, so two records with the same id
 * but different creation times are not equal. HistoryStatus names the three outcomes and maps them
 * to and from stored labels.
 */
package app.download.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.Date;

public final class HistoryItem {
   /**
    * Becomes 0 when the masked constructor gets bit 0 in its mask.
    */
   private final long id;
   @NotNull
   private final HistoryItem.HistoryStatus status;
   @NotNull
   private final String title;
   @Nullable
   private final File file;
   @Nullable
   private final Long size;
   @Nullable
   private final DownloadError failureReason;
   @NotNull
   private final Date creationDate;

   /**
    * Throws through Intrinsics when status, title or creationDate is null. file, size and
    * failureReason may be null.
    */
   public HistoryItem(long id, @NotNull HistoryItem.HistoryStatus status, @NotNull String title, @Nullable File file, @Nullable Long size, @Nullable DownloadError failureReason, @NotNull Date creationDate) {
      Intrinsics.checkParameterIsNotNull(status, "status");
      Intrinsics.checkParameterIsNotNull(title, "title");
      Intrinsics.checkParameterIsNotNull(creationDate, "creationDate");
      this.id = id;
      this.status = status;
      this.title = title;
      this.file = file;
      this.size = size;
      this.failureReason = failureReason;
      this.creationDate = creationDate;
   }

   public final long getId() {
      return this.id;
   }

   // Created now: the constructors the queue's move-to-history operations call.
   public HistoryItem(long id, @NotNull HistoryItem.HistoryStatus status, @NotNull String title, @Nullable File file, @Nullable Long size) {
      this(id, status, title, file, size, null);
   }

   public HistoryItem(long id, @NotNull HistoryItem.HistoryStatus status, @NotNull String title, @Nullable File file, @Nullable Long size, @Nullable DownloadError failureReason) {
      // new Date() takes the current time, so two items built a millisecond apart differ in equals
      // and in hashCode.
      this(id, status, title, file, size, failureReason, new Date());
   }

   // Default-argument constructor: bit 0 defaults the id, bit 5 the failure reason, bit 6 the creation date
   public HistoryItem(long id, HistoryItem.HistoryStatus status, String title, File file, Long size, DownloadError failureReason, Date creationDate, int defaults, DefaultConstructorMarker marker) {
      // Mask 96 sets bits 5 and 6, so failureReason becomes null and creationDate the current
      // time, while id keeps the value passed in. Mask 1 only replaces id with 0. Bits other than
      // 1, 32 and 64 change nothing.
      this((defaults & 1) != 0 ? 0L : id, status, title, file, size, (defaults & 32) != 0 ? null : failureReason, (defaults & 64) != 0 ? new Date() : creationDate);
   }

   @NotNull
   public final HistoryItem.HistoryStatus getStatus() {
      return this.status;
   }

   @NotNull
   public final String getTitle() {
      return this.title;
   }

   @Nullable
   public final File getFile() {
      return this.file;
   }

   @Nullable
   public final Long getSize() {
      return this.size;
   }

   @Nullable
   public final DownloadError getFailureReason() {
      return this.failureReason;
   }

   @NotNull
   public final Date getCreationDate() {
      return this.creationDate;
   }

   @NotNull
   @Override
   public String toString() {
      return "HistoryItem(id=" + this.id + ", status=" + this.status + ", title=" + this.title + ", file=" + this.file + ", size=" + this.size + ", failureReason=" + this.failureReason + ", creationDate=" + this.creationDate + ")";
   }

   @Override
   public int hashCode() {
      long id = this.id;
      HistoryItem.HistoryStatus status = this.status;
      // Combines the fields in declaration order with multiplier 31. These are the same fields
      // equals compares, so equal items always hash alike.
      int result = ((int)(id ^ id >>> 32) * 31 + (status != null ? status.hashCode() : 0)) * 31;
      String title = this.title;
      result = (result + (title != null ? title.hashCode() : 0)) * 31;
      File file = this.file;
      result = (result + (file != null ? file.hashCode() : 0)) * 31;
      Long size = this.size;
      result = (result + (size != null ? size.hashCode() : 0)) * 31;
      DownloadError failureReason = this.failureReason;
      result = (result + (failureReason != null ? failureReason.hashCode() : 0)) * 31;
      Date creationDate = this.creationDate;
      return result + (creationDate != null ? creationDate.hashCode() : 0);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof HistoryItem) {
            HistoryItem item = (HistoryItem)other;
            // Every field must match, creationDate included. Intrinsics.areEqual treats two nulls
            // as equal for the nullable fields.
            if (this.id == item.id && Intrinsics.areEqual(this.status, item.status) && Intrinsics.areEqual((Object)this.title, (Object)item.title) && Intrinsics.areEqual(this.file, item.file) && Intrinsics.areEqual(this.size, item.size) && Intrinsics.areEqual(this.failureReason, item.failureReason) && Intrinsics.areEqual(this.creationDate, item.creationDate)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * The three outcomes of a download. Here each label is the same as its constant's name.
    */
   public static enum HistoryStatus {
      Completed("Completed"),
      Cancelled("Cancelled"),
      Failed("Failed");

      @NotNull
      private final String label;
      public static final HistoryItem.HistoryStatus.Companion Companion = new HistoryItem.HistoryStatus.Companion((DefaultConstructorMarker)null);

      private HistoryStatus(String label) {
         this.label = label;
      }

      @NotNull
      public final String getLabel() {
         return this.label;
      }

      public static final class Companion {
         private Companion() {
         }

         /**
          * Linear scan with an exact match on the label. Anything else gives null, lowercase
          * completed for example.
          */
         @Nullable
         public final HistoryItem.HistoryStatus fromLabel(@NotNull String rawValue) {
            Intrinsics.checkParameterIsNotNull(rawValue, "rawValue");
            HistoryItem.HistoryStatus[] values = HistoryItem.HistoryStatus.values();
            int length = values.length;

            for(int i = 0; i < length; ++i) {
               HistoryItem.HistoryStatus item = values[i];
               if (Intrinsics.areEqual((Object)item.getLabel(), (Object)rawValue)) {
                  return item;
               }
            }

            return null;
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }
      }
   }
}
