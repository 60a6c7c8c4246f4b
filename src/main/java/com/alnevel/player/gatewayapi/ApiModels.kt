package com.alnevel.player.gatewayapi

import androidx.compose.ui.graphics.Color
import com.alnevel.player.model.Artist
import com.alnevel.player.model.AudioUrl
import com.alnevel.player.model.Blend
import com.alnevel.player.model.BlendMetadata
import com.alnevel.player.model.Category
import com.alnevel.player.model.Channel
import com.alnevel.player.model.ChannelRecommendations
import com.alnevel.player.model.ClientFlags
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.Creative
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.CuratedPlaylistSlug
import com.alnevel.player.model.DownloadStatus
import com.alnevel.player.model.FeatureAccessSafelisting
import com.alnevel.player.model.FeatureAccessUpsell
import com.alnevel.player.model.FeaturedTopItem
import com.alnevel.player.model.FilterOption
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.Genre
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.LikedSoundsData
import com.alnevel.player.model.Mood
import com.alnevel.player.model.Music
import com.alnevel.player.model.OfflineState
import com.alnevel.player.model.Page
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.model.Platform
import com.alnevel.player.model.Playlist
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.model.RecommendedCuratedPlaylistsMetadata
import com.alnevel.player.model.Release
import com.alnevel.player.model.ReleaseTracks
import com.alnevel.player.model.S3TrackId
import com.alnevel.player.model.SafelistedChannel
import com.alnevel.player.model.SafelistedPlatform
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.model.Stem
import com.alnevel.player.model.Subscription
import com.alnevel.player.model.SubscriptionInfo
import com.alnevel.player.model.Theme
import com.alnevel.player.model.Track
import com.alnevel.player.model.TypeaheadSearchResult
import com.alnevel.player.model.WaveformUrl
import com.alnevel.player.model.WebUrl
import com.alnevel.player.model.YoutubeChannel
import com.alnevel.player.util.logWarn
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Returns null for any item the app cannot show, so callers must drop nulls. A "SEARCH" item is
 * kept only when its slug is exactly "latest-tracks", and any other SEARCH slug is dropped without
 * logging. Every "CURATED_PLAYLIST" item is kept, and it keeps its slug so the playlist can be
 * opened later.
 */
fun ApiHeroCarouselItem.toDomain(): FeaturedTopItem? {
    return when (this.type) {
        "SEARCH" -> if (slug == "latest-tracks") {
            FeaturedTopItem.LatestTracks(
                title = description,
                subtitle = subtitle,
                coverArtUrl = ImageUrl(coverArt),
            )
        } else {
            null
        }

        "CURATED_PLAYLIST" -> FeaturedTopItem.CuratedPlaylists(
            title = description,
            subtitle = subtitle,
            coverArtUrl = ImageUrl(coverArt),
            slug = CuratedPlaylistSlug(slug),
        )

        else -> {
            // Unknown types are logged rather than thrown, so one new server-side type cannot
            // break the whole carousel.
            logWarn(tag = "ApiHeroCarouselItem", message = "Unsupported hero carousel item type: ${this.type}")
            null
        }
    }
}

/**
 * Cover art, colour and foreground image are optional, and each stays null when the API omits it.
 */
fun ApiMood.toDomain(): Mood {
    return Mood(
        slug = Mood.Slug(slug),
        name = name,
        coverArt = coverArt?.toDomain(),
        backgroundColor = backgroundColor?.toColor(),
        foregroundImage = foregroundCoverArt?.toDomain()
    )
}

/**
 * Expects "#" followed by 6 or 8 hex digits, read as RRGGBB or AARRGGBB. For example "#1A2B3C"
 * becomes "1A2B3C", is padded to "ff1A2B3C", and parses to 0xFF1A2B3C, which is fully opaque.
 * Eight digits are kept unchanged, so "#80112233" keeps alpha 0x80. Non-hex characters make toLong
 * throw a NumberFormatException.
 */
