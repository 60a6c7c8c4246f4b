/*
 * Builds fixed, in-memory gateway API response objects for tests. These cover a user, a pool of
 * 400 music tracks and 200 sound effects, playlists whose entries are cut from those pools,
 * download-quota states, channels, curation items, personalization preferences and blends. Because
 * this is an object, its properties are initialized top to bottom on first access, so the pools
 * are declared before the playlists, recommendations and blends that slice them. The public
 * factory functions (apiMusic, apiPlaylist, createPlaylistEntries and others) let tests build
 * variants with the same shapes. Almost everything is deterministic; the exceptions are the
 * curated playlist recommendations and the default license id of apiSafelistedChannel, which use
 * unseeded randomness.
 */
package com.alnevel.player.gatewayapi

import com.alnevel.player.analytics.replaceSpecialCharactersWithUnderscore
import com.alnevel.player.model.AccountId
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.Platform
import com.alnevel.player.model.User
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.random.Random

/**
 * Test data for the GatewayApi module.
 */
@Suppress("MemberVisibilityCanBePrivate")
object EMSTestData {

    /**
     * The user id, account id and defaultUser below share these values, so a test can compare
     * domain ids against API payloads without repeating string literals.
     */
    val defaultUserId = User.Id("123abc")
    val defaultAccountId = AccountId("456def")
    val noSubscriptionAccountId = AccountId("no-subscription")

    /**
     * The id and mainAccountId are read from the typed ids above, so changing defaultUserId or
     * defaultAccountId changes this user as well.
     */
    val defaultUser: ApiUser = ApiUser(
        id = defaultUserId.value,
        email = "androidtest@mail.example",
        emailVerified = true,
        isEmployee = false,
        mainAccountId = defaultAccountId.value,
    )

    /**
     * Ids run from 1 to 400 and are also the track ids used by createPlaylistEntries. Even ids get
     * one artist and odd ids get two. For example, id 3 has two artists, while id 4 has one artist
     * and, through apiMusic, vocals and the explicit flag.
     */
    val apiTrackPool: List<ApiMusic> = (1..400).map { id ->
        apiMusic(
            id = id,
            mainArtists = when {
                id % 2 == 0 -> listOf("I'm an artist")
                else -> listOf("I'm an artist", "I'm another artist")
            },
        )
    }

    /**
     * Sound effect ids start at 1001, so they never overlap the music ids 1..400. Entry ids built
     * as id + 10000 therefore stay distinct: 11001..11200 here versus 10001..10400 for music.
     */
    val apiSfxPool: List<ApiSoundEffect> = (1001..1200).map { id -> apiSoundEffect(id) }

    /**
     * takeLast(15) on the 400-track pool yields tracks 386..400, which do not overlap the first-15
     * slices used by the channel recommendations.
     */
    val apiMoreOfWhatYouLike: List<ApiMusic> = apiTrackPool.takeLast(15)

    /**
     * Declared const so it can be used where a compile-time constant is required; the liked
     * playlist below is created with this id and type "liked".
     */
    const val LikedPlaylistId = 9999

    /**
     * The 51 entries are tracks 1..51, so their entry ids are 10001..10051; trackCount is not
     * passed, so apiPlaylist's default count is used.
     */
    val apiLikedSounds = apiPlaylist(id = LikedPlaylistId, name = "Liked Sounds", type = "liked") to createPlaylistEntries(51)
    /**
     * In each of these playlists the trackCount passed to apiPlaylist equals the number of entries
     * created, so aggregates and entry lists agree.
     */
    val apiPlaylist1Page = apiPlaylist(id = 1, trackCount = 7) to createPlaylistEntries(7)
    val apiPlaylist2Pages = apiPlaylist(id = 2, trackCount = 99) to createPlaylistEntries(99)
    val apiPlaylist4Pages = apiPlaylist(id = 3, trackCount = 199) to createPlaylistEntries(199)
    /**
     * Uses all 400 pool tracks; asking for one more would fail the require in
     * createPlaylistEntries.
     */
    val apiPlaylist8Pages = apiPlaylist(id = 4, trackCount = 400) to createPlaylistEntries(400)
    /**
     * Music tracks 1..101 plus sound effects 1001..1031 give 132 entries, matching trackCount.
     * Random(0) makes the shuffle produce the same interleaving on every run.
     */
    val apiPlaylist3PagesMixedSfx =
        apiPlaylist(id = 8, trackCount = 132) to (createPlaylistEntries(101) + createPlaylistEntries(31, apiSfxPool)).shuffled(
            random = Random(0),
        )
    /**
     * createPlaylistEntries(0) takes nothing from the pool, so this playlist has an empty entry
     * list.
     */
    val apiPlaylistEmpty = apiPlaylist(id = 9, trackCount = 0) to createPlaylistEntries(0)

