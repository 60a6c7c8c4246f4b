/*
 * Retrofit call to the gateway's current-user endpoint. It sends the given Authorization header
 * and returns the user or a GatewayError.
 */
package com.alnevel.player.auth

import com.alnevel.player.gatewayapi.ApiUser
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result
import retrofit2.http.GET
import retrofit2.http.Header

interface GetOrCreateUser {

    @GET("/v1/users/me")
    suspend operator fun invoke(
        @Header("Authorization") authorization: String,
    ): Result<ApiUser, GatewayError>
}
