/*
 * Declares the gateway's HTTP endpoints as a Retrofit interface in which each suspend method maps
 * to one endpoint. @Path arguments fill the {placeholders} in the URL, @Query arguments are
 * appended as query parameters, and @Body objects are serialized as the request body. Every call
 * is declared to return Result with GatewayError as its failure type. Catalog data is looked up by
 * string slug, account calls are keyed by a string accountId, and playlist and track calls use
 * numeric Int ids. Some methods carry the @Authenticated marker and others do not.
 */
package com.alnevel.player.gatewayapi

import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL itself has.
 */
interface GatewayApiService {

    @GET("/v1/genres")
    suspend fun genres(): Result<List<ApiGenre>, GatewayError>

    /**
     * The slug is URL-encoded as a single path segment, so a value like "a/b" is sent as "a%2Fb"
     * and does not add a path level.
     */
    @GET("/v1/genres/{slug}")
    suspend fun getGenre(
        @Path("slug") slug: String
    ): Result<ApiGenre, GatewayError>

    /**
     * The query string is fixed in the relative URL. It sends a bare featured flag with no value
     * on the same path as genres(), and the moods, themes and sfx-categories featured calls repeat
     * this pattern.
     */
    @GET("/v1/genres?featured")
    suspend fun featuredGenres(): Result<List<ApiGenre>, GatewayError>

    @GET("/v1/moods")
    suspend fun moods(): Result<List<ApiMood>, GatewayError>

    @GET("/v1/moods/{slug}")
    suspend fun getMood(
        @Path("slug") slug: String
    ): Result<ApiMood, GatewayError>

    @GET("/v1/moods?featured")
    suspend fun featuredMoods(): Result<List<ApiMood>, GatewayError>

    @GET("/v1/themes")
    suspend fun getThemes(): Result<List<ApiTheme>, GatewayError>

    @GET("/v1/themes/{slug}")
    suspend fun theme(
        @Path("slug") slug: String
    ): Result<ApiTheme, GatewayError>

    @GET("/v1/themes/{slug}/playlists")
    suspend fun themePlaylists(
        @Path("slug") slug: String
    ): Result<List<ApiCuratedPlaylistMetadata>, GatewayError>

    @GET("/v1/themes?featured")
    suspend fun featuredThemes(): Result<List<ApiTheme>, GatewayError>

    @GET("/v1/sfx-categories")
    suspend fun sfxCategories(): Result<List<ApiSFXCategory>, GatewayError>

    @GET("/v1/sfx-categories/{slug}")
    suspend fun getSfxCategory(
        @Path("slug") slug: String
    ): Result<ApiSFXCategory, GatewayError>

    @GET("/v1/sfx-categories?featured")
    suspend fun featuredSfxCategories(): Result<List<ApiSFXCategory>, GatewayError>

    @GET("/v1/view/discover/hero")
    suspend fun heroCarousel(): Result<List<ApiHeroCarouselItem>, GatewayError>

    /**
     * Unlike the other paths, this one has no /v1 prefix. Its success type carries no data, so
     * only the outcome of the call matters.
     */
    @GET("/hi")
    suspend fun hi(): Result<Unit, GatewayError>

    @Authenticated
    @GET("/v1/liked-sounds")
    suspend fun likedSounds(): Result<ApiLikedSounds, GatewayError>

    /**
     * Liking and unliking use PUT and DELETE on the same path, keyed by the numeric track id
     * rather than a slug.
     */
    @Authenticated
    @PUT("/v1/liked-sounds/{trackId}")
    suspend fun likeSound(
        @Path("trackId") trackId: Int
    ): Result<Unit, GatewayError>

    @Authenticated
    @DELETE("/v1/liked-sounds/{trackId}")
    suspend fun unLikeSound(
        @Path("trackId") trackId: Int
    ): Result<Unit, GatewayError>

    @GET("/v1/releases/{slug}")
    suspend fun release(
        @Path("slug") slug: String
    ): Result<ApiReleaseResponse, GatewayError>

    @Authenticated
    @POST("/v1/resend-email-verification")
    suspend fun resendVerificationEmail(): Result<Unit, GatewayError>

    @Authenticated
    @GET("/v1/subscriptions/current")
    suspend fun subscription(): Result<ApiSubscriptionResponse, GatewayError>

    @Authenticated
    @GET("/v1/view/subscription-info")
    suspend fun subscriptionInfo(): Result<ApiSubscriptionInfo, GatewayError>

    /**
     * The account is addressed by a String id, while playlists and tracks use Int ids.
     */
    @Authenticated
    @GET("/v1/account/{accountId}/client-flags")
    suspend fun clientFlags(
        @Path("accountId") accountId: String
    ): Result<ApiClientFlags, GatewayError>

    @GET("/v1/artists/{slug}")
    suspend fun artist(
        @Path("slug") slug: String
    ): Result<ApiArtist, GatewayError>

    @GET("/v1/artists/{slug}/releases")
    suspend fun artistReleases(
        @Path("slug") slug: String
    ): Result<List<ApiRelease>, GatewayError>

