/*
 * Lists the ways a video frame upload can fail; only the upload-link case carries a gateway error.
 */
package com.alnevel.player.video

import com.alnevel.player.model.GatewayError

sealed interface UploadVideoFrameError {
    data class GetUploadLink(val cause: GatewayError): UploadVideoFrameError
    object Upload : UploadVideoFrameError
    object FrameExtraction : UploadVideoFrameError
}
