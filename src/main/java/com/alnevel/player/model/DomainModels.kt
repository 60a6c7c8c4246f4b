/*
 * Maps gateway API responses to domain models and adds display and lookup helpers. Paginated
 * entries convert each entry and copy both offsets from the response meta.
 */
package com.alnevel.player.model

import com.alnevel.player.R
import com.alnevel.player.gatewayapi.ApiPaginatedPlaylistEntries
import com.alnevel.player.gatewayapi.ApiPlaylistEntry
import com.alnevel.player.gatewayapi.ApiUser
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.util.logError
import com.ioki.textref.TextRef
import java.time.ZoneOffset

fun ApiPaginatedPlaylistEntries.toDomain(): PaginatedPlaylistEntries {
    return PaginatedPlaylistEntries(
        entries = entries.map(ApiPlaylistEntry::toDomain),
        offset = meta.offset,
        nextOffset = meta.nextOffset
    )
}

fun ApiUser.toDomain() = User(
    id = User.Id(this.id),
    email = this.email,
    emailVerified = this.emailVerified,
    isEmployee = this.isEmployee,
    mainAccountId = AccountId(this.mainAccountId)
)

@Deprecated("This is not a reliable way to find the index of a track, as a track can appear multiple times")
fun List<Track>.indexOfTrack(track: Track): Int? {
    // Matches by id and returns the first hit, so a track listed twice always resolves to its
    // earliest position.
    val index = indexOfFirst { it.id == track.id }
    if (index < 0) {
        // A missing track is logged under the List class name and reported as null rather than -1.
        List::class.java.simpleName.logError("Track does not exist in track list", null)
        return null
    }
    return index
}

fun Release.Type.asTextRef(): TextRef? = when (this) {
    Release.Type.EP -> R.string.general_release_ep
    Release.Type.ALBUM -> R.string.general_release_album
    Release.Type.SINGLE -> R.string.general_release_single
    Release.Type.COMPILATION -> R.string.general_release_compilation
    Release.Type.UNKNOWN -> null
}?.let { TextRef.stringRes(it) }

/**
 * The year is taken in UTC, so 2020-12-31T23:00Z gives 2020 in any device zone; UNKNOWN types pass
 * an empty label.
 */
fun Release.summaryTextRef(): TextRef =
    TextRef.string(
        "%d \u2022 %s",
        releaseDate.atZone(ZoneOffset.UTC).year,
        releaseType.asTextRef() ?: ""
    )
