/*
 * Models a featured entry with a title, subtitle and cover image, as one of two kinds that a
 * `when` over this sealed interface must cover.
 */
package com.alnevel.player.model

sealed interface FeaturedTopItem {
    val title: String
    val subtitle: String
    val coverArtUrl: ImageUrl

    data class LatestTracks(
        override val title: String,
        override val subtitle: String,
        override val coverArtUrl: ImageUrl,
    ) : FeaturedTopItem

    /**
     * Only this kind carries a slug in addition to the shared fields.
     */
    data class CuratedPlaylists(
        override val title: String,
        override val subtitle: String,
        override val coverArtUrl: ImageUrl,
        val slug: CuratedPlaylistSlug,
    ) : FeaturedTopItem
}
