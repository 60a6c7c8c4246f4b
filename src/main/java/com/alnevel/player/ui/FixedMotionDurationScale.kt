/*
 * Provides a MotionDurationScale whose factor stays at the constructed value, 1 unless given.
 */
package com.alnevel.player.ui

import androidx.compose.ui.MotionDurationScale

class FixedMotionDurationScale(override val scaleFactor: Float = 1f) : MotionDurationScale