    @GET("/v1/artists/{slug}/appears-on-curated-playlists")
    suspend fun artistInCuratedPlaylists(
        @Path("slug") slug: String
    ): Result<List<ApiCuratedPlaylistMetadata>, GatewayError>

    @GET("/v1/curated-playlists/{slug}")
    suspend fun curatedPlaylist(
        @Path("slug") slug: String
    ): Result<ApiCuratedPlaylist, GatewayError>

    @Authenticated
    @GET("/v1/curated-playlists-sections/recommended")
    suspend fun curatedPlaylistsRecommendations(): Result<ApiCuratedPlaylistRecommendationsResponse, GatewayError>

    @Authenticated
    @GET("/v1/users/me")
    suspend fun me(): Result<ApiUser, GatewayError>

    /**
     * Uses the same path as playlists() with includeAggregates fixed to false and decodes into the
     * lighter without-aggregates type. Each flag value must stay paired with its return type.
     */
    @Authenticated
    @GET("/v1/playlists?includeAggregates=false")
    suspend fun basicPlaylists(): Result<List<ApiPlaylistWithoutAggregates>, GatewayError>

    @Authenticated
    @GET("/v1/playlists?includeAggregates=true")
    suspend fun playlists(): Result<List<ApiPlaylist>, GatewayError>

    @Authenticated
    @GET("/v1/playlists/{playlistId}")
    suspend fun playlist(
        @Path("playlistId") playlistId: Int
    ): Result<ApiPlaylist, GatewayError>

    @Authenticated
    @DELETE("/v1/playlists/{playlistId}")
    suspend fun deletePlaylist(
        @Path("playlistId") playlistId: Int
    ): Result<Unit, GatewayError>

    /**
     * Sends the new name as a PATCH body. Like createPlaylist, it returns the playlist without
     * aggregates.
     */
    @Authenticated
    @PATCH("/v1/playlists/{playlistId}")
    suspend fun renamePlaylist(
        @Path("playlistId") playlistId: Int,
        @Body renamePlaylistRequest: ApiRenamePlaylistRequest
    ): Result<ApiPlaylistWithoutAggregates, GatewayError>

    @Authenticated
    @POST("/v1/playlists")
    suspend fun createPlaylist(
        @Body createPlaylistRequest: ApiCreatePlaylistRequest
    ): Result<ApiPlaylistWithoutAggregates, GatewayError>

