/*
 * Binds each featured use-case interface to its Default implementation for Hilt in the singleton
 * component; each provider returns the instance Hilt builds through that class's @Inject
 * constructor.
 */
package com.alnevel.player.featured

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

/**
 * Dagger module for the featured feature - provides use cases for dependency injection.
 */
@Module
@InstallIn(SingletonComponent::class)
object FeaturedModule {

    /**
     * No provider carries a scope annotation, so this module alone does not make instances shared.
     */
    @Provides
    fun getFeaturedTopItems(impl: DefaultGetFeaturedTopItems): GetFeaturedTopItems =
        impl

    @Provides
    fun getFeaturedThemes(impl: DefaultGetFeaturedThemes): GetFeaturedThemes =
        impl

    @Provides
    fun getFeaturedGenres(impl: DefaultGetFeaturedGenres): GetFeaturedGenres =
        impl

    @Provides
    fun getRecommendedGenres(impl: DefaultGetRecommendedGenres): GetRecommendedGenres =
        impl

    @Provides
    fun getFeaturedMoods(impl: DefaultGetFeaturedMoods): GetFeaturedMoods =
        impl

    @Provides
    fun getFeaturedSFXCategories(impl: DefaultGetFeaturedSFXCategories): GetFeaturedSFXCategories =
        impl
}