    /**
     * toMap on a list of pairs keeps insertion order, so the order here (liked first, then 2 pages
     * before 1 page, and so on) is the order seen by apiUserPlaylists and apiPlaylistEntries, not
     * the declaration order above.
     */
    private val allUserPlaylistsAndEntries = listOf(
        apiLikedSounds,
        apiPlaylist2Pages,
        apiPlaylist1Page,
        apiPlaylist4Pages,
        apiPlaylist8Pages,
        apiPlaylist3PagesMixedSfx,
        apiPlaylistEmpty,
    ).toMap()

    /**
     * Keys come out in the insertion order of the map above, so tests asserting list order see
     * liked sounds first and the empty playlist last.
     */
    val apiUserPlaylists: List<ApiPlaylist> = allUserPlaylistsAndEntries.keys.toList()

    /**
     * Same playlists in the same order, stripped to id, name and type by the private extension at
     * the end of the object.
     */
    val apiUserPlaylistsWithoutAggregates: List<ApiPlaylistWithoutAggregates> = apiUserPlaylists.withoutAggregates()

    /**
     * Re-keys the entries by playlist id; for example, apiPlaylistEntries[9999] returns the 51
     * liked-sounds entries and apiPlaylistEntries[9] returns an empty list.
     */
    val apiPlaylistEntries: Map<Int, List<ApiPlaylistEntry>> = allUserPlaylistsAndEntries.entries.associate { it.key.id to it.value }

    /**
     * Flag set with the banner, counter and notice all turned off, in contrast to
     * apiClientFlagsBasic.
     */
    val apiClientFlagsPersonal = ApiClientFlags(
        enableDownloadQuotaBanner = false,
        postDownloadNotice = null,
        enableDownloadCounter = false,
    )

    /**
     * Flag set with the quota banner and download counter enabled and a "SUBSCRIBE" post-download
     * notice.
     */
    val apiClientFlagsBasic = ApiClientFlags(
        enableDownloadQuotaBanner = true,
        postDownloadNotice = "SUBSCRIBE",
        enableDownloadCounter = true,
    )

