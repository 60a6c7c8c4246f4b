/*
 * Describes a curated playlist through one interface with two data-class shapes. Default carries
 * only summary fields and a track count. WithTracks carries the same fields plus the track list
 * itself.
 */
package com.alnevel.player.model

interface CuratedPlaylist {
    val slug: CuratedPlaylistSlug
    val name: String
    val type: Type
    val category: Category
    /**
     * This is stored separately from the tracks, so nothing in WithTracks ties it to tracks.size.
     */
    val trackCount: Int
    val coverArtUrl: ImageUrl

    enum class Type {
        COMPILATION,
        THEME,
        UNKNOWN
    }

    data class Default(
        override val slug: CuratedPlaylistSlug,
        override val name: String,
        override val type: Type,
        override val category: Category,
        override val trackCount: Int,
        override val coverArtUrl: ImageUrl
    ) : CuratedPlaylist

    data class WithTracks(
        override val slug: CuratedPlaylistSlug,
        override val name: String,
        override val type: Type,
        override val category: Category,
        override val trackCount: Int,
        override val coverArtUrl: ImageUrl,
        val tracks: List<Track>
    ) : CuratedPlaylist
}
