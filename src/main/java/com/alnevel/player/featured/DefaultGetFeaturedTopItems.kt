/*
 * Reads the hero carousel from the gateway and turns its items into featured top items, dropping
 * any that cannot be converted; a failure is returned unchanged.
 */
package com.alnevel.player.featured

import com.alnevel.player.gatewayapi.ApiHeroCarouselItem
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.FeaturedTopItem
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetFeaturedTopItems @Inject internal constructor(private val api: GatewayApiService) :
    GetFeaturedTopItems {
    override suspend fun invoke(): Result<List<FeaturedTopItem>, GatewayError> =
        when (val response = api.heroCarousel()) {
            is Success -> Success(response.success.mapNotNull(ApiHeroCarouselItem::toDomain))
            is Failure -> response
        }
}
