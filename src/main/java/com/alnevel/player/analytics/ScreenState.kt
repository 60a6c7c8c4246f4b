/*
 * Pairs the current navigable screen with the video player screen; either may be null.
 */
package com.alnevel.player.analytics

internal data class ScreenState(val navigable: Screen.Navigable<*>?, val videoPlayer: Screen.Custom.VideoPlayer?)
