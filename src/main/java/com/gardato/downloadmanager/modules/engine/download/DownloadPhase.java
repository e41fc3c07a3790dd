/*
 * Stage of a download, reported in each DownloadUpdate's phase.
 */
package com.gardato.downloadmanager.modules.engine.download;

public enum DownloadPhase {
    Connecting, Receiving, Processing
}
