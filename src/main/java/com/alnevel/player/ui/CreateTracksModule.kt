/*
 * Tells Hilt to supply DefaultCreateTrackViews wherever CreateTrackViews is requested in the
 * activity-retained component.
 */
package com.alnevel.player.ui

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.Provides

@Module
@InstallIn(ActivityRetainedComponent::class)
object CreateTracksModule {
  @Provides
  fun createTracks(impl: DefaultCreateTrackViews): CreateTrackViews = impl
}
