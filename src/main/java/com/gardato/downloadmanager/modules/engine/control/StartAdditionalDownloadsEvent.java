/*
 * Empty marker event posted by DownloadControllerImpl.startAdditionalDownloads; its type is the
 * whole message.
 */
package com.gardato.downloadmanager.modules.engine.control;

public final class StartAdditionalDownloadsEvent {
}
