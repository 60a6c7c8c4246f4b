/*
 * Draws a row of equal-width progress segments: segments before the current one are filled, the
 * current one is filled to the shared percent value, and later ones show only the track. When
 * LocalEspressoMode is OFF, an effect animates percent to 1 over the remaining share of five
 * seconds and then calls onFinished. The caller owns percent, and nothing here resets it.
 */
package com.alnevel.player.ui.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alnevel.player.app.EspressoMode
import com.alnevel.player.app.LocalEspressoMode
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.withFixedMotionDurationScale

@Composable
fun SlicedProgressBar(
  percent: Animatable<Float, AnimationVector1D>,
  steps: Int,
  currentStep: Int,
  paused: Boolean,
  onFinished: () -> Unit,
) {
  val mode = LocalEspressoMode.current

  if (mode == EspressoMode.OFF) {
    // Any change to currentStep or paused restarts this effect, which cancels the animateTo that
    // was running.
    LaunchedEffect(key1 = currentStep, key2 = paused) {
      if (paused) {
        // Halt the running animation while paused.
        percent.stop()
      } else {
        withFixedMotionDurationScale {
          // The duration scales with what is left, so resuming at 0.4 animates the last 0.6 over
          // 3000 ms. This keeps every step at five seconds in total.
          percent.animateTo(
            targetValue = 1F,
            animationSpec =
              tween(
                durationMillis = (5000F * (1F - percent.value)).toInt(),
                easing = LinearEasing,
              ),
          )
        }
        // This runs only after animateTo completes. A stop or an effect restart cancels the
        // animation first, so onFinished is skipped in those cases.
        onFinished()
      }
    }
  }

  Row(
    modifier =
      Modifier
        .height(48.dp)
        .padding(horizontal = 16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Steps count from 1, so a steps value of 0 draws nothing.
    for (step in 1..steps) {
      Row(
        modifier =
          Modifier
            .height(2.dp)
            .clip(RoundedCornerShape(2.dp))
            .weight(1F)
            .background(color = EpidemicTheme.colors.trackDefault),
        verticalAlignment = Alignment.Top,
      ) {
        Box(
          modifier =
            Modifier
              .background(color = EpidemicTheme.colors.trackFill)
              .fillMaxHeight()
              .let {
                // The equality case is checked first, so the range branch covers only earlier
                // steps. With currentStep 2 of 3, step 1 is full, step 2 follows percent, and step
                // 3 stays empty.
                return@let when (step) {
                  currentStep -> it.fillMaxWidth(percent.value)

                  in 0..currentStep -> it.fillMaxWidth(1F)

                  else -> it
                }
              },
        )
      }

      // Spacers go between segments only, not after the last one.
      if (step != steps) {
        Spacer(Modifier.width(4.dp))
      }
    }
  }
}

@Suppress("unused")
@Preview
@Composable
fun SlicedProgressBarPreview() {
  // Starting at 0, the preview shows two full segments and an empty third.
  val percent = remember { Animatable(0f) }
  SlicedProgressBar(
    percent = percent,
    steps = 3,
    currentStep = 3,
    paused = false,
    onFinished = {},
  )
}
