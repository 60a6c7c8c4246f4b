/*
 * Outcome a flag resolves to; CONTROL is the fallback default.
 */
package com.alnevel.player.experiment

enum class FeatureFlagVariationGroup { CONTROL, TEST }
