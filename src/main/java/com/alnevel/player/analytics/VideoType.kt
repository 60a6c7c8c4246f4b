/*
 * Lists video kinds, each with the fixed string reported for it in analytics.
 */
package com.alnevel.player.analytics

enum class VideoType(val trackingName: String) {
    Uploaded("uploaded_video"),
    Sample("sample_video"),
}
