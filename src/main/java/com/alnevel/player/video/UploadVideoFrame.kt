package com.alnevel.player.video

import android.net.Uri
import com.alnevel.player.model.UploadFileId
import com.alnevel.player.util.Result
import java.io.File
import java.util.UUID
import kotlin.time.Duration

/**
 * Extracts the frame at the given timestamp from a video and uploads it.
 */
interface UploadVideoFrame {

    /**
     * In the default implementation, a null outputFile skips the local preview and a negative
     * timestamp throws.
     */
    suspend operator fun invoke(
        videoUri: Uri,
        videoId: UUID,
        timestamp: Duration,
        outputFile: File?,
    ): Result<UploadFileId, UploadVideoFrameError>
}