    /**
     * Large quota with almost nothing used: 4999 of 5000 remaining, no renewal instant, no error
     * and no upsell.
     */
    val apiFeatureAccessDownloadPersonal = ApiFeatureAccessDownload(
        data = ApiFeatureAccessDownload.DownloadInfo(
            remaining = 4999,
            limit = 5000,
            renewalDate = null,
        ),
        errorCode = null,
        upsell = null,
    )
    /**
     * Small quota of 1 remaining out of 3, no renewal instant, and a SUBSCRIPTION upsell.
     */
    val apiFeatureAccessDownloadBasic = ApiFeatureAccessDownload(
        data = ApiFeatureAccessDownload.DownloadInfo(1, 3, null),
        errorCode = null,
        upsell = ApiFeatureAccessUpsell(
            type = "SUBSCRIPTION",
        ),
    )
    /**
     * 1 of 5 remaining with a renewal instant and a PLAN_CHANGE upsell; shares its renewal instant
     * and upsell type with the no-quota variant below.
     */
    val apiFeatureAccessDownloadStarter = ApiFeatureAccessDownload(
        data = ApiFeatureAccessDownload.DownloadInfo(1, 5, Instant.parse("2023-03-04T10:15:30.00Z")),
        errorCode = null,
        upsell = ApiFeatureAccessUpsell(
            type = "PLAN_CHANGE",
        ),
    )
    /**
     * apiYoutubeChannel and apiSafelistedYoutubeChannel both read from this instance, so all three
     * describe the same channel title and id.
     */
    val apiChannel = ApiChannel(
        externalChannelId = "321",
        platform = "youtube",
        link = "https://youtube.com/frankes-hot-debates",
        thumbnail = "https://coolpicz.org/franke",
        title = "Frankes Hot Debates",
    )
    /**
     * Exhausted quota: 0 of 5 remaining, paired with the QUOTA_EXCEEDED error code and a
     * PLAN_CHANGE upsell.
     */
    val apiFeatureAccessDownloadStarterNoQuota = ApiFeatureAccessDownload(
        data = ApiFeatureAccessDownload.DownloadInfo(0, 5, Instant.parse("2023-03-04T10:15:30.00Z")),
        errorCode = "QUOTA_EXCEEDED",
        upsell = ApiFeatureAccessUpsell(
            type = "PLAN_CHANGE",
        ),
    )
    /**
     * Title and channelId are copied from apiChannel, so changing apiChannel keeps the two in
     * step.
     */
    val apiYoutubeChannel = ApiYoutubeChannel(
        title = apiChannel.title,
        channelId = apiChannel.externalChannelId,
        subscriberCount = 9000L,
        videoCount = 32,
        thumbnailImageUrl = "https://youtube.com/franke-thumbnail.png",
    )
    /**
     * validFrom is the start of a fixed local day taken in UTC and converted to an Instant, so the
     * value does not depend on the machine's time zone.
     */
    val apiSafelistedYoutubeChannel = ApiSafelistedChannel(
        licenseId = "fbh04tv-gtq2234t6",
        validFrom = LocalDate.of(2023, 5, 23)
            .atStartOfDay()
            .toInstant(ZoneOffset.UTC),
        active = true,
        channel = apiChannel,
    )

    /**
     * Three items are CURATED_PLAYLIST and the last is SEARCH, so both item types are present in
     * one carousel.
     */
    val apiHeroCarouselItems = listOf(
        ApiHeroCarouselItem(
            description = "Holiday Essentials",
            subtitle = "Popular right now",
            type = "CURATED_PLAYLIST",
            slug = "holiday-essentials",
            coverArt = "https://cdn.media.example/curation-assets/playlist-cover-images/e22a5588-2355-4d56-a698-5e1814753df9/400x400.jpeg",
        ),
        ApiHeroCarouselItem(
            description = "Staff Picks",
            subtitle = "This week",
            type = "CURATED_PLAYLIST",
            slug = "staff-picks",
            coverArt = "https://cdn.media.example/curation-assets/playlist-cover-images/e6df2f0c-1962-4890-bc66-e67093c7694c/400x400.jpeg",
        ),
        ApiHeroCarouselItem(
            description = "Now Trending",
            subtitle = "Monthly top tracks",
            type = "CURATED_PLAYLIST",
            slug = "now-trending",
            coverArt = "https://cdn.media.example/curation-assets/playlist-cover-images/c42a438b-6efb-4ca0-a7c7-9ddf1eb601fa/400x400.jpeg",
        ),
        ApiHeroCarouselItem(
            description = "Latest tracks",
            subtitle = "New tracks every week",
            type = "SEARCH",
            slug = "latest-tracks",
            coverArt = "https://cdn.media.example/curation-assets/commercial-release-cover-images/11273/3000x3000.jpg?height=600&width=600",
        ),
    )

    /**
     * All three channels carry the same first 15 pool tracks (ids 1..15); only id, link and title
     * differ.
     */
    val apiChannelRecommendations = listOf(
        ApiRecommendedTracksByChannel(
            channelId = "1",
            type = "youtube",
            link = "youtube.com/mychannel1",
            title = "My channel 1",
            thumbnail = "https://picsum.photos/200",
            tracks = apiTrackPool.take(15),
        ),
        ApiRecommendedTracksByChannel(
            channelId = "2",
            type = "youtube",
            link = "youtube.com/mychannel2",
            title = "My channel 2",
            thumbnail = "https://picsum.photos/200",
            tracks = apiTrackPool.take(15),
        ),
        ApiRecommendedTracksByChannel(
            channelId = "3",
            type = "youtube",
            link = "youtube.com/mychannel3",
            title = "My channel 3",
            thumbnail = "https://picsum.photos/200",
            tracks = apiTrackPool.take(15),
        ),
    )

