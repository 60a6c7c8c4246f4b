package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alnevel.player.R

private const val ANIMATION_BASE_BPM = 120
private const val LOWEST_BPM = 20
private const val FALLBACK_BPM = 120
private const val HIGHEST_BPM = 240

@Composable
fun NowPlayingAnimation(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    bpm: Int? = null,
) {
    val composition = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.now_playing_animation)
    )
    val bpmToUse = calculateAnimationBpm(bpm)

    // Until the composition loads, speed stays at 1.
    val speed = composition.value?.let { calculateSpeed(it, bpmToUse.toFloat()) } ?: 1f

    // With restartOnPlay false, resuming continues from the paused frame instead of the start.
    val state by animateLottieCompositionAsState(
        composition = composition.value,
        isPlaying = isPlaying,
        speed = speed,
        iterations = LottieConstants.IterateForever,
        restartOnPlay = false,
    )
    LottieAnimation(
        composition = composition.value,
        progress = { state },
        modifier = modifier,
    )
}

/// Calculates the BPM to use to normalize the animation between the LOWEST_BPM and HIGHEST_BPM bpm.
private fun calculateAnimationBpm(bpm: Int?): Int {
    // Zero or a negative value would never leave the doubling loop, so those and null fall back to
    // 120 BPM.
    if (bpm == null || bpm <= 0) {
        return FALLBACK_BPM
    }

    // Worked examples: 10 doubles to 20, and 500 halves to 250, then to 125.
    var bpmToReturn = bpm

    // We have to increase the bpm to normalize in order to be at
    // least equal to LOWEST_BPM.
    while (bpmToReturn < LOWEST_BPM) {
        bpmToReturn *= 2
    }

    // We have to decrease the bpm to normalize in order to not
    // exceeds HIGHEST_BPM
    while (bpmToReturn > HIGHEST_BPM) {
        bpmToReturn /= 2
    }
    return bpmToReturn
}

/**
 * One loop lasts 120/bpm seconds, which is two beats. For example, 60 frames at 30 fps is 2 s, so
 * 90 BPM gives speed 1.5 and a 1.33 s loop.
 */
private fun calculateSpeed(composition: LottieComposition, bpm: Float): Float {
    val totalFrames = composition.endFrame - composition.startFrame
    return totalFrames / composition.frameRate * (bpm / ANIMATION_BASE_BPM)
}
