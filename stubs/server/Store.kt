// A local stand-in for the backend gateway's data, for tests and the start command: the in-memory store
// that stubs/server/seed.json seeds, and the JSON shapes of the app's gateway models built from it.
package com.alnevel.player.stubserver

import java.io.File
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@Serializable
internal class Seed(
    val genres: List<Category>, val moods: List<Category>, val themes: List<Category>,
    val sfxCategories: List<Category>, val artists: List<Artist>, val tracks: List<Track>,
    val curatedPlaylists: List<Curated>, val blends: List<Blend>, val youtubeChannels: List<YtChannel>,
    val users: List<User>,
)

@Serializable
internal class Category(val slug: String, val name: String, val color: String? = null, val featured: Boolean = false)

@Serializable
internal class Artist(val id: Int, val slug: String, val name: String, val description: String? = null, val releases: List<Release> = emptyList())

@Serializable
internal class Release(val slug: String, val title: String, val description: String? = null, var date: String, val type: String, val tracks: List<Int>)

@Serializable
internal class Track(
    val id: Int, val kind: String, val title: String, val slug: String, val length: Int, val stem: String,
    val artists: List<String> = emptyList(), val genres: List<String> = emptyList(), val moods: List<String> = emptyList(),
    val tags: List<String> = emptyList(), val bpm: Int = 0, val vocals: Boolean = false, val explicit: Boolean = false,
    val released: String, val plays: Int = 0, val trend: Int = 0,
) {
    val isSfx get() = kind == "sfx"
}

@Serializable
internal class Curated(val slug: String, val title: String, val type: String, val category: String, val featured: Boolean = false, val tracks: List<Int>)

@Serializable
internal class Blend(val slug: String, val displayName: String, val genres: List<String> = emptyList(), val moods: List<String> = emptyList())

@Serializable
internal class YtChannel(val channelId: String, val title: String, val subscribers: Long, val videos: Int, val genres: List<String>)

@Serializable
internal class User(
    val id: String, val email: String, val emailVerified: Boolean, val isEmployee: Boolean = false, val accountId: String,
    val clientFlags: Flags, val subscription: Subscription? = null, val likes: List<Int> = emptyList(),
    val playlists: List<SeedPlaylist> = emptyList(), val safelisted: List<SeedChannel> = emptyList(),
    val preferences: Map<String, List<String>> = emptyMap(),
)

@Serializable
internal class Flags(var enableDownloadQuotaBanner: Boolean, val postDownloadNotice: String? = null, val enableDownloadCounter: Boolean)

@Serializable
internal class Subscription(
    val uuid: String, val plan: String, val periodEnd: String, val downloadLimit: Int, val downloadsUsed: Int = 0,
    val safelistLimit: Int, val includes: List<String>, val excludes: List<String>,
)

@Serializable
internal class SeedPlaylist(val name: String, val tracks: List<Int>)

@Serializable
internal class SeedChannel(val platform: String, val externalChannelId: String, val title: String, val link: String? = null)

internal class Playlist(val id: Int, var name: String, val type: String, var modified: Instant, val entries: MutableList<Entry> = mutableListOf())
internal class Entry(val id: Int, val trackId: Int, val addedAt: Instant)
internal class Channel(
    val licenseId: String, val externalId: String, val platform: String, val link: String, val thumbnail: String?,
    val title: String, val validFrom: Instant,
)

/** One signed-up user with the state the gateway keeps for them. */
internal class Account(val user: User) {
    var downloadsUsed = user.subscription?.downloadsUsed ?: 0
    var verificationMailsSent = 0
    var deleteMailsSent = 0
    val playlists = mutableListOf<Playlist>()
    val channels = mutableListOf<Channel>()
    /** Preference group slug to the selected "type:slug" keys. */
    val preferences = user.preferences.mapValues { it.value.toMutableSet() }.toMutableMap()
    val liked get() = playlists.first { it.type == "liked" }

    /** The subscription while it runs; an expired one counts as none. */
    val subscription get() = user.subscription?.takeIf { Instant.parse(it.periodEnd).isAfter(Instant.now()) }
}

