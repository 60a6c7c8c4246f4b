/*
 * Maps an OkHttp request back to the Retrofit endpoint declared on GatewayApiService that matches
 * it, and returns that endpoint's string form. The endpoint list is built once, lazily, by
 * reflection over the service's declared functions. Each function becomes a method, a path pattern
 * and fixed query parameters. getEndpointString picks the first definition whose method, path
 * segments and fixed query parameters all agree with the request.
 */
package com.alnevel.player.gatewayapi

import kotlin.reflect.KFunction
import kotlin.reflect.full.declaredMemberFunctions
import kotlin.text.Regex

import okhttp3.Request

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HTTP
import retrofit2.http.OPTIONS
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

private val endpoints by lazy {
    GatewayApiService::class.declaredMemberFunctions.mapNotNull { it.findRetrofitEndpoint() }
}
/**
 * Matches a whole segment wrapped in braces: "{id}" matches, but "v{id}" does not, because
 * matches() needs the full segment.
 */
private val placeholderPattern = Regex("\\{.+\\}")

internal fun KFunction<*>.findRetrofitEndpoint(): EndpointDefinition? {
    for (ann in annotations) {
        val method = when (ann) {
            is HTTP -> ann.method
            // annotationClass should always have a simpleName
            else -> requireNotNull(ann.annotationClass.simpleName)
        }
        val path = when (ann) {
            is HTTP -> ann.path
            is GET -> ann.value
            is POST -> ann.value
            is PUT -> ann.value
            is DELETE -> ann.value
            is PATCH -> ann.value
            is HEAD -> ann.value
            is OPTIONS -> ann.value
            else -> continue
        }
        return EndpointDefinition(
            method,
            pathPattern = path.substringBefore('?'),
            hardcodedQueryParams = path.substringAfter('?', "")
                .split("&")
                .filter { it.isNotEmpty() }
                .associate { param ->
                    val parts = param.split("=")
                    // A key without "=" maps to null. Such a key matches only when the request
                    // carries that key without a value.
                    parts[0] to parts.getOrNull(1)
                }
        )
    }
    return null
}

fun getEndpointString(request: Request): String? {
    // Definitions are tried in reflection order, so when two patterns overlap the first one found
    // wins.
    val endpoint = endpoints.firstOrNull { endpoint ->
        endpoint.method == request.method &&
            endpoint.pathMatches(request) &&
            endpoint.paramsMatch(request)
    }
    return endpoint?.string()
}

private fun EndpointDefinition.pathMatches(request: Request): Boolean {
    val requestPath = request.url.pathSegments
    val pathWithoutQueryParams = pathPattern.substringBefore('?')
    val pathSegments = pathWithoutQueryParams.split("/").filter { it.isNotEmpty() }
    // Segment counts must agree first. For example, /items/42 against "items/{id}" zips to (items,
    // items) and (42, {id}), and both pairs pass.
    return requestPath.size == pathSegments.size &&
        requestPath.zip(pathSegments).all { (requestSegment, expectedSegment) ->
            placeholderPattern.matches(expectedSegment) || requestSegment == expectedSegment
        }
}

private fun EndpointDefinition.paramsMatch(request: Request): Boolean {
    // queryParameter returns null both when a key is absent and when it has no value, so for a
    // null value the extra check on the key's presence tells the two apart.
    return hardcodedQueryParams.all { (key, value) ->
        request.url.queryParameter(key) == value &&
            (value != null || key in request.url.queryParameterNames)
    }
}
