package com.alnevel.player.util

import java.nio.file.Path
import kotlinx.coroutines.flow.Flow
import okhttp3.OkHttpClient

/**
 * Streams progress of downloading url to targetFile; overwrite controls replacing an existing
 * file.
 */
fun interface DownloadFile {
    operator fun invoke(
        client: OkHttpClient,
        url: String,
        targetFile: Path,
        overwrite: Boolean
    ): Flow<DownloadProgress<DownloadError>>
}
