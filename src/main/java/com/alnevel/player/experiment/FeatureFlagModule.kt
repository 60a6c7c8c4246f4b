/*
 * Binds FeatureFlagService to the singleton DefaultFeatureFlagService and exposes it as
 * single-method use-case objects. These providers are unscoped, so each injection gets a new
 * wrapper, but every wrapper delegates to the same service.
 */
package com.alnevel.player.experiment

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
object FeatureFlagModule {
    @Provides
    fun getAssignment(service: FeatureFlagService) = object : GetAssignment {
        override suspend fun invoke(flag: FeatureFlag) = service.getAssignment(flag)
    }

    @Provides
    fun getAllAssignments(service: FeatureFlagService) = object : GetAllAssignments {
        override suspend fun invoke(type: FeatureFlagTestType) = service.getAllAssignments(type)
    }

    @Provides
    fun setForcedDecision(service: FeatureFlagService) = object : SetForcedDecision {
        // Arguments are swapped to match setAssignment's group-then-flag order.
        override suspend fun invoke(flag: FeatureFlag, group: FeatureFlagVariationGroup) =
            service.setAssignment(group, flag)
    }

    @Provides
    fun featureFlagService(impl: DefaultFeatureFlagService): FeatureFlagService = impl
}
