/*
 * Suspending contract that gets a video's frame at a timestamp as a Bitmap, failing with Unit.
 */
package com.alnevel.player.video

import android.graphics.Bitmap
import android.net.Uri
import com.alnevel.player.util.Result
import kotlin.time.Duration

interface ExtractVideoFrame {
    suspend operator fun invoke(videoUri: Uri, timestamp: Duration): Result<Bitmap, Unit>
}
