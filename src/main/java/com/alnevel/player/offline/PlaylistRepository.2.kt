package com.alnevel.player.offline

import com.alnevel.player.model.AudioPath
import com.alnevel.player.model.Creative
import com.alnevel.player.model.Music
import com.alnevel.player.model.OfflineState
import com.alnevel.player.model.Playlist
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.model.Stem
import com.alnevel.player.model.Track
import com.alnevel.player.model.User
import com.alnevel.player.model.CoverArtUrls

import java.nio.file.Path

import kotlin.time.DurationUnit
import kotlin.time.toDuration

private const val TAG = "PlaylistRepository"

/**
 * Length is truncated to whole seconds, e.g. 125.9 s is stored as 125. The offline track count is
 * never stored and is always written as null.
 */
fun Playlist.Standard.toDb(userId: User.Id) =
    DbPlaylist(
        id = id,
        userId = userId,
        name = name,
        trackCount = trackCount,
        lengthSeconds = length.inWholeSeconds.toInt(),
        availableForOfflineTrackCount = null,
        lastModified = lastModified
    )


/**
 * The offline track count always comes back null, so callers must fill it in from elsewhere.
 * Length is only whole-second precise.
 */
fun DbPlaylist.toDomain() =
    Playlist.Standard(
        id = id,
        name = name,
        trackCount = trackCount,
        length = lengthSeconds.toDuration(DurationUnit.SECONDS),
        lastModified = lastModified,
        availableForOfflineTrackCount = null
    )

/**
 * Returns the entry paired with its artist rows. Sound effects always get an empty artist list.
 * The embed that doesn't apply to the track type is filled with empty lists, false or null, so
 * both embeds are always present.
 */
fun PlaylistEntry.toDb(
    position: Int,
    playlistId: PlaylistId,
    userId: User.Id,
    lqMp3RelativePath: Path?
) = DbPlaylistEntry(
    id = entryId,
    position = position,
    userId = userId,
    playlistId = playlistId,
    type = when (track) {
        is Music -> DbPlaylistEntryType.MUSIC
        is SoundEffect -> DbPlaylistEntryType.SFX
    },
    trackId = track.id,
    title = track.title,
    length = track.length.inWholeSeconds.toInt(),
    lqMp3RelativePath = lqMp3RelativePath,
    publicSlug = track.slug,
    coverArtUrls = CoverArtUrlsEmbed(
        xs = track.coverArtUrls.xs,
        s = track.coverArtUrls.s,
        m = track.coverArtUrls.m,
        l = track.coverArtUrls.l,
    ),
    stem = StemEmbed(
        s3TrackId = track.stem.s3trackId,
        waveformUrl = track.stem.waveformUrl,
        lqMp3Url = track.stem.lqMp3Url,
    ),
    sfx = when (val track = track) {
        is SoundEffect -> SoundEffectEmbed(
            tags = track.tags,
            categories = track.categories
        )

        is Music -> SoundEffectEmbed(
            tags = emptyList(),
            categories = emptyList()
        )
    },
    music = when (val track = track) {
        is SoundEffect -> MusicEmbed(
            bpm = null,
            hasVocals = false,
            isExplicit = false,
            moods = emptyList(),
            genres = emptyList()
        )

        is Music -> MusicEmbed(
            bpm = track.bpm,
            hasVocals = track.hasVocals,
            isExplicit = track.isExplicit,
            moods = track.moods,
            genres = track.genres
        )
    }
) to (when (val track = track) {
    is SoundEffect -> emptyList()
    is Music -> track.mainArtists.mapIndexed { i, creative ->
        DbCreative(
            entryId = entryId,
            position = i,
            userId = userId,
            slug = creative.slug,
            name = creative.name
        )
    }
})

/**
 * Artists are mapped in the order given, so callers should pass this entry's rows sorted by
 * position. The stored relative path is resolved against filesDir, so the absolute path follows
 * the current files directory.
 */
fun DbPlaylistEntry.toDomain(creatives: List<DbCreative>, filesDir: Path) =
    PlaylistEntry(
        entryId = id,
        track = when (type) {
            // The sfx embed is ignored for music entries.
            DbPlaylistEntryType.MUSIC -> Music(
                id = trackId,
                slug = publicSlug,
                coverArtUrls = CoverArtUrls(
                    coverArtUrls.xs,
                    coverArtUrls.s,
                    coverArtUrls.m,
                    coverArtUrls.l
                ),
                stem = Stem(
                    s3trackId = stem.s3TrackId,
                    waveformUrl = stem.waveformUrl,
                    lqMp3Url = stem.lqMp3Url,
                    offlinePath = lqMp3RelativePath?.let { AudioPath(filesDir.resolve(it).toString()) }
                ),
                title = title,
                length = length.toDuration(DurationUnit.SECONDS),
                mainArtists = creatives.map { Creative(it.name, it.slug) },
                genres = music.genres,
                moods = music.moods,
                bpm = music.bpm,
                hasVocals = music.hasVocals,
                isExplicit = music.isExplicit
            )

            // The music embed and creatives are ignored for sound effects.
            DbPlaylistEntryType.SFX -> SoundEffect(
                id = trackId,
                slug = publicSlug,
                coverArtUrls = CoverArtUrls(
                    coverArtUrls.xs,
                    coverArtUrls.s,
                    coverArtUrls.m,
                    coverArtUrls.l
                ),
                stem = Stem(
                    s3trackId = stem.s3TrackId,
                    waveformUrl = stem.waveformUrl,
                    lqMp3Url = stem.lqMp3Url,
                    offlinePath = lqMp3RelativePath?.let { AudioPath(filesDir.resolve(it).toString()) }
                ),
                title = title,
                length = length.toDuration(DurationUnit.SECONDS),
                categories = sfx.categories,
                tags = sfx.tags
            )
        },
        state = if (lqMp3RelativePath != null) {
            // A stored relative path alone marks the entry Available. The file's existence isn't
            // checked here.
            OfflineState.Available
        } else {
            OfflineState.Pending
        }
    )