/** A presigned upload slot and, once the PUT arrived, its bytes. */
internal class Upload(val fileId: String, val token: String, var bytes: ByteArray? = null)

internal val platforms = listOf("youtube", "instagram", "facebook", "tiktok", "twitch", "podcast", "website")

internal class Store(seedFile: File, val base: () -> String) {
    val seed: Seed = Json { ignoreUnknownKeys = true }.decodeFromString(Seed.serializer(), seedFile.readText())
    val tracks = seed.tracks.associateByTo(LinkedHashMap()) { it.id }
    val artists = seed.artists.associateBy { it.slug }
    val releases = seed.artists.flatMap { a -> a.releases.map { it to a } }
    private val releaseOf = releases.flatMap { (r, _) -> r.tracks.map { it to r } }.toMap()
    val accounts = seed.users.map { Account(it) }
    val uploads = mutableMapOf<String, Upload>()
    /** While set, every gateway call answers 503 with this instant as Retry-After (planned maintenance). */
    @Volatile var maintenanceUntil: Instant? = null
    /** Gateway calls with a lower Client-Version header are refused with 403 INVALID_VERSION. */
    @Volatile var minClientVersion = 0
    private var nextId = 1
    fun newId() = nextId++

    init {
        val now = Instant.now()
        for (a in accounts) {
            val liked = Playlist(newId(), "Liked", "liked", now)
            a.user.likes.forEach { liked.entries += Entry(newId(), it, now) }
            a.playlists += liked
            for (p in a.user.playlists) {
                a.playlists += Playlist(newId(), p.name, "standard", now).also { pl -> p.tracks.forEach { pl.entries += Entry(newId(), it, now) } }
            }
            for (c in a.user.safelisted) {
                a.channels += Channel(UUID.randomUUID().toString(), c.externalChannelId, c.platform,
                    c.link ?: channelLink(c.platform, c.externalChannelId), null, c.title, now)
            }
        }
    }

    fun channelLink(platform: String, id: String) =
        if (platform == "youtube") "https://www.youtube.com/channel/$id" else "https://www.$platform.com/${id.removePrefix("@")}"

    // ---- lookups ----
    fun genre(slug: String) = seed.genres.firstOrNull { it.slug == slug }
    fun mood(slug: String) = seed.moods.firstOrNull { it.slug == slug }
    fun sfxCategory(slug: String) = seed.sfxCategories.firstOrNull { it.slug == slug }
    fun theme(slug: String) = seed.themes.firstOrNull { it.slug == slug }
    fun curated(slug: String) = seed.curatedPlaylists.firstOrNull { it.slug == slug }
    fun genreNames(t: Track) = t.genres.map { g -> (if (t.isSfx) sfxCategory(g) else genre(g))?.name ?: g }
    fun moodNames(t: Track) = t.moods.map { mood(it)?.name ?: it }
    fun artistNames(t: Track) = t.artists.map { artists[it]?.name ?: it }

    // ---- JSON of the app's Api* models ----
    fun image(key: String, size: String) = "${base()}/cdn/images/${safe(key)}-${size.lowercase()}.png"
    fun coverArt(key: String) = obj("baseUrl" to "${base()}/cdn/images/", "sizes" to listOf("XS", "S", "M", "L").associateWith { "${safe(key)}-${it.lowercase()}.png" })
    private fun safe(key: String) = key.replace(Regex("[^A-Za-z0-9-]"), "_")

    fun categoryJson(c: Category, kind: String, index: Int, foreground: Boolean) = obj(
        "id" to "$kind-${index + 1}", "name" to c.name, "slug" to c.slug, "coverArt" to coverArt("$kind-${c.slug}"),
        *(if (foreground) arrayOf("foregroundCoverArt" to coverArt("$kind-${c.slug}-fg")) else emptyArray()),
        "backgroundColor" to c.color,
    )
    fun genreJson(c: Category) = categoryJson(c, "genre", seed.genres.indexOf(c), false)
    fun moodJson(c: Category) = categoryJson(c, "mood", seed.moods.indexOf(c), true)
    fun sfxCategoryJson(c: Category) = categoryJson(c, "sfx", seed.sfxCategories.indexOf(c), true)

