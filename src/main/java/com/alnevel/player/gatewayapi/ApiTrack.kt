/*
 * Sealed serializable track base; kotlinx serialization handles its subclasses polymorphically by
 * type discriminator, and every subclass supplies these shared fields.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
sealed class ApiTrack {
    abstract val id: Int

    abstract val publicSlug: String

    abstract val length: Int

    abstract val title: String

    abstract val coverArt: ApiCoverArt
    abstract val stemFull: ApiStem

    abstract val genres: List<String>
}
