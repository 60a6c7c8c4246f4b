package com.alnevel.player.ui

import com.alnevel.player.feature.artist.MoreFromSection
import com.alnevel.player.feature.browse.BrowseGenre
import com.alnevel.player.feature.browse.BrowseMood
import com.alnevel.player.feature.browse.BrowseSFX
import com.alnevel.player.gatewayapi.ApiBlendsResponse
import com.alnevel.player.gatewayapi.ApiCoverArt
import com.alnevel.player.gatewayapi.ApiGenre
import com.alnevel.player.gatewayapi.ApiMood
import com.alnevel.player.gatewayapi.ApiSFXCategory
import com.alnevel.player.gatewayapi.ApiSoundEffect
import com.alnevel.player.gatewayapi.ApiStem
import com.alnevel.player.gatewayapi.EMSTestData
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.AudioUrl
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.Creative
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.Music
import com.alnevel.player.model.Playlist
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Release
import com.alnevel.player.model.S3TrackId
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.model.Stem
import com.alnevel.player.model.Theme
import com.alnevel.player.model.Track
import com.alnevel.player.model.WaveformUrl
import com.alnevel.player.player.ProgressState
import com.alnevel.player.ui.widget.HorizontalListItem
import com.alnevel.player.ui.widget.TrackOption
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.ui.widget.asView
import com.alnevel.player.ui.widget.createSampleWaveformData
import com.ioki.textref.TextRef
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.random.Random
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow

object Previews {
    /**
     * Each API genre is converted to its domain form first, and only name, slug and cover art are
     * copied into the tile. Taps are wired to NOOP. The mood and SFX lists below follow the same
     * two-step mapping.
     */
    val genresPreview =
        EMSTestData.apiGenres
            .map(ApiGenre::toDomain)
            .map { BrowseGenre(name = it.name, slug = it.slug, onTap = ::NOOP, coverArtUrls = it.coverArt) }
    val moodsPreview =
        EMSTestData.apiMoods
            .map(ApiMood::toDomain)
            .map { BrowseMood(name = it.name, slug = it.slug, onTap = ::NOOP, coverArtUrls = it.coverArt) }
    val sfxCategoriesPreview =
        EMSTestData.apiSfxCategories
            .map(ApiSFXCategory::toDomain)
            .map { BrowseSFX(name = it.name, slug = it.slug, onTap = ::NOOP, coverArtUrls = it.coverArt) }

    // 128, 300, 600, 1200
    val coverArtUrlsPreview =
        CoverArtUrls(
            ImageUrl("https://cataas.com/cat?size=128"),
            ImageUrl("https://cataas.com/cat?size=300"),
            ImageUrl("https://cataas.com/cat?size=600"),
            ImageUrl("https://cataas.com/cat?size=1200"),
        )
    /**
     * These are size keys mapped to file names. Only randomApiSoundEffect uses them, as the size
     * table of an ApiCoverArt.
     */
    val apiCoverArtSizesPreview = mapOf(
        "XS" to "128x128.jpg",
        "S" to "300x300.jpg",
        "M" to "600x600.jpg",
        "L" to "1050x1050.jpg",
    )

    /**
     * Three themes share one cover art set and differ only in slug, title and playlistCount.
     */
    val themesPreview =
        listOf(
            Theme(Theme.Slug("arts"), "Art & Craft", coverArtUrlsPreview, playlistCount = 5),
            Theme(Theme.Slug("cooking"), "Cooking", coverArtUrlsPreview, playlistCount = 4),
            Theme(Theme.Slug("ads"), "Ads, Promos & Trailers", coverArtUrlsPreview, playlistCount = 3),
        )

    /**
     * Four rows all carry the subtitle "Nature" and no secondary subtitle, so the default null of
     * horizontalListItemsPreview applies.
     */
    val appearsOnPreview =
        horizontalListItemsPreview(
            listOf(
                "Soothing Soundscapes" to "Nature",
                "Wilderness Experience" to "Nature",
                "Organic Sounds" to "Nature",
                "Night Air" to "Nature",
            ),
        )
    val curatedPlaylistsPreview =
        listOf(
            EMSTestData.apiCuratedPlaylist("Soothing Soundscapes").toDomain(),
            EMSTestData.apiCuratedPlaylist("Wilderness Experience").toDomain(),
            EMSTestData.apiCuratedPlaylist("Organic Sounds").toDomain(),
            EMSTestData.apiCuratedPlaylist("Night Air").toDomain(),
        )

