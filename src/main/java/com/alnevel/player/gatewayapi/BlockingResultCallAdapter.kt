/*
 * Retrofit call adapter whose adapt returns a finished Result, not a deferred call, when a service
 * method is invoked.
 */
package com.alnevel.player.gatewayapi

import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

internal class BlockingResultCallAdapter(private val responseType: Type) :
    CallAdapter<Type, Result<Type, GatewayError>> {

    override fun adapt(call: Call<Type>): Result<Type, GatewayError> = call.executeToResult()

    /**
     * Retrofit uses this type to choose the response body converter.
     */
    override fun responseType(): Type = responseType
}
