/*
 * Pairs a search term with its list of string suggestions, serializable through
 * kotlinx.serialization.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiTypeaheadSearchResult(val searchTerm: String, val suggestions: List<String>)
