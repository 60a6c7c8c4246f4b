package com.alnevel.player.video

import android.graphics.Bitmap

private const val IMAGE_MAX_DIMENSION = 500
/**
 * Bitmap.compress accepts quality 0–100; 100 keeps the most JPEG detail.
 */
private const val IMAGE_COMPRESSION_QUALITY = 100
private const val CONTENT_TYPE = "image/jpeg"

private val TAG = DefaultUploadVideoFrame::class.simpleName!!

private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
