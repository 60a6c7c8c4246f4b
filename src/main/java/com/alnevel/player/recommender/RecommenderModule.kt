/*
 * Hilt module installed in the singleton component that binds each recommender interface to its
 * concrete implementation, so callers inject the interface while Hilt builds the class. It also
 * provides a cache subfolder for soundmatch thumbnails under its own qualifier.
 */
package com.alnevel.player.recommender

import android.content.Context
import com.alnevel.player.model.Track
import com.alnevel.player.model.UploadFileId
import com.alnevel.player.util.CreatePager
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Qualifier

@Module
@InstallIn(SingletonComponent::class)
object RecommenderModule {

    /**
     * Qualifier that tells this File binding apart from any other File in the graph, so injection
     * sites must carry the same annotation to receive it.
     */
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class SoundmatchThumbnailFolder

    @Provides
    fun getRecommendedTracksByChannel(
        impl: DefaultGetRecommendedTracksByChannel,
    ): GetRecommendedTracksByChannel = impl

    @Provides
    fun getMoreOfWhatYouLike(
        impl: DefaultGetMoreOfWhatYouLike,
    ): GetMoreOfWhatYouLike = impl

    @Provides
    fun recommendTracksByPlaylist(impl: DefaultRecommendTracksByPlaylist): RecommendTracksByPlaylist {
        return impl
    }

    @Provides
    fun defaultGetSimilarTracks(impl: DefaultGetSimilarTracks): GetSimilarTracks {
        return impl
    }

    @Provides
    fun getSoundmatchRecommendations(impl: DefaultGetSoundmatchRecommendations): GetSoundmatchRecommendations = impl

    @Provides
    fun createSoundmatchRecommendationsPager(impl: CreateSoundmatchRecommendationPager): CreatePager<UploadFileId, List<Track>> = impl

    /**
     * Unscoped, so this runs on every injection; mkdir creates the folder when it is absent and
     * leaves an existing one as is.
     */
    @Provides
    @SoundmatchThumbnailFolder
    fun provideSoundmatchThumbnailFolder(
        @ApplicationContext context: Context
    ): File {
        val musicFolder = File(context.cacheDir, "soundmatch_thumbnails")
        musicFolder.mkdir()
        return musicFolder
    }
}
