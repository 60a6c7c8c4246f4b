/*
 * Forces a flag into a variation group, returning the resulting variation or null.
 */
package com.alnevel.player.experiment

interface SetForcedDecision {
  suspend operator fun invoke(
    featureFlag: FeatureFlag,
    groupType: FeatureFlagVariationGroup,
  ): FeatureVariation?
}
