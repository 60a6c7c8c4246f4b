package com.alnevel.player.model

import com.alnevel.player.util.Environment

sealed interface Track : Identifiable

/**
 * The artist photo URL is built from the gateway base URL of the given environment plus the slug.
 */
fun Creative.Slug.imageUrl(env: Environment): ImageUrl =
    ImageUrl("${env.gatewayBaseUrl}/v1/artists/${value}/photo")

/**
 * An empty list gives an empty string.
 */
fun List<Creative>.asCommaSeparatedString(): String =
    joinToString(separator = ", ") { creative -> creative.name }

fun List<PlaylistEntry>.tracks(): List<Track> =
    map { entry -> entry.track }

/**
 * Track is sealed, so a new subtype will not compile until this when gains a branch.
 */
val Track.subtitleString: String
    get() = when (this) {
        is Music -> artistsString
        is SoundEffect -> categoriesString
    }

val Music.artistsString: String
    get() = mainArtists.joinToString(separator = ", ") { artist -> artist.name }

val SoundEffect.categoriesString: String
    get() = categories.joinToString(separator = ", ")
