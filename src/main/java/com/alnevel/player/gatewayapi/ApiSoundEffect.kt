/*
 * Holds a sound-effect track from the gateway API as a serializable ApiTrack subtype, which adds
 * its sfxTags list.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "soundeffect" serial name marks this subtype when ApiTrack values are serialized
 * polymorphically.
 */
@Serializable
@SerialName("soundeffect")
data class ApiSoundEffect (
    override val id: Int,
    override val title: String,
    override val length: Int,
    override val stemFull: ApiStem,
    override val genres: List<String>,
    override val publicSlug: String,
    override val coverArt: ApiCoverArt,
    val sfxTags: List<String>
) : ApiTrack()