private fun String.toColor(): Color {
    // Drop the 1st value "#", pad left to get 8-char hex, then parse
    val colorLong = this.drop(1).padStart(8, 'f').toLong(16)
    // Compose's Color(Long) reads the value as ARGB, which is why the alpha byte comes first.
    return Color(colorLong)
}

/**
 * Uses the same colour parsing as moods, but has no foreground image.
 */
fun ApiGenre.toDomain(): Genre {
    return Genre(
        slug = Genre.Slug(slug),
        name = name,
        coverArt = coverArt?.toDomain(),
        backgroundColor = backgroundColor?.toColor()
    )
}

/**
 * Has the same shape as the mood mapping, including the optional foreground image.
 */
fun ApiSFXCategory.toDomain(): SfxCategory {
    return SfxCategory(
        slug = SfxCategory.Slug(slug),
        name = name,
        coverArt = coverArt?.toDomain(),
        backgroundColor = backgroundColor?.toColor(),
        foregroundImage = foregroundCoverArt?.toDomain()
    )
}

/**
 * The API gives a theme a single cover image, so the same URL fills all four size slots. The
 * playlist count is the number of playlist slugs, so no playlists need to be fetched.
 */
fun ApiTheme.toDomain(): Theme {
    return Theme(
        slug = Theme.Slug(slug),
        name = title,
        coverArtUrls = CoverArtUrls(
            ImageUrl(coverArt),
            ImageUrl(coverArt),
            ImageUrl(coverArt),
            ImageUrl(coverArt),
        ),
        playlistCount = playlistSlugs.size
    )
}

/**
 * Any value other than the two known ones becomes UNKNOWN instead of failing. The two playlist
 * mappers below share this helper.
 */
fun String.toCuratedPlaylistType() = when (this) {
    "COMPILATION" -> CuratedPlaylist.Type.COMPILATION
    "THEME" -> CuratedPlaylist.Type.THEME
    else -> CuratedPlaylist.Type.UNKNOWN
}

fun ApiCuratedPlaylist.toDomain(): CuratedPlaylist.WithTracks {
    return CuratedPlaylist.WithTracks(
        slug = CuratedPlaylistSlug(slug),
        name = title,
        type = type.toCuratedPlaylistType(),
        category = parentCategory.toDomain(),
        trackCount = trackCount,
        coverArtUrl = ImageUrl(coverArt),
        tracks = tracks.map { it.toDomain() }
    )
}

/**
 * This variant carries only metadata. trackCount is taken from the API as given and is not derived
 * from any track list.
 */
fun ApiCuratedPlaylistMetadata.toDomain(): CuratedPlaylist.Default {
    return CuratedPlaylist.Default(
        slug = CuratedPlaylistSlug(slug),
        name = title,
        type = type.toCuratedPlaylistType(),
        category = parentCategory.toDomain(),
        trackCount = trackCount,
        coverArtUrl = ImageUrl(coverArt),
    )
}

/**
 * The section slug is passed through as a plain string, not wrapped in a slug type.
 */
fun ApiCuratedPlaylistRecommendations.toDomain(): RecommendedCuratedPlaylistsMetadata {
    return RecommendedCuratedPlaylistsMetadata(
        sectionSlug = slug,
        displayName = displayName,
        curatedPlaylists = curatedPlaylists.map { it.toDomain() },
    )
}

/**
 * Unlike the other cover art fields in this file, coverArt here is required and is wrapped
 * directly.
 */
fun ApiCategory.toDomain(): Category {
    return Category(
        slug = Category.Slug(slug),
        title = title,
        coverArt = ImageUrl(coverArt),
    )
}

/**
 * Raw id strings are wrapped into typed ids in the order the API sent them.
 */
fun ApiLikedSounds.toDomain(): LikedSoundsData {
    return LikedSoundsData(
        playlistId = PlaylistId(playlistId),
        trackIds = trackIds.map { Track.Id(it) }
    )
}