    /**
     * The middle genre has null coverArt and backgroundColor, so the list holds both populated and
     * empty visuals; colors come from generateColor and repeat on every run.
     */
    val apiGenres: List<ApiGenre> = listOf(
        ApiGenre(
            id = "genre1",
            name = "Acoustic",
            slug = "acoustic",
            coverArt = apiCoverArt(),
            backgroundColor = generateColor("acoustic"),
        ),
        ApiGenre(
            id = "genre2",
            name = "Blues",
            slug = "blues",
            coverArt = null,
            backgroundColor = null,
        ),
        ApiGenre(
            id = "genre3",
            name = "Jazz",
            slug = "jazz",
            coverArt = apiCoverArt(),
            backgroundColor = generateColor("jazz"),
        ),
    )
    /**
     * Unlike apiCoverArt, the sizes here are width query parameters, and the base URL already
     * carries a query string.
     */
    private val apiCoverArtTransparent = ApiCoverArt(
        baseUrl = "https://images.media.example/Moods-Angry-transparant-BG.png?fm=webp&q=80",
        sizes = mapOf(
            "XS" to "w=128",
            "S" to "w=300",
            "M" to "w=600",
            "L" to "w=1000",
        ),
    )

    /**
     * Same pattern as the genres: the first and third moods are fully populated with the
     * transparent foreground art, and the second has every visual field null.
     */
    val apiMoods: List<ApiMood> = listOf(
        ApiMood(
            id = "mood1",
            name = "Angry",
            slug = "angry",
            coverArt = apiCoverArt(),
            foregroundCoverArt = apiCoverArtTransparent,
            backgroundColor = generateColor("angry"),
        ),
        ApiMood(
            id = "mood2",
            name = "Happy",
            slug = "happy",
            coverArt = null,
            foregroundCoverArt = null,
            backgroundColor = null,
        ),
        ApiMood(
            id = "mood3",
            name = "Moody",
            slug = "moody",
            coverArt = apiCoverArt(),
            foregroundCoverArt = apiCoverArtTransparent,
            backgroundColor = generateColor("moody"),
        ),
    )

    /**
     * Follows the mood layout, with the middle category having null cover art, foreground art and
     * color.
     */
    val apiSfxCategories: List<ApiSFXCategory> = listOf(
        ApiSFXCategory(
            id = "sfx1",
            name = "Aircraft",
            slug = "aircraft",
            coverArt = apiCoverArt(),
            foregroundCoverArt = apiCoverArtTransparent,
            backgroundColor = generateColor("aircraft"),
        ),
        ApiSFXCategory(
            id = "sfx2",
            name = "Animals",
            slug = "animals",
            coverArt = null,
            foregroundCoverArt = null,
            backgroundColor = null,
        ),
        ApiSFXCategory(
            id = "sfx3",
            name = "Humans",
            slug = "humans",
            coverArt = apiCoverArt(),
            foregroundCoverArt = apiCoverArtTransparent,
            backgroundColor = generateColor("humans"),
        ),
    )
    /**
     * Private pool for parent categories; apiCuratedPlaylist defaults to the first entry, and the
     * recommendations below pick one at random.
     */
    private val apiCategories = listOf(
        ApiCategory("category1", "Category 1", apiCoverArt().baseUrl),
        ApiCategory("category2", "Category 2", apiCoverArt().baseUrl),
        ApiCategory("category3", "Category 3", apiCoverArt().baseUrl),
    )

    /**
     * Category and track count come from unseeded randomness, so they differ between runs. Tests should
     * not assert on them.
     */
    val apiCuratedPlaylistRecommendations = listOf(
        ApiCuratedPlaylistMetadata(
            slug = "documentary",
            title = "Documentary",
            type = "COMPILATION",
            parentCategory = apiCategories.random(),
            coverArt = apiCoverArt().baseUrl,
            trackCount = Random.nextInt(1, 100),
        ),
        ApiCuratedPlaylistMetadata(
            slug = "adventure",
            title = "Adventure",
            type = "COMPILATION",
            parentCategory = apiCategories.random(),
            coverArt = apiCoverArt().baseUrl,
            trackCount = Random.nextInt(1, 100),
        ),
        ApiCuratedPlaylistMetadata(
            slug = "swimming",
            title = "Swimming",
            type = "COMPILATION",
            parentCategory = apiCategories.random(),
            coverArt = apiCoverArt().baseUrl,
            trackCount = Random.nextInt(1, 100),
        ),
    )

