/*
 * Gives the file locations on external storage for downloads. Each directory getter rebuilds the
 * path and calls mkdirs on every read. Temporary files are created inside the download folder and
 * listed back from there, skipping subfolders.
 */
package com.gardato.downloadmanager.app

import android.os.Environment
import java.io.File

/**
 * Where downloads live: finished files in the public Download folder, files still being
 * downloaded in its hidden temporary folder (the same volume, so a finished file is renamed).
 */
object AppDirectories {
    private const val TEMPORARY_FOLDER = ".temp"

    val directory: File
        get() = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }

    private val temporaryDirectory: File
        get() = File(directory, TEMPORARY_FOLDER).apply { mkdirs() }

    /**
     * True only for the plain mounted state, so a read-only mount counts as unavailable.
     */
    val isStorageAvailable: Boolean
        get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    val availableBytes: Long
        get() = directory.usableSpace

    fun getFileFor(name: String): File = File(directory, name)

    /** A new, empty file of its own in the temporary folder, for a download to write to. */
    fun createTemporaryFile(): File = File.createTempFile("download", ".tmp", temporaryDirectory)

    /**
     * listFiles returns null when the folder can't be listed; that case yields an empty list
     * instead.
     */
    fun listTemporaryFiles(): List<File> = temporaryDirectory.listFiles()?.filter { it.isFile } ?: emptyList()
}