/**
 * ApiTrack is matched exhaustively on its two subtypes, so a new subtype has to be added here for
 * this to compile.
 */
fun ApiTrack.toDomain(): Track {
    return when (this) {
        is ApiMusic -> this.toDomain()
        is ApiSoundEffect -> this.toDomain()
    }
}

/**
 * Length is given in seconds. A bpm of zero or below is treated as not known and becomes null, so
 * for example bpm 0 maps to null and bpm 120 stays 120.
 */
fun ApiMusic.toDomain(): Music {
    return Music(
        id = Track.Id(id),
        slug = Track.Slug(publicSlug),
        title = title,
        length = length.toDuration(DurationUnit.SECONDS),
        stem = stemFull.toDomain(),
        coverArtUrls = coverArt.toDomain(),
        mainArtists = mainArtists.map { it.toDomain() },
        genres = genres,
        moods = moods,
        bpm = if (bpm <= 0) null else bpm,
        hasVocals = hasVocals,
        isExplicit = isExplicit
    )
}

/**
 * Creatives are used as the main artists of music and releases.
 */
fun ApiCreative.toDomain(): Creative {
    return Creative(
        name = name,
        slug = Creative.Slug(slug)
    )
}

/**
 * For sound effects the API's genres field becomes the categories, and sfxTags become the tags.
 */
fun ApiSoundEffect.toDomain(): SoundEffect {
    return SoundEffect(
        id = Track.Id(id),
        slug = Track.Slug(publicSlug),
        title = title,
        length = length.toDuration(DurationUnit.SECONDS),
        stem = stemFull.toDomain(),
        coverArtUrls = coverArt.toDomain(),
        categories = genres,
        tags = sfxTags
    )
}

/**
 * Artist slugs use the Creative.Slug type, so an artist and the creatives credited on tracks share
 * one slug type.
 */
fun ApiArtist.toDomainModel(): Artist {
    return Artist(
        name = name,
        slug = Creative.Slug(slug),
        description = description,
        imageUrl = ImageUrl(imageUrl)
    )
}

/**
 * Any release type string outside the four known values becomes Release.Type.UNKNOWN. releaseDate
 * is passed through unchanged.
 */
fun ApiRelease.toDomain(): Release {
    return Release(
        slug = Release.Slug(slug),
        title = title,
        description = description,
        coverArt = coverArt.toDomain(),
        mainArtists = mainArtists.map { it.toDomain() },
        releaseDate = releaseDate,
        releaseType = when (releaseType) {
            "SINGLE" -> Release.Type.SINGLE
            "EP" -> Release.Type.EP
            "ALBUM" -> Release.Type.ALBUM
            "COMPILATION" -> Release.Type.COMPILATION
            else -> Release.Type.UNKNOWN
        }
    )
}

/**
 * Maps a release and its tracks together. The tracks keep the API's order.
 */
fun ApiReleaseResponse.toDomain(): ReleaseTracks {
    return ReleaseTracks(
        release = release.toDomain(),
        tracks = tracks.map { it.toDomain() }
    )
}

/**
 * pageSize may be null and is passed on as a null limit. Both when blocks cover every enum value,
 * so adding a SearchMode or SortBy value makes this fail to compile until it is mapped here.
 */
fun SearchParams.toApi(page: Int, pageSize: Int?): ApiSearchRequest {
    return ApiSearchRequest(
        type = when (mode) {
            // These mode strings are the API's search type values.
            SearchMode.SFX -> "sfx"
            SearchMode.MUSIC -> "music"
        },
        page = page,
        limit = pageSize,
        genres = filters.slugsWithType(FilterType.GENRE),
        moods = filters.slugsWithType(FilterType.MOOD),
        vocals = filters.slugsWithType(FilterType.VOCALS),
        tags = filters.slugsWithType(FilterType.TAGS),
        term = term,
        artist = artist?.value,
        sort = when (sortBy) {
            // Each sort option is sent as an API sort key.
            SortBy.LATEST -> "date"
            SortBy.POPULARITY -> "popular"
            SortBy.BEST_MATCH -> "relevance"
            SortBy.A_Z -> "title"
            SortBy.TREND -> "trend"
        },
        order = when (sortBy.sortOrder) {
            // The direction comes from the chosen SortBy, so the UI never picks sort and order
            // separately.
            SortBy.SortOrder.ASC -> "asc"
            SortBy.SortOrder.DESC -> "desc"
        }
    )
}

