/*
 * Wraps a Retrofit Call so that every outcome reaches the caller as a successful Response carrying
 * a Result. That Result is either Success or a Failure holding a GatewayError. enqueue converts
 * responses and thrown errors asynchronously, and execute does the same synchronously through
 * executeToResult. Every other member delegates to the wrapped call.
 */
package com.alnevel.player.gatewayapi

import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ResultCall<T>(private val proxy: Call<T>) : Call<Result<T, GatewayError>> {
    override fun enqueue(callback: Callback<Result<T, GatewayError>>) {
        proxy.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val result = response.toResult(call.request())
                // HTTP errors are wrapped in Response.success too, so this class never calls
                // callback.onFailure.
                callback.onResponse(this@ResultCall, Response.success(result))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // The cancel flag only changes how an IOException is logged. A
                // CancellationException is rethrown by toFailure from inside this callback.
                val failure = t.toFailure(call.isCanceled)
                callback.onResponse(this@ResultCall, Response.success(failure))
            }
        })
    }

    override fun clone(): Call<Result<T, GatewayError>> {
        // Wraps a clone of the inner call so the copy can run independently of this one.
        return ResultCall(proxy.clone())
    }

    override fun execute(): Response<Result<T, GatewayError>> {
        val result = proxy.executeToResult()
        return Response.success(result)
    }

    override fun isExecuted(): Boolean {
        return proxy.isExecuted
    }

    override fun cancel() {
        proxy.cancel()
    }

    override fun isCanceled(): Boolean {
        return proxy.isCanceled
    }

    override fun request(): Request {
        return proxy.request()
    }

    override fun timeout(): Timeout {
        return proxy.timeout()
    }
}