    /**
     * These three options, all enabled, are reused by the lists below. Each list picks a different
     * combination: menu only, download plus menu, or add only.
     */
    private val optionDownload = TrackOption.QuickDownload(enabled = true, handler = ::NOOP)
    private val optionAdd = TrackOption.QuickAddToPlaylist(enabled = true, handler = ::NOOP)
    private val optionMenu = TrackOption.ContextMenu(enabled = true, handler = ::NOOP)
    /**
     * A single waveform instance is shared by trackViewPreview, sfxPreview and the entry,
     * recommended and SFX lists. All of them therefore observe the same progress flow and the same
     * key "123".
     */
    val waveformPreview =
        TrackView.Waveform(
            key = "123",
            progressProvider = MutableStateFlow(ProgressState.Known(0, 120000)),
            onSeek = ::NOOP,
            load = { createSampleWaveformData() },
        )
    /**
     * The arguments are positional, so their order must match the TrackView constructor exactly.
     * Reordering that constructor would silently shift these values.
     */
    val trackViewPreview =
        TrackView(
            "Trackname",
            "Artist1, Artist2",
            1,
            "Rock, Happy, Epic",
            null,
            "125 BPM • 3:20",
            false,
            false,
            true,
            true,
            140,
            coverArtUrlsPreview,
            ::NOOP,
            listOf(optionMenu),
            waveformPreview,
            null,
            ::NOOP,
            true,
        )
    /**
     * The title repeats the same phrase twice, and the category text is long, so layouts get text
     * that overflows its line.
     */
    val sfxPreview =
        TrackView(
            "Quiet Village Morning 7am, Distant Dog Barking, Peregrinos, Footsteps, Torres Del Rio" +
                " Quiet Village Morning 7am, Distant Dog Barking, Peregrinos, Footsteps, Torres Del Rio",
            null,
            4,
            "Farm, Pretty long category that maxes out the line cap",
            " • 2:30",
            null,
            false,
            false,
            false,
            false,
            null,
            coverArtUrlsPreview,
            ::NOOP,
            listOf(optionMenu),
            waveformPreview,
            null,
            ::NOOP,
            true,
        )
    /**
     * take(20) yields fewer tracks if the pool is smaller, and none if it is empty.
     */
    val trackListPreview = EMSTestData.apiTrackPool.take(20).map { it.toDomain() }
    val trackViewListPreview = trackListPreview
        .map {
            it.asView(
                false,
                false,
                options = listOf(optionMenu),
                waveform =
                    TrackView.Waveform(
                        key = it,
                        progressProvider = MutableStateFlow(ProgressState.Known(0, 10000)),
                        onSeek = ::NOOP,
                        load = { createSampleWaveformData() },
                    ),
                onClick = ::NOOP,
                enabled = true,
            )
        }
    /**
     * These are the first three tracks of the pool. recommendedByPlaylistPreview takes the last
     * four, so the two lists overlap when the pool has fewer than seven tracks.
     */
    val playlistEntriesPreview =
        EMSTestData.apiTrackPool
            .take(3)
            .map { it.toDomain() }
            .map {
                it.asView(
                    false,
                    false,
                    options = listOf(optionDownload, optionMenu),
                    waveform = waveformPreview,
                    onClick = ::NOOP,
                    enabled = true,
                )
            }
    val recommendedByPlaylistPreview =
        EMSTestData.apiTrackPool
            .takeLast(4)
            .map { it.toDomain() }
            .map {
                it.asView(
                    false,
                    false,
                    options = listOf(optionAdd),
                    waveform = waveformPreview,
                    onClick = ::NOOP,
                    enabled = true,
                )
            }
    /**
     * There are six random sound effects. The third has a long fixed title for overflow layouts.
     * The empty options list gives rows with no action buttons.
     */
    val sfxListPreview =
        listOf(
            randomSoundEffect(),
            randomSoundEffect(),
            randomSoundEffect(title = "A Very Very Long Sound Effect With an Unusual Length that just" +
                " goes On and On and On an On"),
            randomSoundEffect(),
            randomSoundEffect(),
            randomSoundEffect(),
        ).map {
            it.asView(
                false,
                false,
                options = emptyList(),
                waveform = waveformPreview,
                onClick = ::NOOP,
                enabled = true,
            )
        }