/**
 * Keeps only filters of the given type and returns their slugs in their original order. An empty
 * list is returned when none match.
 */
private fun Collection<SearchFilter>.slugsWithType(type: FilterType): List<String> {
    return this
        .filter { it.type == type }
        .map { it.slug }
        .toList()
}

/**
 * The metadata map is keyed by raw track id strings, and each key is wrapped into a Track.Id. The
 * paging fields page and totalPages go on the Page wrapper, while totalHits stays inside the
 * result.
 */
fun ApiSearchResult.toDomain(): Page<SearchResult> {
    return Page(
        number = page,
        totalPages = totalPages,
        data = SearchResult(
            tracks = tracks.map { it.toDomain() },
            trackMetadata = metadata.entries.associate { (trackId, apiTrackMetadata) ->
                Track.Id(trackId) to SearchResult.TrackMetadata(apiTrackMetadata.matchedQueries)
            },
            genres = genres.map { it.toDomain() },
            moods = moods.map { it.toDomain() },
            vocals = vocals.map { it.toDomain() },
            tags = tags.map { it.toDomain() },
            totalHits = this@toDomain.totalHits
        )
    )
}

/**
 * Returns at most the first three suggestions. Shorter lists are kept as they are.
 */
fun ApiTypeaheadSearchResult.toDomain(): TypeaheadSearchResult {
    return TypeaheadSearchResult(
        searchTerm = searchTerm,
        suggestions = suggestions.take(3)
    )
}

/**
 * The option's key is passed through, its title becomes the name, and its count is kept as a
 * number.
 */
private fun ApiFilterOptions.toDomain(): FilterOption {
    return FilterOption(
        key = key,
        name = title,
        count = count
    )
}

/**
 * Only the type strings "liked" and "standard" are accepted, and anything else throws an
 * IllegalArgumentException, so callers must expect this to fail. A liked playlist has no name, and
 * the aggregate length in seconds becomes a Duration.
 */
fun ApiPlaylist.toDomain(): Playlist {
    return when (type) {
        "liked" -> Playlist.Liked(
            id = PlaylistId(id),
            trackCount = aggregates.trackCount,
            length = aggregates.lengthSeconds.toDuration(DurationUnit.SECONDS),
            lastModified = lastModified
        )

        "standard" -> Playlist.Standard(
            id = PlaylistId(id),
            name = name,
            trackCount = aggregates.trackCount,
            length = aggregates.lengthSeconds.toDuration(DurationUnit.SECONDS),
            lastModified = lastModified
        )

        else -> throw IllegalArgumentException("Invalid playlist type: $type")
    }
}

fun ApiPlaylistWithoutAggregates.toDomain(): PlaylistWithoutAggregates {
    return when (type) {
        "liked" -> PlaylistWithoutAggregates.Liked(
            id = PlaylistId(id)
        )

        "standard" -> PlaylistWithoutAggregates.Standard(
            id = PlaylistId(id),
            name = name
        )

        else -> throw IllegalArgumentException("Invalid playlist type: $type")
    }
}

/**
 * Every entry mapped from the API starts as OfflineState.Pending, whatever is already stored on
 * the device.
 */
fun ApiPlaylistEntry.toDomain(): PlaylistEntry {
    return PlaylistEntry(
        entryId = PlaylistEntry.Id(id),
        track = track.toDomain(),
        offlineState = OfflineState.Pending
    )
}

/**
 * The four sizes are requested by the keys "XS", "S", "M" and "L", in that order.
 */
