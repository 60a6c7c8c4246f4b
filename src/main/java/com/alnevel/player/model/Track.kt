/*
 * Defines the Track contract with parcelable Id and Slug wrappers, plus display helpers. The
 * extensions join creative names or categories into comma-separated strings, and subtitleString
 * picks artists for Music and categories for SoundEffect.
 */
package com.alnevel.player.model

import android.os.Parcel
import android.os.Parcelable
import com.alnevel.player.util.Environment
import kotlin.time.Duration

sealed interface Track : Identifiable, Parcelable {
    val id: Id

    val title: String

    val coverArtUrls: CoverArtUrls

    val length: Duration

    val slug: Slug

    val stem: Stem

    data class Id(
        val value: Int,
    ) : Parcelable {
        /**
         * Prints the bare number, so Id(42) becomes 42 when interpolated into a string.
         */
        override fun toString(): String = value.toString()

        companion object CREATOR : Parcelable.Creator<Id> {
            override fun createFromParcel(parcel: Parcel): Id {
                return Id(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Id?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(value)
        }
    }

    data class Slug(
        val value: String,
    ) : Parcelable {
        override fun toString(): String = value

        companion object CREATOR : Parcelable.Creator<Slug> {
            override fun createFromParcel(parcel: Parcel): Slug {
                return Slug(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Slug?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }
    }
}

/**
 * Appends the slug unescaped to the gateway base, so slug abc yields the base followed by
 * /v1/artists/abc/photo.
 */
fun Creative.Slug.imageUrl(env: Environment): ImageUrl =
    ImageUrl("${env.gatewayBaseUrl}/v1/artists/${value}/photo")

/**
 * Joins names with a comma and a space; an empty list yields an empty string.
 */
fun List<Creative>.asCommaSeparatedString(): String =
    joinToString(separator = ", ") { creative -> creative.name }

fun List<PlaylistEntry>.tracks(): List<Track> =
    map { entry -> entry.track }

/**
 * As a when expression over a sealed interface, it must stay exhaustive, so a new Track subtype
 * will not compile here until it gets a branch.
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
