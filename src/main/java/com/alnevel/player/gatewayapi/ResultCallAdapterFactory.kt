/*
 * Tells Retrofit which adapter handles service methods whose result type is Result<T,
 * GatewayError>. A Call of such a Result goes to SuspendingResultCallAdapter, and a bare Result
 * goes to BlockingResultCallAdapter. Returning null for anything else lets Retrofit try its other
 * factories.
 */
package com.alnevel.player.gatewayapi

import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

object ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): CallAdapter<*, *>? {
        return when (getRawType(returnType)) {
            Call::class.java -> {
                // returnType example: Call<Result<T, GatewayError>>
                val callType = getParameterUpperBound(0, returnType as ParameterizedType)
                // A Call with any other body type, such as Call<String>, is left to other
                // factories.
                if (getRawType(callType) != Result::class.java) {
                    return null
                }

                // callType example: Result<T, GatewayError>
                callType as ParameterizedType
                val successType = getParameterUpperBound(0, callType)
                val errorType = getParameterUpperBound(1, callType)
                // The error type must be exactly GatewayError. A Result with any other error type
                // is declined.
                if (getRawType(errorType) != GatewayError::class.java) {
                    return null
                }

                // The adapter receives T, the success type, as the body type the converters must
                // decode.
                SuspendingResultCallAdapter(successType)
            }

            // Result return type example: Result<Response<ResponseBody>, GatewayError>
            Result::class.java -> {
                returnType as ParameterizedType
                val successType = getParameterUpperBound(0, returnType)
                // This uses the same GatewayError check as the Call branch, but applied to the
                // return type directly.
                if (getRawType(getParameterUpperBound(1, returnType)) != GatewayError::class.java) {
                    return null
                }
                BlockingResultCallAdapter(successType)
            }

            else -> null
        }
    }
}
