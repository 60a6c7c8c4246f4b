/*
 * Defines 400 ms fade-in and fade-out transitions as the default animations for the root and
 * nested navigation graphs. Both values are lazy, so each is built on first access and then
 * shared. Changing ANIMATION_DURATION_MILLIS changes enter and exit timing in both graphs at once.
 */
package com.alnevel.player.app

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import com.ramcosta.composedestinations.animations.defaults.NestedNavGraphDefaultAnimations
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations

private const val ANIMATION_DURATION_MILLIS = 400

val ROOT_GRAPH_FADING by lazy {
    RootNavGraphDefaultAnimations(
        enterTransition = {
            fadeIn(
                animationSpec = tween(
                    ANIMATION_DURATION_MILLIS
                )
            )
        },
        exitTransition = {
            fadeOut(
                animationSpec = tween(ANIMATION_DURATION_MILLIS)
            )
        }
    )
}

val NESTED_GRAPH_FADING by lazy {
    NestedNavGraphDefaultAnimations(
        enterTransition = {
            fadeIn(
                animationSpec = tween(ANIMATION_DURATION_MILLIS)
            )
        },
        exitTransition = {
            fadeOut(
                animationSpec = tween(ANIMATION_DURATION_MILLIS)
            )
        }
    )
}
