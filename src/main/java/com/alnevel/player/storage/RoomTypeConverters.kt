/*
 * Gives Room paired conversions between the app's single-value wrapper types, Instant, Path,
 * string lists and search history types, and the Int, Long or String columns it stores. Within
 * each pair, one direction unwraps .value and the other wraps it again, so a column round-trips
 * unchanged. Only the Instant and Path pairs accept null; the rest expect non-null columns.
 */
package com.alnevel.player.storage

import androidx.room.TypeConverter
import com.alnevel.player.model.AudioUrl
import com.alnevel.player.model.Creative
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.S3TrackId
import com.alnevel.player.model.Track
import com.alnevel.player.model.User
import com.alnevel.player.model.WaveformUrl
import com.alnevel.player.searchhistory.SearchHistoryType
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Instant

class RoomTypeConverters {

    /**
     * A null column yields null rather than the epoch instant.
     */
    @TypeConverter
    fun longToInstant(value: Long?): Instant? =
        value?.let(Instant::ofEpochMilli)

    /**
     * Stores epoch milliseconds, so any sub-millisecond part is truncated on save; for example,
     * 1.5 ms past the epoch reads back as 1 ms.
     */
    @TypeConverter
    fun instantToLong(value: Instant?): Long? =
        value?.toEpochMilli()

    @TypeConverter
    fun stringToUserId(value: String): User.Id =
        User.Id(value)

    @TypeConverter
    fun userIdToString(value: User.Id): String = value.value

    @TypeConverter
    fun stringToCreativeSlug(value: String): Creative.Slug = Creative.Slug(value)

    @TypeConverter
    fun creativeSlugToString(value: Creative.Slug): String = value.value

    @TypeConverter
    fun intToPlaylistId(value: Int): PlaylistId = PlaylistId(value)

    @TypeConverter
    fun playlistIdToInt(value: PlaylistId): Int = value.value

    @TypeConverter
    fun intToPlaylistEntryId(value: Int): PlaylistEntry.Id = PlaylistEntry.Id(value)

    @TypeConverter
    fun playlistEntryIdToInt(value: PlaylistEntry.Id): Int = value.value

    @TypeConverter
    fun intToTrackId(value: Int): Track.Id = Track.Id(value)

    @TypeConverter
    fun trackIdToInt(value: Track.Id): Int = value.value

    @TypeConverter
    fun stringToS3TrackId(value: String): S3TrackId = S3TrackId(value)

    @TypeConverter
    fun s3TrackIdToString(value: S3TrackId): String = value.value

    @TypeConverter
    fun stringToAudioUrl(value: String): AudioUrl = AudioUrl(value)

    @TypeConverter
    fun audioUrlToString(value: AudioUrl): String = value.value

    /**
     * Null passes through; a non-null string is parsed by Paths.get, which throws
     * InvalidPathException for a string the default file system rejects.
     */
    @TypeConverter
    fun stringToPath(value: String?): Path? = value?.let { Paths.get(it) }

    @TypeConverter
    fun pathToString(value: Path?): String? = value?.toString()

    @TypeConverter
    fun stringToWaveformUrl(value: String): WaveformUrl = WaveformUrl(value)

    @TypeConverter
    fun waveformUrlToString(value: WaveformUrl): String = value.value

    @TypeConverter
    fun stringToImageUrl(value: String): ImageUrl = ImageUrl(value)

    @TypeConverter
    fun imageUrlToString(value: ImageUrl): String = value.value

    @TypeConverter
    fun stringToTrackSlug(value: String): Track.Slug = Track.Slug(value)

    @TypeConverter
    fun trackSlugToString(value: Track.Slug): String = value.value

    /**
     * Elements are joined with ";;", so an element must not itself contain ";;" or it is split
     * into two on read.
     */
    @TypeConverter
    fun stringListToString(value: List<String>): String =
        value.joinToString(separator = ";;")

    /**
     * An empty column maps to an empty list instead of split's single empty element; for example,
     * "a;;b" gives [a, b].
     */
    @TypeConverter
    fun stringToStringList(value: String): List<String> =
        if (value.isEmpty()) emptyList() else value.split(";;")

    /**
     * Accepts only the lowercase strings written by searchHistoryTypeToString; any other stored
     * value throws IllegalStateException through error.
     */
    @TypeConverter
    fun stringToSearchHistoryType(value: String): SearchHistoryType = when (value) {
        "music" -> SearchHistoryType.MUSIC
        "sfx" -> SearchHistoryType.SFX
        else -> error("Unsupported search history type: $value")
    }

    /**
     * The when has no else branch, so a new SearchHistoryType case will not compile here until it
     * is mapped, and stringToSearchHistoryType must accept the same string.
     */
    @TypeConverter
    fun searchHistoryTypeToString(value: SearchHistoryType): String = when(value) {
        SearchHistoryType.MUSIC -> "music"
        SearchHistoryType.SFX -> "sfx"
    }
}
