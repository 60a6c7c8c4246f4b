/*
 * Maps each user, analytics and dialog interface to its default implementation for injection
 * across the singleton component. Every provider returns the injected implementation unchanged, so
 * Hilt builds the Default class and hands it out under the interface type.
 */
package com.alnevel.player.app

import com.alnevel.player.analytics.DefaultGetAnonymousUserId
import com.alnevel.player.analytics.DefaultGetAppSetId
import com.alnevel.player.analytics.GetAnonymousUserId
import com.alnevel.player.analytics.GetAppSetId
import com.alnevel.player.app.dialog.DefaultTriggerNewFeatureDialog
import com.alnevel.player.app.dialog.DefaultTriggerPreAppReviewDialog
import com.alnevel.player.app.dialog.DefaultTryLaunchInAppReviewSheet
import com.alnevel.player.app.dialog.TriggerNewFeatureDialog
import com.alnevel.player.app.dialog.TriggerPreAppReviewDialog
import com.alnevel.player.app.dialog.TryLaunchInAppReviewSheet
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
object UserModule {

    /**
     * Providers are unscoped, so Hilt may create a new implementation on each injection unless the
     * class itself carries a scope annotation.
     */
    @Provides
    fun getLoggedInUser(impl: DefaultFetchUser): FetchUser = impl

    @Provides
    fun getClientFlags(impl: DefaultGetClientFlags): GetClientFlags = impl

    @Provides
    fun sendVerificationEmail(impl: DefaultSendVerificationEmail): SendVerificationEmail = impl

    @Provides
    fun sendDeleteAccountEmail(impl: DefaultSendDeleteAccountEmail): SendDeleteAccountEmail = impl

    @Provides
    fun getAppSetId(impl: DefaultGetAppSetId): GetAppSetId = impl

    @Provides
    fun getAnonymousUserId(impl: DefaultGetAnonymousUserId): GetAnonymousUserId = impl

    @Provides
    fun getShowPreAppReviewDialog(impl: DefaultTriggerPreAppReviewDialog): TriggerPreAppReviewDialog = impl

    @Provides
    fun getTryLaunchInAppReviewSheet(impl: DefaultTryLaunchInAppReviewSheet): TryLaunchInAppReviewSheet = impl

    /**
     * Marked internal because DefaultTriggerNewFeatureDialog is internal, and Kotlin forbids a
     * public function from exposing an internal type in its signature.
     */
    @Provides
    internal fun getTriggerNewFeatureDialog(impl: DefaultTriggerNewFeatureDialog): TriggerNewFeatureDialog = impl

}
