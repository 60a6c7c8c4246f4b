/*
 * Forwards whether the video player is shown to the shared ScreenProvider.
 */
package com.alnevel.player.analytics

import javax.inject.Inject

class DefaultTrackVideoPlayerShown @Inject constructor(
    private val screenProvider: ScreenProvider,
) : TrackVideoPlayerShown {

    override fun invoke(shown: Boolean) {
        screenProvider.setVideoPlayerShown(shown)
    }
}
