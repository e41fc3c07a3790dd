/*
 * Presents one queue item as display text for a list row: name, status line, size line and
 * progress. Byte counts, total size, phase, speed and time left come from the item's live engine
 * update when it has one, and from the item's stored values otherwise. Each getter reads the item
 * again on every call, while id and name are fixed at construction.
 */
package com.gardato.downloadmanager.modules.queue;

import com.gardato.download.R;
import com.gardato.downloadmanager.modules.engine.download.DownloadPhase;
import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import app.download.model.QueueItem;
import app.download.ui.DataFormatter;
import app.download.ui.DownloadPhaseText;
import app.extensions.messages.ResourceProvider;

import java.util.Arrays;

public final class QueueItemModel {
    private final QueueItem item;
    private final DataFormatter formatter;
    private final ResourceProvider resolver;
    private final long id;
    private final String name;
    /**
     * Downloaded bytes come from the engine update when present, else from the item's stored
     * count.
     */
    private long getReceivedBytes() {
        DownloadUpdate update = this.item.getEngineDownload();
        if (update != null) {
            return update.getDownloaded();
        }
        return this.item.getDownloaded();
    }

    /**
     * Uses the engine's total only if both the update and its total are non-null; otherwise it
     * returns the item's size, which may itself be null.
     */
    private Long getTotalSize() {
        Long size;
        DownloadUpdate update = this.item.getEngineDownload();
        if (update != null) {
            size = update.getTotal();
            if (size != null) {
                return size;
            }
        }
        return this.item.getSize();
    }

    public final long getId() {
        return this.id;
    }

    public final QueueItem getItem() {
        return this.item;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStatusText() {
        DownloadUpdate downloadUpdate = this.item.getEngineDownload();
        DownloadPhase downloadPhase = downloadUpdate != null ? downloadUpdate.getPhase() : null;
        String phaseText = downloadPhase != null ? DownloadPhaseText.phaseText(downloadPhase, this.resolver) : null;
        if (phaseText == null) {
            phaseText = this.resolver.getString(R.string.queueItem_phase_pending);
        }
        // Progress is in tenths of a percent, so dividing by 10 gives one decimal: 567 formats as
        // 56.7. String.format without a locale uses the default one, so the separator may be a
        // comma.
        String format = "%.1f";
        Object[] args = new Object[]{Double.valueOf(((double) getProgress()) / 10.0d)};
        String progressText = String.format(format, Arrays.copyOf(args, args.length));
        String etaText = this.formatter.formatInterval(downloadUpdate != null ? downloadUpdate.getEta() : null);
        // Time left is appended only while the phase is Receiving; a missing update counts as not
        // receiving.
        if ((downloadUpdate != null ? downloadUpdate.getPhase() : null) != DownloadPhase.Receiving) {
            StringBuilder sb = new StringBuilder();
            sb.append(phaseText);
            sb.append("  •  ");
            sb.append(progressText);
            sb.append('%');
            return sb.toString();
        }
        StringBuilder receivingBuilder = new StringBuilder();
        receivingBuilder.append(phaseText);
        receivingBuilder.append("  •  ");
        receivingBuilder.append(progressText);
        receivingBuilder.append("%  •  ");
        receivingBuilder.append(etaText);
        receivingBuilder.append(" left");
        return receivingBuilder.toString();
    }

    // Progress in tenths of a percent (0..1000).
    public final int getProgress() {
        Long total = getTotalSize();
        if (total == null) {
            return 0;
        }
        long totalSize = total.longValue();
        int nonPositiveTotal = 0;
        if (totalSize <= 0) {
            nonPositiveTotal = 1;
        }
        // Example: 512 bytes of 2048 gives 512 * 1000 / 2048 = 250, shown as 25.0%. A zero or
        // negative total returns 0 instead of dividing by it.
        return nonPositiveTotal != 0 ? 0 : (int) ((getReceivedBytes() * 1000) / totalSize);
    }

    public final String getSizeText() {
        DownloadUpdate update = this.item.getEngineDownload();
        String sizeText = this.formatter.formatDataSize(getReceivedBytes(), getTotalSize());
        String speedText = this.formatter.formatSpeed(update != null ? update.getSpeed() : null);
        // Speed follows the size only while receiving, the same rule as the time left in the
        // status text.
        return (update != null ? update.getPhase() : null) != DownloadPhase.Receiving ? sizeText : sizeText + "  •  " + speedText;
    }

    public QueueItemModel(QueueItem queueItem, DataFormatter formatter, ResourceProvider resolver) {
        this.item = queueItem;
        this.formatter = formatter;
        this.resolver = resolver;
        this.id = this.item.getId();
        this.name = this.item.getDestinationName();
    }
}