    /**
     * The themes reference three, two and four playlist slugs respectively, so tests see lists of
     * differing lengths.
     */
    val apiThemes = listOf(
        ApiTheme(
            slug = "arts-crafts",
            title = "Art & Craft",
            coverArt = apiCoverArt().baseUrl,
            playlistSlugs = listOf("a", "b", "c"),
        ),
        ApiTheme(
            slug = "cooking",
            title = "Cooking",
            coverArt = apiCoverArt().baseUrl,
            playlistSlugs = listOf("a", "c"),
        ),
        ApiTheme(
            slug = "ads-promos-trailers",
            title = "Ads, Promos & Trailers",
            coverArt = apiCoverArt().baseUrl,
            playlistSlugs = listOf("a", "b", "c", "e"),
        ),
    )

    /**
     * Each preference id is the display name lowercased and passed through
     * replaceSpecialCharactersWithUnderscore, and the type string is shared by the whole list.
     */
    val personalizationPreferencesMusic: List<ApiPersonalizationPreference> = listOf(
        "Acoustic",
        "Blues",
        "Brass & Marching Band",
        "Children",
        "Circus & Funfair",
        "Classical",
        "Comedy",
        "Country",
        "Drones",
    ).map { interest -> ApiPersonalizationPreference("music-interest", interest.slugify(), null, interest, false) }

    /**
     * Built the same way as the music interests but typed "content-interest"; "Comedy" appears in
     * both lists under different types.
     */
    val personalizationPreferencesContent: List<ApiPersonalizationPreference> = listOf(
        "Broadcasting",
        "Ads, Promos & Trailers",
        "Arts & Crafts",
        "Cinematic",
        "Cooking",
        "Comedy",
        "Corporate",
        "Documentary",
        "Drama",
    ).map { interest -> ApiPersonalizationPreference("content-interest", interest.slugify(), null, interest, false) }

    /**
     * Fourteen platform names, all typed "publishing-platform" and given slugified ids.
     */
    val personalizationPreferencesPlatforms: List<ApiPersonalizationPreference> = listOf(
        "Instagram",
        "TikTok",
        "Youtube Shorts",
        "Youtube",
        "Facebook",
        "Twitch",
        "Website",
        "Podcast",
        "Snapchat",
        "Rumble",
        "Vimeo",
        "Twitter",
        "Linkedin",
        "Other",
    ).map { interest -> ApiPersonalizationPreference("publishing-platform", interest.slugify(), null, interest, false) }

    /**
     * Each blend's slug is written out explicitly rather than derived with slugify.
     */
    val blendsMetadata: List<ApiBlendsResponse.ApiBlendMetadata> = listOf(
        ApiBlendsResponse.ApiBlendMetadata(slug = "broadcasting", displayName = "Broadcasting", coverArt = apiCoverArt()),
        ApiBlendsResponse.ApiBlendMetadata(slug = "ads-promos-trailers", displayName = "Ads, Promos, Trailers", coverArt = apiCoverArt()),
        ApiBlendsResponse.ApiBlendMetadata(slug = "arts-crafts", displayName = "Arts & Crafts", coverArt = apiCoverArt()),
        ApiBlendsResponse.ApiBlendMetadata(slug = "cinematic", displayName = "Cinematic", coverArt = apiCoverArt()),
    )

    /**
     * Keyed by slug, so a duplicate slug would keep only the last blend. Every blend reuses the
     * metadata fields and the same first 20 pool tracks.
     */
    val blends: Map<String, ApiBlendResponse.ApiBlend> = blendsMetadata.associate {
        it.slug to ApiBlendResponse.ApiBlend(
            slug = it.slug,
            displayName = it.displayName,
            coverArt = it.coverArt,
            tracks = apiTrackPool.take(20),
        )
    }

