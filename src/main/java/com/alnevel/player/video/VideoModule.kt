/*
 * Hilt module, installed in the singleton component, that binds the frame extraction, upload,
 * compression and downscaling interfaces to their default classes and builds the upload service
 * through Retrofit.
 */
package com.alnevel.player.video

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object VideoModule {

    /**
     * Each binding returns the injected object unchanged, so Dagger must be able to construct
     * every Default class itself.
     */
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
     * This provider has no scope annotation, so each injection builds a new OkHttpClient and
     * Retrofit instance.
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
