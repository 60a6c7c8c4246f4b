package com.alnevel.player.video

import android.content.Context
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Each provider binds an interface to its Default implementation, so injected callers depend only
 * on the interface.
 */
@Module
@InstallIn(SingletonComponent::class)
object VideoModule {

    @Provides
    fun provideExtractVideoFrame(impl: DefaultExtractVideoFrame): ExtractVideoFrame {
        return impl
    }

    @Provides
    internal fun provideUploadVideoFrame(impl: DefaultUploadVideoFrame): UploadVideoFrame {
        return impl
    }

    @Provides
    fun provideCompressBitmap(impl: DefaultCompressBitmap): CompressBitmap {
        return impl
    }

    @Provides
    fun provideDownscaleBitmap(impl: DefaultDownscaleBitmap): DownscaleBitmap {
        return impl
    }

    /**
     * Folder in the app cache that FrameSelectViewModel writes the Soundmatch frame thumbnails to.
     */
    @Provides
    fun provideSoundmatchThumbnailFolder(@ApplicationContext context: Context): File =
        File(context.cacheDir, "soundmatch").apply { mkdirs() }

    /**
     * Unscoped, so every injection builds a new Retrofit and OkHttpClient.
     */
    @Provides
    fun provideUploadClient(): FileUploadService {
        // Retrofit requires a base URL even though none is meaningful here
        return Retrofit.Builder()
            .baseUrl("https://dummyurl.com")
            .client(OkHttpClient())
            .build()
            .create(FileUploadService::class.java)
    }
}
