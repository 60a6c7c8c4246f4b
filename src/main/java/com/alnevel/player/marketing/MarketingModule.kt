/*
 * Hilt module installed in the singleton component that binds each marketing interface to its
 * default implementation and supplies the Firebase Analytics instance. It also declares the
 * channel id constant for marketing notifications.
 */
package com.alnevel.player.marketing

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

const val MARKETING_NOTIFICATION_CHANNEL_ID = "marketing"

@Module
@InstallIn(SingletonComponent::class)
object MarketingModule {
    /**
     * Returns the instance exposed by the Firebase analytics extension, so it can be injected.
     */
    @Provides
    fun firebaseAnalytics(): FirebaseAnalytics = Firebase.analytics

    /**
     * Each of these bindings simply returns the injected implementation; whether one instance is
     * shared depends on how those classes are scoped.
     */
    @Provides
    fun maybeStartNotificationPermissionFlow(impl: DefaultMaybeStartNotificationPermissionFlow): MaybeStartNotificationPermissionFlow =
        impl

    @Provides
    fun showNotificationPermissionRationaleDialog(
        impl: DefaultShowNotificationPermissionRationale,
    ): ShowNotificationPermissionRationale =
        impl

    @Provides
    fun collectUserIntoMarketingCloud(
        impl: DefaultCollectUserIntoMarketingCloud
    ): CollectUserIntoMarketingCloud = impl

    @Provides
    fun initializeMarketingCloud(
        impl: DefaultInitializeMarketingCloud
    ): InitializeMarketingCloud = impl
}
