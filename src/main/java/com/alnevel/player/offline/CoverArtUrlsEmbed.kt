package com.alnevel.player.offline

import com.alnevel.player.model.ImageUrl

/**
 * Embeddable class representing possible urls for cover art images.
 *
 * @property xs the extra small cover art.
 * @property s the small cover art.
 * @property m the medium cover art.
 * @property l the large cover art.
 */
data class CoverArtUrlsEmbed(
    val xs: ImageUrl,
    val s: ImageUrl,
    val m: ImageUrl,
    val l: ImageUrl
)
