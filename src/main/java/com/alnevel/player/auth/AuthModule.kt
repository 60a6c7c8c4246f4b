/*
 * Hilt module for the singleton component that wires the sign-in stack. It provides an
 * AuthStateManager built from the application context and Environment, and an AppAuth
 * AuthorizationService whose connections depend on the URI scheme. It binds the authentication
 * interfaces to their Keycloak and default implementations. It also builds a Retrofit
 * GetOrCreateUser client aimed at the gateway base URL. Providers marked Singleton run once per
 * application component.
 */
package com.alnevel.player.auth

import android.content.Context
import com.alnevel.player.gatewayapi.ResultCallAdapterFactory
import com.alnevel.player.gatewayapi.interceptor.ClientVersionInterceptor
import com.alnevel.player.gatewayapi.interceptor.GatewayDefaultHeadersInterceptor
import com.alnevel.player.gatewayapi.interceptor.GatewayStatusInterceptor
import com.alnevel.player.util.Environment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Singleton
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.create

/**
 * Connect and read timeout in milliseconds (15 seconds), used only for the plain http connections
 * this module opens itself.
 */
private const val DefaultConnectionTimeoutMillis = 15_000

@Module
@InstallIn(SingletonComponent::class)
object AuthModule {

    /**
     * One instance per application component, so every consumer gets the same AuthStateManager.
     */
    @Provides
    @Singleton
    fun provideAuthStateManager(
        @ApplicationContext appContext: Context,
        environment: Environment
    ): AuthStateManager = AuthStateManager(appContext, environment)

    /**
     * Built from the application context, so this singleton never holds an Activity.
     * AppAuth's default connection builder opens https only; a sign-in server under a plain http
     * URL (a server on this machine) gets a plain connection, and https keeps the default.
     */
    @Provides
    @Singleton
    fun provideAuthorizationService(
        @ApplicationContext appContext: Context,
    ): AuthorizationService = AuthorizationService(
        appContext,
        AppAuthConfiguration.Builder()
            .setConnectionBuilder { uri ->
                if (uri.scheme == "http") {
                    (URL(uri.toString()).openConnection() as HttpURLConnection).apply {
                        // A server that stays silent past 15 000 ms makes the connect or read
                        // throw a timeout instead of hanging the sign-in exchange.
                        connectTimeout = DefaultConnectionTimeoutMillis
                        readTimeout = DefaultConnectionTimeoutMillis
                        // Redirect responses go back to AppAuth as they are and are not followed
                        // by the connection.
                        instanceFollowRedirects = false
                    }
                } else {
                    DefaultConnectionBuilder.INSTANCE.openConnection(uri)
                }
            }
            .build()
    )

    /**
     * No scope here, so whether callers share one service depends on the implementation's own
     * scope.
     */
    @Provides
    fun provideAuthenticationService(impl: KeycloakAuthenticationService): AuthenticationService = impl

    @Provides
    fun provideGetLoggedInUserId(impl: DefaultGetLoggedInUserId): GetLoggedInUserId = impl

    /**
     * Uses its own OkHttpClient. Interceptors run in the order they are added, so the Sentry
     * interceptor wraps the header, client-version and status interceptors. The
     * ResultCallAdapterFactory is added so the interface's Result return type can be adapted.
     */
    @Provides
    @Singleton
    internal fun provideGetOrCreateUserRetrofit(
        retrofit: Retrofit.Builder,
        environment: Environment,
        gatewayStatusInterceptor: GatewayStatusInterceptor,
    ): GetOrCreateUser =
        retrofit
            .baseUrl(environment.gatewayBaseUrl)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(SentryOkHttpInterceptor())
                    .addInterceptor(GatewayDefaultHeadersInterceptor())
                    .addInterceptor(ClientVersionInterceptor)
                    .addInterceptor(gatewayStatusInterceptor)
                    .build()
            )
            .addCallAdapterFactory(ResultCallAdapterFactory)
            .build()
            .create()

}
