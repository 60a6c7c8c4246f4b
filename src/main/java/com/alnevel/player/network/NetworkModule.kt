/*
 * Hilt bindings in the singleton component for HTTP setup and network status. They provide one
 * app-wide HTTP disk cache under the app cache directory, a Retrofit builder with a JSON converter
 * already registered, and a binding of the status interface to its default implementation.
 */
package com.alnevel.player.network

import android.content.Context
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object NetworkModule {
    @Provides
    @Singleton
    fun cache(@ApplicationContext appContext: Context): Cache {
        val cacheSize = 50L * 1024L * 1024L // 50 MiB
        return Cache(
            directory = File(appContext.cacheDir, "http_cache"),
            maxSize = cacheSize
        )
    }

    @Provides
    fun provideRetrofit(): Retrofit.Builder {
        return Retrofit.Builder()
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
    }

    @Provides
    fun getNetworkStatus(impl: DefaultGetNetworkStatus): GetNetworkStatus = impl
}
