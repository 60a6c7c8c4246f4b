/*
 * A sound-effect category browse entry whose slug value serves as its list key, with optional
 * cover art.
 */
package com.alnevel.player.feature.browse

import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.SfxCategory

class BrowseSFX(
    name: String,
    slug: SfxCategory.Slug,
    onTap: () -> Unit,
    val coverArtUrls: CoverArtUrls?,
) : BrowseItem(slug.value, name, onTap)
