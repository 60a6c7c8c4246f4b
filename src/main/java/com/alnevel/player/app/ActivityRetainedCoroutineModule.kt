/*
 * Supplies the @ActivityRetained CoroutineScope for Hilt's activity-retained component. The scope
 * is cancelled when that lifecycle is cleared.
 */
package com.alnevel.player.app

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.Provides
import dagger.hilt.android.ActivityRetainedLifecycle
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

@Module
@InstallIn(ActivityRetainedComponent::class)
object ActivityRetainedCoroutineModule {
    @Provides
    @ActivityRetained
    fun activityRetainedCoroutineScope(lifecycle: ActivityRetainedLifecycle): CoroutineScope {
        // SupervisorJob keeps one failed child from cancelling its siblings. The cleared listener
        // cancels every child together when the retained component ends, not on configuration
        // changes.
        return CoroutineScope(SupervisorJob() + CoroutineName("ActivityRetainedScope"))
            .apply { lifecycle.addOnClearedListener { cancel("ActivityRetainedLifecycle cleared") } }
    }
}
