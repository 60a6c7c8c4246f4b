/*
 * Suspending contract that returns a downscaled bitmap for a given maximum dimension.
 */
package com.alnevel.player.video

import android.graphics.Bitmap

interface DownscaleBitmap {
    suspend operator fun invoke(bitmap: Bitmap, maxDimension: Int): Bitmap
}
