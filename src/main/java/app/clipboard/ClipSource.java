package app.clipboard;

import app.download.model.DownloadUrl;

/**
 * Exposes a source for clipboard data.
 */
public interface ClipSource {
    /**
     * Reads the current clipboard content as a download URL.
     *
     * @return The clipboard content as a download URL, or null if there is none.
     */
    DownloadUrl read();
}