    /**
     * Paging is by offset and limit, which are sent as query parameters. For example, offset 50
     * with limit 50 produces "?offset=50&limit=50".
     */
    @Authenticated
    @GET("/v1/playlists/{playlistId}/entries")
    suspend fun playlistEntries(
        @Path("playlistId") playlistId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Result<ApiPaginatedPlaylistEntries, GatewayError>

    @Authenticated
    @POST("/v1/playlists/{playlistId}/entries")
    suspend fun saveToPlaylist(
        @Path("playlistId") playlistId: Int,
        @Body saveToPlaylistRequest: ApiSaveToPlaylistRequest
    ): Result<ApiSaveToPlaylistResponse, GatewayError>

    /**
     * Each id becomes its own query parameter. For example, [3, 7] sends "entryIds=3&entryIds=7",
     * and an empty list sends no entryIds parameter at all.
     */
    @Authenticated
    @DELETE("/v1/playlists/{playlistId}/entries")
    suspend fun removeEntryFromPlaylist(
        @Path("playlistId") playlistId: Int,
        @Query("entryIds") entryIds: List<Int>
    ): Result<Unit, GatewayError>

    /**
     * The trackIds list is expanded the same way, with one trackIds parameter per id.
     */
    @Authenticated
    @GET("/v1/playlists/by-tracks")
    suspend fun playlistsContainingTracks(
        @Query("trackIds") trackIds: List<Int>
    ): Result<List<ApiTrackFoundInPlaylists>, GatewayError>

    @Authenticated
    @GET("/v1/account/{accountId}/safelisted-channels")
    suspend fun safelistedPlatforms(
        @Path("accountId") accountId: String
    ): Result<ApiSafelistedPlatforms, GatewayError>

    @Authenticated
    @POST("/v1/send-delete-account-email")
    suspend fun sendDeleteAccountEmail(): Result<Unit, GatewayError>

    @GET("/v1/youtube-channels")
    suspend fun searchYoutubeChannels(@Query("query") query: String): Result<YoutubeChannelSearchResult, GatewayError>

    /**
     * This method and saveSafelistedFullPlatform POST to the same URL and differ only in their
     * request body type, so the body's contents are all that tells the two requests apart.
     */
    @Authenticated
    @POST("/v1/account/{accountId}/safelisted-channels")
    suspend fun saveSafelistedSimplePlatform(
        @Path("accountId") accountId: String,
        @Body request: ApiSafelistSimpleChannelRequest
    ): Result<ApiSafelistedChannel, GatewayError>

    @Authenticated
    @POST("/v1/account/{accountId}/safelisted-channels")
    suspend fun saveSafelistedFullPlatform(
        @Path("accountId") accountId: String,
        @Body request: ApiSafelistFullChannelRequest
    ): Result<ApiSafelistedChannel, GatewayError>

    /**
     * Both accountId and licenseId fill path segments of the DELETE URL.
     */
    @Authenticated
    @DELETE("/v1/account/{accountId}/safelisted-channels/{licenseId}")
    suspend fun removeSafelistedPlatform(
        @Path("accountId") accountId: String,
        @Path("licenseId") licenseId: String
    ): Result<Unit, GatewayError>

    @POST("/v1/tracks/recommended-by-artist/{artistSlug}")
    suspend fun recommendByArtist(
        @Path("artistSlug") artistSlug: String,
        @Body recommendedByArtistRequst: ApiRecommendedByArtistRequest
    ): Result<List<ApiTrack>, GatewayError>

    @Authenticated
    @GET("/v1/tracks/recommended-by-playlist/{playlistId}")
    suspend fun recommendByPlaylist(
        @Path("playlistId") playlistId: Int
    ): Result<List<ApiTrack>, GatewayError>

    @Authenticated
    @GET("/v1/tracks/recommended")
    suspend fun moreOfWhatYouLike(): Result<List<ApiTrack>, GatewayError>

    @GET("/v1/tracks/{trackId}/related")
    suspend fun getSimilarTracks(
        @Path("trackId") trackId: Int
    ): Result<List<ApiTrack>, GatewayError>

    /**
     * The type parameter is repeated once per entry in typeFilters, and a null limit omits that
     * parameter. For example, (["x", "y"], null) sends only "type=x&type=y".
     */
    @Authenticated
    @GET("/v1/account/{accountId}/tracks/recommended-by-channels")
    suspend fun getRecommendedTracksByChannel(
        @Path("accountId") accountId: String,
        @Query("type") typeFilters: List<String>,
        @Query("limit") limit: Int?,
    ): Result<List<ApiRecommendedTracksByChannel>, GatewayError>

    @Authenticated
    @GET("/v1/track-blends/recommended")
    suspend fun getTrackBlends(): Result<ApiBlendsResponse, GatewayError>

    @Authenticated
    @GET("/v1/track-blends/{slug}")
    suspend fun getTrackBlend(@Path("slug") slug: String): Result<ApiBlendResponse, GatewayError>

    @Authenticated
    @POST("/v1/asset-upload-link")
    suspend fun getAssetUploadLink(
        @Body request: ApiUploadAssetLinkRequest
    ): Result<ApiAssetUploadLinkResponse, GatewayError>

    /**
     * This endpoint pages by page number rather than offset. The page parameter is always sent,
     * while limit is sent only when it is non-null.
     */
    @Authenticated
    @GET("/v1/tracks/recommended-by-asset")
    suspend fun getSoundmatchRecommendations(
        @Query("fileId") fileId: String,
        @Query("limit") limit: Int?,
        @Query("page") page: Int,
    ): Result<ApiSoundmatchRecommendationsResponse, GatewayError>

    /**
     * isSfx is sent as the text "true" or "false".
     */
    @GET("/v1/tracks/search/suggest")
    suspend fun typeaheadSearch(
        @Query("term") searchTerm: String,
        @Query("isSfx") isSfx: Boolean
    ): Result<ApiTypeaheadSearchResult, GatewayError>

    /**
     * Unlike typeaheadSearch, full search sends its criteria as a POST body instead of query
     * parameters.
     */
    @POST("/v1/tracks/search")
    suspend fun search(
        @Body searchRequest: ApiSearchRequest
    ): Result<ApiSearchResult, GatewayError>

    /**
     * Uses POST rather than GET, and the download URL comes back in the response body.
     */
    @Authenticated
    @POST("/v1/tracks/{trackId}/download")
    suspend fun generateDownloadURL(
        @Path("trackId") trackId: Int
    ): Result<ApiDownloadURL, GatewayError>

    @Authenticated
    @GET("/v1/feature-access/safelisting")
    suspend fun featureAccessSafelisting(): Result<ApiFeatureAccessSafelisting, GatewayError>

    @Authenticated
    @GET("/v1/feature-access/downloads")
    suspend fun featureAccessDownload(): Result<ApiFeatureAccessDownload, GatewayError>

    @Authenticated
    @GET("/v1/personalization-preferences/group/{preferencesGroupSlug}")
    suspend fun getPersonalizationPreferences(
        @Path("preferencesGroupSlug") preferencesGroupSlug: String
    ): Result<ApiPersonalizationPreferences, GatewayError>

    /**
     * Getting and setting share one group path. Setting POSTs the request body and returns no
     * data.
     */
    @Authenticated
    @POST("/v1/personalization-preferences/group/{preferencesGroupSlug}")
    suspend fun setPersonalizationPreferences(
        @Path("preferencesGroupSlug") preferencesGroupSlug: String,
        @Body request: ApiPersonalizationPreferencesRequest,
    ): Result<Unit, GatewayError>

    @Authenticated
    @GET("/v1/genres/recommended")
    suspend fun recommendedGenres(): Result<ApiRecommendedGenresResponse, GatewayError>
}