    fun themeJson(c: Category) = obj(
        "slug" to c.slug, "title" to c.name, "coverArt" to image("theme-${c.slug}", "L"),
        "playlistSlugs" to seed.curatedPlaylists.filter { it.category == c.slug }.map { it.slug },
    )

    fun trackJson(t: Track): JsonObject {
        val common = listOf(
            "type" to if (t.isSfx) "soundeffect" else "music",
            "id" to t.id, "title" to t.title, "length" to t.length,
            "stemFull" to obj(
                "s3TrackId" to t.stem, "waveformUrl" to "${base()}/cdn/waveforms/${t.stem}.json",
                "lqMp3Url" to "${base()}/cdn/audio/${t.stem}.wav",
            ),
            "genres" to genreNames(t), "publicSlug" to t.slug,
            "coverArt" to coverArt(releaseOf[t.id]?.let { "release-${it.slug}" } ?: "track-${t.id}"),
        )
        val own = if (t.isSfx) listOf("sfxTags" to t.tags) else listOf(
            "mainArtists" to t.artists.map { obj("name" to (artists[it]?.name ?: it), "slug" to it) },
            "moods" to moodNames(t), "bpm" to t.bpm, "hasVocals" to t.vocals, "isExplicit" to t.explicit,
        )
        return obj(*(common + own).toTypedArray())
    }

    fun releaseJson(r: Release, a: Artist) = obj(
        "slug" to r.slug, "title" to r.title, "description" to r.description, "coverArt" to coverArt("release-${r.slug}"),
        "mainArtists" to r.tracks.flatMap { tracks[it]?.artists.orEmpty() }.ifEmpty { listOf(a.slug) }.distinct()
            .map { obj("name" to (artists[it]?.name ?: it), "slug" to it) },
        "releaseDate" to r.date, "releaseType" to r.type,
    )

    fun categoryOf(c: Curated): JsonObject {
        val theme = theme(c.category)
        return obj("slug" to c.category, "title" to (theme?.name ?: c.category), "coverArt" to image("theme-${c.category}", "L"))
    }
    fun curatedMetaJson(c: Curated) = obj(
        "slug" to c.slug, "title" to c.title, "type" to c.type, "parentCategory" to categoryOf(c),
        "coverArt" to image("curated-${c.slug}", "L"), "trackCount" to c.tracks.size,
    )
    fun curatedJson(c: Curated) = JsonObject(curatedMetaJson(c) + ("tracks" to JsonArray(c.tracks.mapNotNull { tracks[it] }.map(::trackJson))))

    fun playlistJson(p: Playlist) = obj(
        "id" to p.id, "name" to p.name, "type" to p.type,
        "aggregates" to obj("trackCount" to p.entries.size, "lengthSeconds" to p.entries.sumOf { tracks[it.trackId]?.length ?: 0 }),
        "lastModified" to p.modified.toString(),
    )
    fun basicPlaylistJson(p: Playlist) = obj("id" to p.id, "name" to p.name, "type" to p.type)

    fun channelJson(c: Channel) = obj(
        "licenseId" to c.licenseId, "validFrom" to c.validFrom.toString(), "active" to true,
        "channel" to obj("externalChannelId" to c.externalId, "platform" to c.platform, "link" to c.link, "thumbnail" to (c.thumbnail ?: image("channel-${c.externalId}", "M")), "title" to c.title),
    )
}

/** Builds a JsonObject from plain Kotlin values: null, String, Number, Boolean, JsonElement, List and Map. */
internal fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { (k, v) -> k to json(v) })

internal fun json(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is List<*> -> JsonArray(v.map(::json))
    is Map<*, *> -> JsonObject(v.entries.associate { (k, x) -> k.toString() to json(x) })
    else -> error("No JSON for ${v::class}")
}