    /**
     * Takes the first count tracks of the pool in order and gives each entry id track.id + 10000;
     * for example, track 7 becomes entry 10007. Any List<ApiTrack> can serve as the pool, which is
     * how the sound effect pool is passed in.
     */
    fun createPlaylistEntries(count: Int, pool: List<ApiTrack> = apiTrackPool): List<ApiPlaylistEntry> {
        val tracks = pool.take(count)
        // take returns the whole list when count exceeds the pool size, so this require is what
        // rejects oversized requests.
        require(count <= pool.size) { "Count cant be higher than size of apiTrackPool (${apiTrackPool.size})" }
        return tracks.map { track ->
            ApiPlaylistEntry(
                id = track.id + 10000,
                track = track,
            )
        }
    }

    /**
     * Seeding with the string's hashCode makes the same seed produce the same color on every run.
     */
    private fun generateColor(seed: String): String {
        val random = Random(seed.hashCode())
        // nextBits(8) yields 0..255, and padStart keeps two hex digits; for example, 10 becomes
        // "a" and then "0a", so the result is always "#" plus six lowercase hex digits.
        val red = random.nextBits(8).toString(16).padStart(2, '0')
        val green = random.nextBits(8).toString(16).padStart(2, '0')
        val blue = random.nextBits(8).toString(16).padStart(2, '0')
        return "#$red$green$blue"
    }

    /**
     * The slug default is computed from whatever title is passed. trackCount is always passed on
     * as given, even when an explicit tracks list of a different size is given.
     */
    fun apiCuratedPlaylist(
        title: String = "Soothing Soundscapes",
        slug: String = title.slugify(),
        type: CuratedPlaylist.Type = CuratedPlaylist.Type.THEME,
        category: ApiCategory = apiCategories.first(),
        trackCount: Int = 36,
        tracks: List<ApiTrack> = apiTrackPool.take(trackCount),
    ): ApiCuratedPlaylist = ApiCuratedPlaylist(
        slug = slug,
        title = title,
        type = type.name,
        parentCategory = category,
        coverArt = "https://cdn.media.example/curation-assets/playlist-cover-images/f71c0ed6-f8e3-43e7-a59f-bee0f5a1a9df/400x400.jpeg",
        trackCount = trackCount,
        tracks = tracks,
    )

    /**
     * lengthSeconds is fixed at 123456 whatever trackCount is. The default lastModified is a fixed
     * instant, so repeated calls with the same arguments produce equal field values.
     */
    fun apiPlaylist(
        id: Int,
        name: String = "My Playlist",
        type: String = "standard",
        trackCount: Int = 32,
        lastModified: Instant = Instant.parse("2024-02-01T12:00:00Z"),
    ): ApiPlaylist = ApiPlaylist(
        id = id,
        name = name,
        type = type,
        aggregates = ApiPlaylist.Aggregates(
            trackCount = trackCount,
            lengthSeconds = 123456,
        ),
        lastModified = lastModified,
    )

    /**
     * Each track gets its own stem derived from its id, but every track shares the same slug. Even
     * ids have vocals and multiples of 4 are explicit, so in apiTrackPool ids 4, 8, 12… have both
     * flags.
     */
    fun apiMusic(
        id: Int = 123,
        title: String = "Track number $id",
        length: Int = 123,
        stemFull: ApiStem = apiStem("${id}s3"),
        mainArtists: List<String> = listOf("I'm an artist"),
        genres: List<String> = listOf("Rock", "Pop"),
        moods: List<String> = listOf("Rock", "Pop"),
    ): ApiMusic = ApiMusic(
        id = id,
        title = title,
        length = length,
        stemFull = stemFull,
        genres = genres,
        publicSlug = "trackslug",
        coverArt = apiCoverArt(),
        mainArtists = mainArtists.map { ApiCreative(name = it, slug = it.slugify()) },
        bpm = 140,
        hasVocals = id % 2 == 0,
        isExplicit = id % 4 == 0,
        moods = moods,
    )