fun ApiCoverArt.toDomain(): CoverArtUrls {
    return CoverArtUrls(
        url("XS"),
        url("S"),
        url("M"),
        url("L")
    )
}

/**
 * Builds the URL by joining baseUrl and path as plain strings with no separator added, so one of
 * them must carry the slash.
 */
private fun ApiCoverArt.url(size: String): ImageUrl {
    // try exact key, else fallback to first available
    val path = sizes[size] ?: run {
        // If the requested size is missing, the first value in iteration order is used. For
        // example, asking for "L" from a map holding only "M" returns the "M" path. An empty map
        // makes first() throw NoSuchElementException.
        sizes.values.first().also { fallback ->
            logWarn(tag = "ApiCoverArt", message = "Missing cover art size: $size in size map: $sizes - using fallback: $fallback")
        }
    }
    // The result is built by plain string concatenation.
    return ImageUrl(baseUrl + path)
}

/**
 * Stems from the API never have a local MP3 path, so lqMp3Path is always null here.
 */
fun ApiStem.toDomain(): Stem {
    return Stem(
        s3trackId = S3TrackId(s3TrackId),
        waveformUrl = WaveformUrl(waveformUrl),
        lqMp3Url = AudioUrl(lqMp3Url),
        lqMp3Path = null
    )
}

/**
 * Only the asset URL is kept from the download response.
 */
fun ApiDownloadURL.toDomain(): AudioUrl {
    return AudioUrl(assetUrl)
}

/**
 * Returns null for an unsupported channel type. The warning is logged inside fromApiString, so
 * nothing is logged here.
 */
fun ApiRecommendedTracksByChannel.toDomain(): ChannelRecommendations? {
    // The early return skips building the channel and mapping its tracks.
    val channelType = Channel.Type.fromApiString(type) ?: return null

    // The channel's link and thumbnail are wrapped into typed URLs unchanged.
    val channel = Channel(
        id = Channel.Id(channelId),
        type = channelType,
        title = title,
        webUrl = WebUrl(link),
        thumbnailUrl = ImageUrl(thumbnail),
    )

    // The recommended tracks keep the API's order.
    return ChannelRecommendations(
        channel = channel,
        tracks = tracks.map { it.toDomain() }
    )
}

/**
 * Declared on the companion so it can be called as Channel.Type.fromApiString. "youtube" is the
 * only string recognised.
 */
fun Channel.Type.Companion.fromApiString(type: String): Channel.Type? {
    return when (type) {
        "youtube" -> Channel.Type.YOUTUBE
        else -> {
            // The log tag comes from the runtime class of the companion object.
            logWarn(tag = this::class.java.simpleName, "Unsupported channel type: $type")
            null
        }
    }
}

/**
 * This is the inverse of fromApiString. The exhaustive when means a new Channel.Type will not
 * compile until it is given a string here.
 */
fun Channel.Type.toApiString(): String {
    return when (this) {
        // This must stay in step with the "youtube" string in fromApiString.
        Channel.Type.YOUTUBE -> "youtube"
    }
}

/**
 * The upsell is worked out first, because both the granted and the denied results carry it.
 */
