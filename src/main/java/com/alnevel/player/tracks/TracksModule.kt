/*
 * Hilt module in the singleton component that binds each tracks interface to its default
 * implementation, so consumers inject only the interface. Most bindings are unscoped and hand back
 * the injected implementation. The export use case and the waveform Retrofit service are built by
 * hand here and kept as singletons.
 */
package com.alnevel.player.tracks

import android.content.Context
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.util.CreatePager
import com.alnevel.player.util.DownloadFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlin.io.resolve
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object TracksModule {

    /**
     * A plain binding like this returns whatever instance Hilt injected. Any scope on the
     * implementation class still applies.
     */
    @Provides
    fun getGenres(impl: DefaultGetGenres): GetGenres = impl

    @Provides
    fun getGenre(impl: DefaultGetGenre): GetGenre = impl

    @Provides
    fun getMoods(impl: DefaultGetMoods): GetMoods = impl

    @Provides
    fun getMood(impl: DefaultGetMood): GetMood = impl

    @Provides
    fun getSFXCategories(impl: DefaultGetSFXCategories): GetSFXCategories = impl

    @Provides
    fun getSFXCategory(impl: DefaultGetSFXCategory): GetSFXCategory = impl

    @Provides
    fun startTrackDownload(impl: DefaultStartTrackDownload): StartTrackDownload = impl

    @Provides
    fun getDownloadStatus(impl: DefaultGetDownloadStatus): GetDownloadStatus = impl

    @Provides
    fun generateDownloadUrl(impl: DefaultGenerateDownloadUrl): GenerateDownloadUrl = impl

    /**
     * Built by hand because its folder and client are not injected. Files go under a tracks
     * subfolder of the app cache directory, and the client is a new default OkHttpClient not
     * shared with other providers here.
     */
    @Provides
    @Singleton
    fun exportTrack(
        generateDownloadUrl: GenerateDownloadUrl,
        downloadFile: DownloadFile,
        @ApplicationContext appContext: Context
    ): ExportTrack = DefaultExportTrack(
        generateDownloadUrl = generateDownloadUrl,
        downloadFile = downloadFile,
        client = OkHttpClient.Builder().build(),
        downloadFolder = appContext.cacheDir.resolve("tracks").toPath()
    )

    /**
     * Dagger keys on the return type, not the method name, so searchTracksByName is simply the
     * SearchTracks binding.
     */
    @Provides
    fun searchTracksByName(impl: DefaultSearchTracks): SearchTracks = impl

    /**
     * This is the only CreatePager binding for these type arguments, so a second pager factory
     * with the same types would clash.
     */
    @Provides
    fun createSearchPager(impl: CreateSearchPager): CreatePager<SearchParams, SearchResult> = impl

    @Provides
    fun typeaheadSearchTracksByName(impl: DefaultTypeaheadSearchTracks): TypeaheadSearchTracks = impl

    @Provides
    fun getTopSoundEffects(impl: DefaultGetTopSoundEffects): GetTopSoundEffects = impl

    @Provides
    fun getArtist(impl: DefaultGetArtist): GetArtist = impl

    @Provides
    fun getArtistTracks(impl: DefaultGetArtistTracks): GetArtistTracks = impl

    @Provides
    fun getReleasesByArtist(impl: DefaultGetArtistReleases): GetArtistReleases = impl

    @Provides
    fun getRelease(impl: DefaultGetRelease): GetRelease = impl

    @Provides
    fun getRecommendedTracksByArtist(impl: DefaultGetRecommendedTracksByArtist): GetRecommendedTracksByArtist = impl

    /**
     * Retrofit's builder requires a base URL before build. The client uses the injected OkHttp
     * cache, so repeated waveform requests can be served from it under HTTP caching rules.
     */
    @Provides
    @Singleton
    fun provideWaveformLoaderRetrofit(retrofit: Retrofit.Builder, cache: Cache): WaveformRetrofit {
        return retrofit
            .baseUrl("https://dummyurl.com")
            .client(OkHttpClient.Builder().cache(cache).build())
            .build()
            .create(WaveformRetrofit::class.java)
    }

    /**
     * Exposes the Result-returning wrapper around the service above.
     */
    @Provides
    fun waveformLoader(impl: RemoteWaveformLoader): WaveformLoader = impl

    @Provides
    fun triggerDownloadsLeftDialog(impl: DefaultTriggerDownloadsLeftDialog): TriggerDownloadsLeftDialog = impl

    @Provides
    fun triggerNoDownloadsLeftDialog(impl: DefaultTriggerNoDownloadsLeftDialog): TriggerNoDownloadsLeftDialog = impl
}