    /**
     * This is a fixed instant, so every playlist below has the same lastModified.
     */
    private val playlistDate = Instant.parse("2024-02-01T12:00:00Z")

    /**
     * One Liked playlist with id 999 comes first, followed by seven Standard playlists with ids 0
     * to 6. Track counts range from 5 to 100 and lengths from 160 to 16000 seconds. Some names use
     * emoji or escape sequences to exercise text rendering.
     */
    val userPlaylistsPreview =
        listOf(
            Playlist.Liked(
                id = PlaylistId(999),
                trackCount = 12,
                length = 160.seconds,
                lastModified = playlistDate,
            ),
            Playlist.Standard(
                id = PlaylistId(0),
                name = "A playlist",
                trackCount = 5,
                length = 160.seconds,
                lastModified = playlistDate,
            ),
            Playlist.Standard(
                id = PlaylistId(1),
                name = "B-side",
                trackCount = 66,
                length = 1600.seconds,
                lastModified = playlistDate,
            ),
            Playlist.Standard(
                id = PlaylistId(2),
                name = "Can-can music",
                trackCount = 7,
                length = 160.seconds,
                lastModified = playlistDate,
            ),
            Playlist.Standard(
                id = PlaylistId(3),
                name = "❤️ Movies",
                trackCount = 8,
                length = 160.seconds,
                lastModified = playlistDate,
            ),
            Playlist.Standard(
                id = PlaylistId(4),
                name = "\ud83e\udd26\u200d\ufe0f",
                trackCount = 99,
                length = 16000.seconds,
                lastModified = playlistDate,
            ),
            Playlist.Standard(
                id = PlaylistId(5),
                name = "\ud83d\udca9",
                trackCount = 100,
                length = 16000.seconds,
                lastModified = playlistDate,
            ),
            Playlist.Standard(
                id = PlaylistId(6),
                name = "Wryyyyyyy",
                trackCount = 12,
                length = 160.seconds,
                lastModified = playlistDate,
            ),
        )
    /**
     * The Liked entry is skipped, so this yields the playlist with id 0, "A playlist". first
     * throws NoSuchElementException if no Standard entry exists.
     */
    val standardPlaylistPreview = userPlaylistsPreview.first { it is Playlist.Standard } as Playlist.Standard

    /**
     * Only the first two releases set a title, year and type. The third sets only a long title.
     * The last three use every default, so they share the slug "swoosh".
     */
    val moreFromPreview =
        MoreFromSection(
            artistSlug = Creative.Slug("lumo"),
            artistName = "Lumo",
            allTracksCount = 67,
            releases =
            listOf(
                release(title = "Win-Win", year = 2022, releaseType = Release.Type.ALBUM),
                release(title = "Forever, Whenever", year = 2022, releaseType = Release.Type.EP),
                release(title = "A pretty long title with multiple words that eventually gets ellipsized"),
                release(),
                release(),
                release(),
            ),
        )
    val blends = EMSTestData.blendsMetadata.map(ApiBlendsResponse.ApiBlendMetadata::toDomain)

    /**
     * A null subtitle stays null instead of becoming an empty TextRef. secondarySubtitle, when
     * given, is applied to every item. The defaults give two rows, one with and one without a
     * subtitle.
     */
    fun horizontalListItemsPreview(
        items: List<Pair<String, String?>> = listOf("Title" to null, "Title" to "Subtitle"),
        secondarySubtitle: String? = null,
    ) = items.map { (title, subtitle) ->
        HorizontalListItem(
            coverArtUrlsPreview,
            title = TextRef.string(title),
            subtitle = subtitle?.let { TextRef.string(it) },
            secondarySubtitle = secondarySubtitle?.let { TextRef.string(it) },
            onClick = ::NOOP,
        )
    }

