/*
 * Wraps each Retrofit Call in a ResultCall and reports successType as the body type. The
 * converters therefore decode T, while callers receive Result<T, GatewayError>.
 */
package com.alnevel.player.gatewayapi

import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

internal class SuspendingResultCallAdapter(
    private val successType: Type,
) : CallAdapter<Type, Call<Result<Type, GatewayError>>> {
    override fun responseType(): Type = successType

    override fun adapt(call: Call<Type>): Call<Result<Type, GatewayError>> {
        return ResultCall(call)
    }
}
