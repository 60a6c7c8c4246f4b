/*
 * Contract for reporting whether the video player is shown.
 */
package com.alnevel.player.analytics

interface TrackVideoPlayerShown {
    operator fun invoke(shown: Boolean)
}