    /**
     * Each call builds a new Music with random slug, title, flags, a length of 100 to 299 seconds
     * and a bpm of 100 to 199, because nextInt excludes its upper bound. The stem holds empty
     * values, and genres and moods are empty. Default artists are two random five-letter names.
     */
    fun randomMusicTrack(
        id: Int = 0,
        mainArtists: List<Creative> = creatives(randomString(5), randomString(5)),
    ): Music = Music(
        id = Track.Id(id),
        slug = Track.Slug(randomString(13)),
        title = randomString(13),
        length = Random.nextInt(100, 300).seconds,
        stem =
        Stem(
            s3trackId = S3TrackId(""),
            waveformUrl = WaveformUrl("0"),
            lqMp3Url = AudioUrl(""),
            lqMp3Path = null,
        ),
        coverArtUrls = coverArtUrlsPreview,
        mainArtists = mainArtists,
        genres = emptyList(),
        moods = emptyList(),
        bpm = Random.nextInt(100, 200),
        isExplicit = Random.nextBoolean(),
        hasVocals = Random.nextBoolean(),
    )

    /**
     * The length is 1 to 19 seconds. The stem uses the same empty values as randomMusicTrack. Only
     * the id and title can be chosen by the caller.
     */
    fun randomSoundEffect(
        id: Int = 0,
        title: String = randomString(13),
    ): SoundEffect {
        return SoundEffect(
            id = Track.Id(id),
            slug = Track.Slug(randomString(13)),
            title = title,
            length = Random.nextInt(1, 20).seconds,
            stem =
            Stem(
                s3trackId = S3TrackId(""),
                waveformUrl = WaveformUrl("0"),
                lqMp3Url = AudioUrl(""),
                lqMp3Path = null,
            ),
            coverArtUrls = coverArtUrlsPreview,
            categories = emptyList(),
            tags = listOf("sound", "effect", "tag"),
        )
    }

    /**
     * Arguments are positional, and the third is a random value from 1 to 19. Cover art uses an
     * empty string together with apiCoverArtSizesPreview.
     */
    fun randomApiSoundEffect(id: Int = 0): ApiSoundEffect {
        return ApiSoundEffect(
            id,
            randomString(13),
            Random.nextInt(1, 20),
            ApiStem("", "", ""),
            emptyList(),
            randomString(13),
            ApiCoverArt("", apiCoverArtSizesPreview),
            emptyList(),
        )
    }
    /**
     * Slugs are the name lowercased with spaces turned into hyphens, so "Alex Rowan" becomes
     * "alex-rowan". The default artists of release use slugs of the same form.
     */
    fun creatives(vararg names: String): List<Creative> {
        return names.map { name ->
            Creative(name = name, slug = Creative.Slug(name.lowercase().replace(" ", "-")))
        }
    }

    /**
     * Every argument has a default. Calling release() therefore returns a 2022 single titled
     * "Swoosh" by two artists.
     */
    fun release(
        slug: String = "swoosh",
        title: String = "Swoosh",
        coverArt: CoverArtUrls = CoverArtUrls(ImageUrl("https://cdn.media.example/curation-assets/commercial-release-cover-images/9079/600x600.jpg")),
        mainArtists: List<Creative> = listOf(
            Creative(name = "Veko", slug = Creative.Slug("veko")),
            Creative(name = "Alex Rowan", slug = Creative.Slug("alex-rowan")),
        ),
        year: Int = 2022,
        releaseType: Release.Type = Release.Type.SINGLE,
    ): Release {
        // releaseDate is May 1 of the year at midnight UTC, so 2022 becomes 2022-05-01T00:00:00Z.
        // A year that does not format to four digits, such as 999, makes LocalDate.parse throw.
        return Release(
            slug = Release.Slug(slug),
            title = title,
            description = "about Swoosh",
            coverArt = coverArt,
            mainArtists = mainArtists,
            releaseDate = LocalDate.parse("$year-05-01").atStartOfDay().toInstant(ZoneOffset.UTC),
            releaseType = releaseType,
        )
    }

    /**
     * Each character is drawn independently from a to z. A length of 0 or less gives an empty
     * range, and so an empty string.
     */
    private fun randomString(length: Int): String =
        (1..length).map { ('a'..'z').random() }.joinToString("")
}
