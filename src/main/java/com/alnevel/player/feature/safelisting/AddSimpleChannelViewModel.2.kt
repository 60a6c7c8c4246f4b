package com.alnevel.player.feature.safelisting

import com.alnevel.player.R
import com.alnevel.player.model.Platform
import com.alnevel.player.model.SimplePlatform
import com.ioki.textref.TextRef

/**
 * No else branch, so the when stays exhaustive: a new SimplePlatform case fails to compile here
 * and in the three mappings below until it is handled.
 */
internal fun SimplePlatform.inputAssistive(): TextRef? = when (this) {
    Platform.FACEBOOK -> TextRef.stringRes(R.string.screen_add_channel_facebook_input_help)
    Platform.PODCAST -> TextRef.stringRes(R.string.screen_add_channel_podcast_input_help)
    Platform.WEBSITE -> TextRef.stringRes(R.string.screen_add_channel_website_input_help)
    // Null means no helper text is shown for these platforms, so callers must handle a missing
    // assistive line.
    Platform.INSTAGRAM, Platform.TIKTOK -> null
}

internal fun SimplePlatform.header(): TextRef = when (this) {
    Platform.INSTAGRAM -> TextRef.stringRes(R.string.screen_add_channel_instagram_header)
    Platform.FACEBOOK -> TextRef.stringRes(R.string.screen_add_channel_facebook_header)
    Platform.TIKTOK -> TextRef.stringRes(R.string.screen_add_channel_tiktok_header)
    Platform.PODCAST -> TextRef.stringRes(R.string.screen_add_channel_podcast_header)
    Platform.WEBSITE -> TextRef.stringRes(R.string.screen_add_channel_website_header)
}

internal fun SimplePlatform.inputLabel(): TextRef = when (this) {
    Platform.INSTAGRAM -> TextRef.stringRes(R.string.screen_add_channel_instagram_input_placeholder)
    Platform.FACEBOOK -> TextRef.stringRes(R.string.screen_add_channel_facebook_input_placeholder)
    Platform.TIKTOK -> TextRef.stringRes(R.string.screen_add_channel_tiktok_input_placeholder)
    Platform.PODCAST -> TextRef.stringRes(R.string.screen_add_channel_podcast_input_placeholder)
    Platform.WEBSITE -> TextRef.stringRes(R.string.screen_add_channel_website_input_placeholder)
}

/**
 * Returns a drawable resource id, not a TextRef, so it is used as an icon.
 */
internal fun SimplePlatform.inputIcon(): Int = when (this) {
    Platform.INSTAGRAM -> R.drawable.ic_platform_instagram
    Platform.FACEBOOK -> R.drawable.ic_platform_facebook
    Platform.TIKTOK -> R.drawable.ic_platform_tiktok
    Platform.PODCAST -> R.drawable.ic_platform_podcast
    Platform.WEBSITE -> R.drawable.ic_platform_web
}
