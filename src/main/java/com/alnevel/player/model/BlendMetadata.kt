/*
 * Holds a blend's slug, title and cover-art URLs, compared field by field.
 */
package com.alnevel.player.model

data class BlendMetadata(
    val slug: Blend.Slug,
    val title: String,
    val coverArt: CoverArtUrls
)
