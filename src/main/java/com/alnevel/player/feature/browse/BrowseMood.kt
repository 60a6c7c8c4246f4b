/*
 * A mood browse entry whose slug value serves as its list key, with optional cover art.
 */
package com.alnevel.player.feature.browse

import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.Mood

class BrowseMood(
    name: String,
    slug: Mood.Slug,
    onTap: () -> Unit,
    val coverArtUrls: CoverArtUrls?,
) : BrowseItem(slug.value, name, onTap)
