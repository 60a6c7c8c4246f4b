package com.alnevel.player.offline

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.model.User
import java.nio.file.Path

/**
 * Every entry carries stem, sfx and music embeds whatever its type. Only lqMp3RelativePath may be
 * null, unlike the other fields.
 */
data class DbPlaylistEntry(
    val id: PlaylistEntry.Id,
    val position: Int,
    val userId: User.Id,
    val playlistId: PlaylistId,
    val type: DbPlaylistEntryType,
    val trackId: Track.Id,
    val title: String,
    val length: Int,
    val lqMp3RelativePath: Path?,
    val publicSlug: Track.Slug,
    val coverArtUrls: CoverArtUrlsEmbed,
    val stem: StemEmbed,
    val sfx: SoundEffectEmbed,
    val music: MusicEmbed,
)