fun ApiFeatureAccessDownload.toDomain(): DownloadStatus {
    val upsell = when (this.upsell?.type) {
        "SUBSCRIPTION" -> FeatureAccessUpsell(FeatureAccessUpsell.Type.SUBSCRIPTION)
        "PLAN_CHANGE" -> FeatureAccessUpsell(FeatureAccessUpsell.Type.PLAN_CHANGE)
        // Both a missing upsell object and a missing upsell type end here without logging.
        null -> null
        else -> {
            // Unknown upsell types are logged and ignored, so access can still be decided.
            logWarn(tag = "ApiFeatureAccessDownload", "Unrecognized upsell type ${this.upsell?.type}, falling back to no upsell")
            // Falling back to no upsell leaves the result without an upsell offer.
            null
        }
    }
    // A null errorCode means access is granted.
    return when (errorCode) {
        // A granted response must include data, otherwise requireNotNull throws an
        // IllegalArgumentException.
        null -> DownloadStatus.Granted(
            remaining = requireNotNull(data).remaining,
            limit = requireNotNull(data).limit,
            renewalDate = requireNotNull(data).renewalDate,
            upsell = upsell
        )

        else -> {
            // Unknown error codes map to Reason.UNKNOWN.
            val reason = when (errorCode) {
                "ACCOUNT_NOT_ENTITLED" -> DownloadStatus.Reason.ACCOUNT_NOT_ENTITLED
                "QUOTA_EXCEEDED" -> DownloadStatus.Reason.QUOTA_EXCEEDED
                else -> DownloadStatus.Reason.UNKNOWN
            }
            // A denied response may have no data, in which case remaining and limit default to 0
            // and renewalDate stays null.
            DownloadStatus.Denied(
                remaining = data?.remaining ?: 0,
                limit = data?.limit ?: 0,
                renewalDate = data?.renewalDate,
                upsell = upsell,
                errorCode = reason
            )
        }
    }
}

/**
 * When isEnabled is true the result is Granted and errorCode is ignored.
 */
fun ApiFeatureAccessSafelisting.toDomain(): FeatureAccessSafelisting = if (isEnabled) {
    // The errorCode is never read on this branch.
    FeatureAccessSafelisting.Granted
} else {
    // Any unrecognised code, including a missing one, becomes ErrorCode.UNKNOWN.
    FeatureAccessSafelisting.Denied(
        errorCode = when (errorCode) {
            "ACCOUNT_NOT_ENTITLED" -> FeatureAccessSafelisting.ErrorCode.ACCOUNT_NOT_ENTITLED
            "QUOTA_EXCEEDED" -> FeatureAccessSafelisting.ErrorCode.QUOTA_EXCEEDED
            else -> FeatureAccessSafelisting.ErrorCode.UNKNOWN
        }
    )
}

/**
 * An unrecognised or missing postDownloadNotice becomes null, which means no notice. The two
 * boolean flags are copied as they are.
 */
fun ApiClientFlags.toDomain(): ClientFlags {
    return ClientFlags(
        enableDownloadQuotaBanner = enableDownloadQuotaBanner,
        postDownloadNotice = when (postDownloadNotice) {
            "SUBSCRIBE" -> ClientFlags.PostDownloadNotice.SUBSCRIBE
            "DOWNLOADS_REMAINING" -> ClientFlags.PostDownloadNotice.DOWNLOADS_REMAINING
            else -> null
        },
        enableDownloadCounter = enableDownloadCounter
    )
}

/**
 * Declared on a nullable receiver, so a missing subscription can be mapped directly and gives
 * null.
 */
fun ApiSubscription?.toDomain(): Subscription? {
    return this?.let { subscription ->
        Subscription(
            id = subscription.uuid,
            planName = subscription.plan.displayName,
            periodEndDate = subscription.periodEndDate
        )
    }
}

/**
 * Both texts are copied unchanged.
 */
fun ApiSubscriptionInfo.toDomain(): SubscriptionInfo {
    return SubscriptionInfo(
        includesText = includesText,
        excludesText = excludesText
    )
}

// ============================================================================
// SAFELISTING DOMAIN MAPPERS
// ============================================================================

/**
 * Converts a platform string from the API to a Platform.
 */
private fun platformFromString(value: String): Platform? {
    // Matches the raw string against each listed Platform's key. Only these seven keys are
    // recognised, and any other string returns null.
    return when (value) {
        // Each branch compares the string against that platform's key.
        Platform.YOUTUBE.key -> Platform.YOUTUBE
        // Each branch compares the string against that platform's key.
        Platform.INSTAGRAM.key -> Platform.INSTAGRAM
        // Each branch compares the string against that platform's key.
        Platform.FACEBOOK.key -> Platform.FACEBOOK
        // Each branch compares the string against that platform's key.
        Platform.TIKTOK.key -> Platform.TIKTOK
        // Each branch compares the string against that platform's key.
        Platform.TWITCH.key -> Platform.TWITCH
        // Each branch compares the string against that platform's key.
        Platform.PODCAST.key -> Platform.PODCAST
        // Each branch compares the string against that platform's key.
        Platform.WEBSITE.key -> Platform.WEBSITE
        else -> null
    }
}

