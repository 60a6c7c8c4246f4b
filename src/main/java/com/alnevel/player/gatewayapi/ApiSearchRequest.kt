/*
 * Carries search filters, paging and sort settings as one kotlinx.serialization data class for
 * encoding or decoding.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

/**
 * Only limit, term and artist may be null; every field lacks a default, so decoding needs all
 * keys.
 */
@Serializable
data class ApiSearchRequest(
    val type: String,
    val page: Int,
    val limit: Int?,
    val genres: List<String>,
    val moods: List<String>,
    val vocals: List<String>,
    val tags: List<String>,
    val term: String?,
    val artist: String?,
    val sort: String,
    val order: String
) {
}
