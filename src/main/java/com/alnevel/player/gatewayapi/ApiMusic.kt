package com.alnevel.player.gatewayapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding polymorphically as ApiTrack, the discriminator value "music" selects this class.
 * A bpm of 0 or less means unknown.
 */
@Serializable
@SerialName("music")
data class ApiMusic(
    override val id: Int,
    override val title: String,
    override val length: Int,
    override val stemFull: ApiStem,
    override val genres: List<String>,
    override val publicSlug: String,
    override val coverArt: ApiCoverArt,
    val mainArtists: List<ApiCreative>,
    val moods: List<String>,
    val bpm: Int,
    val hasVocals: Boolean,
    val isExplicit: Boolean,
) : ApiTrack()
