/*
 * Decides whether a screen is drawn full screen. Navigable screens qualify only when their
 * destination is among the listed intro, personalization and debug destinations. The custom video
 * player screen always qualifies.
 */
package com.alnevel.player.ui

import com.alnevel.player.analytics.Screen
import com.alnevel.player.navigation.destinations.DebugScreenDestination
import com.alnevel.player.navigation.destinations.IntroScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeLoadingScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeSetupScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeWelcomeScreenDestination

@Suppress("MaxLineLength")
fun Screen.isFullScreen(): Boolean =
    when (this) {
        is Screen.Navigable<*> -> destination in listOf(
            IntroScreenDestination,
            PersonalizeSetupScreenDestination,
            PersonalizeWelcomeScreenDestination,
            PersonalizeLoadingScreenDestination,
            DebugScreenDestination
        )
        // The when has no else branch, so it compiles only while its cases cover every Screen, and
        // a new screen type needs a branch here.
        Screen.Custom.VideoPlayer -> true
    }
