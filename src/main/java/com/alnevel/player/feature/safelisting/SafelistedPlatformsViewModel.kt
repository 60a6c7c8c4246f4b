package com.alnevel.player.feature.safelisting

import com.alnevel.player.R
import com.alnevel.player.model.Platform
import com.ioki.textref.TextRef

/**
 * Exhaustive over Platform. A new value must get a drawable here. PODCAST uses the rss logo.
 */
fun Platform.getLogoResource(): Int {
    return when (this) {
        Platform.YOUTUBE -> R.drawable.logo_youtube
        Platform.INSTAGRAM -> R.drawable.logo_instagram
        Platform.FACEBOOK -> R.drawable.logo_facebook
        Platform.TIKTOK -> R.drawable.logo_tiktok
        Platform.TWITCH -> R.drawable.logo_twitch
        Platform.PODCAST -> R.drawable.logo_rss
        Platform.WEBSITE -> R.drawable.logo_web
    }
}

/**
 * Same string resources as resolveTitle in SafelistedChannelInfoViewModel. Keep the two mappings
 * in step.
 */
fun Platform.asTextRef(): TextRef {
    return when (this) {
        Platform.YOUTUBE -> TextRef.stringRes(R.string.screen_safelisted_platforms_youtube)
        Platform.INSTAGRAM -> TextRef.stringRes(R.string.screen_safelisted_platforms_instagram)
        Platform.FACEBOOK -> TextRef.stringRes(R.string.screen_safelisted_platforms_facebook)
        Platform.TIKTOK -> TextRef.stringRes(R.string.screen_safelisted_platforms_tiktok)
        Platform.TWITCH -> TextRef.stringRes(R.string.screen_safelisted_platforms_twitch)
        Platform.PODCAST -> TextRef.stringRes(R.string.screen_safelisted_platforms_rss)
        Platform.WEBSITE -> TextRef.stringRes(R.string.screen_safelisted_platforms_web)
    }
}