    /**
     * Stem and slug follow the apiMusic scheme ("${id}s3" and a shared "trackslug"). The tags list
     * is passed on as sfxTags, and there are no artist, vocal or explicit fields.
     */
    fun apiSoundEffect(
        id: Int = 123,
        title: String = "Sfx number $id",
        length: Int = 123,
        stemFull: ApiStem = apiStem("${id}s3"),
        genres: List<String> = listOf("Aircraft"),
        tags: List<String> = listOf("boom", "swoosh"),
    ): ApiSoundEffect = ApiSoundEffect(
        id = id,
        title = title,
        length = length,
        stemFull = stemFull,
        genres = genres,
        publicSlug = "trackslug",
        coverArt = apiCoverArt(),
        sfxTags = tags,
    )

    /**
     * Each call with the default licenseId draws a fresh random number, so two default channels
     * usually differ only in license id. The platform argument changes only the channel's platform
     * key.
     */
    fun apiSafelistedChannel(
        platform: Platform = Platform.YOUTUBE,
        licenseId: String = Random.nextInt().toString(),
    ): ApiSafelistedChannel = ApiSafelistedChannel(
        licenseId = licenseId,
        validFrom = LocalDate.of(2022, 1, 1).atStartOfDay().toInstant(ZoneOffset.UTC),
        active = true,
        channel = ApiChannel(
            externalChannelId = "321",
            platform = platform.key,
            link = "https://youtube.com/frankes-hot-debates",
            thumbnail = "https://coolpicz.org/franke",
            title = "Frankes Hot Debates",
        ),
    )

    /**
     * All seven platforms are always present, even with no channels, and then count is 0. Channels
     * whose platform key matches none of the seven are dropped. The same limit applies to every
     * platform, and count is not checked against it.
     */
    fun apiSafelistedPlatforms(
        platformChannels: List<ApiSafelistedChannel> = listOf(apiSafelistedChannel()),
        limit: Int = 1,
    ) = ApiSafelistedPlatforms(
        listOf(
            Platform.YOUTUBE,
            Platform.FACEBOOK,
            Platform.INSTAGRAM,
            Platform.TIKTOK,
            Platform.TWITCH,
            Platform.PODCAST,
            Platform.WEBSITE,
        ).map { platform ->
            val filteredPlatformChannels = platformChannels.filter { safelistedChannel -> safelistedChannel.channel.platform == platform.key }
            // For example, passing two channels with the YouTube key and limit 1 gives YOUTUBE a
            // count of 2 and limit 1, while the six other platforms get count 0 and empty lists.
            ApiSafelistedPlatforms.ApiPlatformData(
                limit = limit,
                count = filteredPlatformChannels.size,
                platform = platform.key,
                safelistedChannels = filteredPlatformChannels,
            )
        },
    )

    /**
     * Keeps id, name and type and preserves list order; the aggregate counts are dropped.
     */
    private fun List<ApiPlaylist>.withoutAggregates() = map { playlist ->
        ApiPlaylistWithoutAggregates(
            id = playlist.id,
            name = playlist.name,
            type = playlist.type,
        )
    }

    /**
     * The waveform URL embeds the s3 id, so each track gets its own waveform, while lqMp3Url is
     * the same for every stem.
     */
    private fun apiStem(s3Id: String = "123asdf") = ApiStem(
        s3TrackId = s3Id,
        waveformUrl = "https://static.media.example/waveforms/1600/$s3Id.json",
        lqMp3Url = "https://audio.media.example/ES_ITUNES/Creepy%20Thoughts/ES_Creepy%20Thoughts.mp3",
    )

    /**
     * Each call builds a new ApiCoverArt with the given base URL and four size suffixes keyed XS
     * to L.
     */
    private fun apiCoverArt(base: String = "https://cdn.media.example/curation-assets/commercial-release-cover-images/default/") = ApiCoverArt(
        baseUrl = base,
        sizes = mapOf("XS" to "128x128.jpg", "S" to "300x300.jpg", "M" to "600x600.jpg", "L" to "1050x1050.jpg"),
    )

    /**
     * Lowercases before calling replaceSpecialCharactersWithUnderscore. Artist slugs, preference
     * ids and the apiCuratedPlaylist slug default all go through this.
     */
    private fun String.slugify() = lowercase().replaceSpecialCharactersWithUnderscore()
}
