/*
 * Builds the app-wide gateway HTTP stack. It makes one OkHttpClient with a shared cache and a
 * fixed interceptor chain. That client goes into the injected Retrofit builder, which points at
 * the environment's gateway base URL and sends calls through ResultCallAdapterFactory to produce a
 * singleton GatewayApiService. The three availability bindings expose their Default
 * implementations under their interfaces and carry no scope here.
 */
package com.alnevel.player.gatewayapi

import com.alnevel.player.app.GetLocalFeatureSetting
import com.alnevel.player.auth.AuthenticationService
import com.alnevel.player.gatewayapi.interceptor.AuthAnnotationInterceptor
import com.alnevel.player.gatewayapi.interceptor.ClientVersionInterceptor
import com.alnevel.player.gatewayapi.interceptor.GatewayDefaultHeadersInterceptor
import com.alnevel.player.gatewayapi.interceptor.GatewayStatusInterceptor
import com.alnevel.player.gatewayapi.interceptor.HttpAuthInterceptor
import com.alnevel.player.gatewayapi.interceptor.LanguageHeaderInterceptor
import com.alnevel.player.gatewayapi.interceptor.UpdateTriggerInterceptor
import com.alnevel.player.util.Environment
import dagger.Lazy
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object ApiModule {

    @Provides
    @Singleton
    fun provideGatewayApiClient(
        authService: AuthenticationService,
        updateTriggerInterceptor: UpdateTriggerInterceptor,
        languageHeaderInterceptor: LanguageHeaderInterceptor,
        gatewayStatusInterceptor: GatewayStatusInterceptor,
        getLocalFeatureSetting: Lazy<GetLocalFeatureSetting>,
        cache: Cache
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added for requests and in
        // reverse for responses. So Sentry wraps the whole chain, and AuthAnnotationInterceptor
        // sits closest to the network. Reordering changes which headers and statuses each
        // interceptor sees.
        return OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(SentryOkHttpInterceptor())
            .addInterceptor(HttpAuthInterceptor(authService))
            .addInterceptor(GatewayDefaultHeadersInterceptor())
            .addInterceptor(ClientVersionInterceptor)
            .addInterceptor(languageHeaderInterceptor)
            .addInterceptor(updateTriggerInterceptor)
            .addInterceptor(gatewayStatusInterceptor)
            .addInterceptor(AuthAnnotationInterceptor(authService))
            .build()
    }

    /**
     * Uses the OkHttpClient provided above, so every service call passes through that interceptor
     * chain and cache.
     */
    @Provides
    @Singleton
    fun provideGatewayApiService(
        environment: Environment,
        retrofit: Retrofit.Builder,
        client: OkHttpClient,
    ): GatewayApiService =
        retrofit
            .baseUrl(environment.gatewayBaseUrl)
            .client(client)
            .addCallAdapterFactory(ResultCallAdapterFactory)
            .build()
            .create(GatewayApiService::class.java)

    /**
     * Unscoped binding: each injection gets whatever instance the Default class's own scope
     * yields.
     */
    @Provides
    fun provideGatewayAvailabilityService(
        impl: DefaultGatewayAvailabilityService
    ): GatewayAvailabilityService = impl

    @Provides
    fun provideGetGatewayAvailabilityStatus(
        impl: DefaultGetGatewayAvailabilityStatus
    ): GetGatewayAvailabilityStatus = impl

    @Provides
    fun provideReportGatewayAvailabilityStatus(
        impl: DefaultReportGatewayAvailabilityStatus
    ): ReportGatewayAvailabilityStatus = impl
}
