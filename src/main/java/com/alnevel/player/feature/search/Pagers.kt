/*
 * Pairs the music pager and the sound-effect pager built for one trimmed query.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.SearchResult
import com.alnevel.player.util.Pager

internal data class Pagers(
    val music: Pager<SearchResult>,
    val sfx: Pager<SearchResult>,
)
