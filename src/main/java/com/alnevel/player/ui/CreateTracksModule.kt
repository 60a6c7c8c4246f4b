package com.alnevel.player.ui

import dagger.Module
import dagger.Provides

@Module
object CreateTracksModule {
  /**
   * Binds the CreateTrackViews interface to DefaultCreateTrackViews for injection.
   */
  @Provides
  fun createTracks(impl: DefaultCreateTrackViews): CreateTrackViews = impl
}