/**
 * Safely converts a safelisted channel, returning null for unknown platforms.
 */
fun ApiSafelistedChannel.toDomainOrNull(): SafelistedChannel? {
    // An unknown platform stops the mapping before any field is wrapped. The thumbnail is optional
    // and stays null when missing.
    val platform = platformFromString(channel.platform) ?: return null
    // Builds the typed channel from the validated platform and the raw fields.
    return SafelistedChannel(
        licenseId = SafelistedChannel.LicenseId(this.licenseId),
        externalChannelId = SafelistedChannel.ExternalChannelId(channel.externalChannelId),
        type = platform,
        link = WebUrl(channel.link),
        thumbnail = channel.thumbnail?.let { ImageUrl(it) },
        title = channel.title,
        validFrom = validFrom,
        active = active
    )
}

fun ApiSafelistedChannel.toDomain(): SafelistedChannel {
    // requireNotNull supplies the failure message.
    return requireNotNull(toDomainOrNull()) {
        "Invalid platform ${channel.platform}"
    }
}

/**
 * Platform entries with unknown keys are dropped together with their channels.
 */
fun ApiSafelistedPlatforms.toDomain(): List<SafelistedPlatform> {
    // mapNotNull keeps only the platforms that could be mapped.
    return data.mapNotNull { platformData ->
        val platform = platformFromString(platformData.platform) ?: return@mapNotNull null
        // Inside a known platform, each channel with an unknown platform is dropped on its own, so
        // channels can be shorter than the API's count.
        SafelistedPlatform(
            limit = platformData.limit,
            count = platformData.count,
            type = platform,
            channels = platformData.safelistedChannels.mapNotNull { it.toDomainOrNull() }
        )
    }
}

/**
 * The counts are copied unchanged, and the thumbnail image URL is wrapped.
 */
fun ApiYoutubeChannel.toDomain(): YoutubeChannel {
    return YoutubeChannel(
        channelId = YoutubeChannel.Id(channelId),
        title = title,
        subscriberCount = subscriberCount,
        videoCount = videoCount,
        thumbnailUrl = ImageUrl(thumbnailImageUrl)
    )
}

/**
 * Converts an API PersonalizationPreference to the domain model.
 *
 * @param T The type of preference this returns
 */
fun <T : PersonalizationPreference.Type> ApiPersonalizationPreference.toDomain(): PersonalizationPreference<T> {
    // T is chosen by the caller and only appears in the slug's type. Nothing here checks
    // preferenceType against T. A missing image URL stays null.
    return PersonalizationPreference(
        slug = PersonalizationPreference.Slug<T>(slug),
        preferenceType = preferenceType,
        displayText = textDisplay,
        imageUrl = imgUrl?.let { ImageUrl(it) },
        isSelected = isSelected
    )
}

/**
 * Holds blend metadata only, and reuses the shared cover art size mapping.
 */
fun ApiBlendsResponse.ApiBlendMetadata.toDomain(): BlendMetadata =
    BlendMetadata(
        slug = Blend.Slug(slug),
        title = displayName,
        coverArt = coverArt.toDomain(),
    )

/**
 * Same as the blend metadata mapping, with the blend's tracks added in API order.
 */
fun ApiBlendResponse.ApiBlend.toDomain(): Blend =
    Blend(
        slug = Blend.Slug(slug),
        title = displayName,
        coverArt = coverArt.toDomain(),
        tracks = tracks.map { it.toDomain() },
    )
