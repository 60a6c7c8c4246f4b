/*
 * Describes an endpoint by method, path pattern and fixed query parameters, rendered as one line
 * such as "GET /a?x=1&flag", where a null-valued parameter appears as a bare key.
 */
package com.alnevel.player.gatewayapi

internal data class EndpointDefinition(
    val method: String,
    val pathPattern: String,
    val hardcodedQueryParams: Map<String, String?>
) {

    fun string(): String {
        val queryParamsSuffix = if (hardcodedQueryParams.isNotEmpty()) {
            "?" + hardcodedQueryParams.entries.joinToString("&") { (key, value) ->
                if (value == null) key else "$key=$value"
            }
        } else {
            ""
        }
        return "$method $pathPattern$queryParamsSuffix"
    }
}
