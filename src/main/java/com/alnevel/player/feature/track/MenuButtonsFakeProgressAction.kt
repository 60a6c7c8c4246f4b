/*
 * Suspends while animating the supplied progress value from wherever it currently is up to 0.2, so
 * callers can show partial progress.
 */
package com.alnevel.player.feature.track

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween

internal class MenuButtonsFakeProgressAction(
    private val fakeProgress: Animatable<Float, AnimationVector1D>,
) {
    suspend fun perform() {
        // The easing decelerates, so most of the change to 0.2 happens early in the 2000 ms; the
        // call returns when the animation ends or is cancelled.
        fakeProgress.animateTo(
            targetValue = 0.2F,
            animationSpec = tween(
                durationMillis = 2000,
                easing = LinearOutSlowInEasing,
            ),
        )
    }
}
