package com.alnevel.player.util

import java.nio.file.Path

/**
 * Progress of one download: Loading with a fraction from 0 to 1, then Done with the file or
 * Failed with the error.
 */
sealed interface DownloadProgress<out E> {
    data class Loading(val progress: Float) : DownloadProgress<Nothing>

    data class Done(val file: Path) : DownloadProgress<Nothing>

    data class Failed<out E>(val error: E) : DownloadProgress<E>
}
