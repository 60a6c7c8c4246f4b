/*
 * Shrinks a bitmap so that its longer side fits maxDimension, keeping the aspect ratio, with the
 * scaling done on Dispatchers.Default.
 */
package com.alnevel.player.video

import android.graphics.Bitmap
import androidx.core.graphics.scale
import com.alnevel.player.util.logInfo
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val TAG = DefaultDownscaleBitmap::class.simpleName!!

class DefaultDownscaleBitmap  @Inject constructor() : DownscaleBitmap {

    override suspend operator fun invoke(bitmap: Bitmap, maxDimension: Int): Bitmap {
        require(maxDimension > 0) { "maxDimension must be positive: $maxDimension" }
        // Uses strict <, so a side exactly equal to maxDimension still goes through scaling at
        // ratio 1.
        if (bitmap.width < maxDimension && bitmap.height < maxDimension) {
            TAG.logInfo("No need to downscale bitmap")
            return bitmap
        }

        // Resize the bitmap to smaller dimensions
        val ratio = min(maxDimension / bitmap.width.toDouble(), maxDimension / bitmap.height.toDouble())
        // Example: 4000x3000 with maxDimension 1000 gives min(0.25, 0.333) = 0.25, so 1000x750;
        // toInt truncates fractions.
        val width = (ratio * bitmap.width).toInt()
        val height = (ratio * bitmap.height).toInt()
        return withContext(Dispatchers.Default) {
            bitmap.scale(width, height, filter = true).also {
                TAG.logInfo("Downscaled bitmap from ${bitmap.width}x${bitmap.height} to ${width}x${height}")
            }
        }
    }
}
