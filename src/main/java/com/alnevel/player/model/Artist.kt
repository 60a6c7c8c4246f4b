/*
 * Holds an artist's display data: name, slug, optional description and image URL.
 */
package com.alnevel.player.model

data class Artist(
    val name: String,
    val slug: Creative.Slug,
    val description: String?,
    val imageUrl: ImageUrl,
)
