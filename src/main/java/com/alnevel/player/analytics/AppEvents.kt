package com.alnevel.player.analytics

/**
 * A null receiver gives false, empty lists count as unset, and one set filter is enough for true.
 */
fun AppEvents.TrackListDisplayed.Filters?.hasFilters() =
    this != null &&
        (bpm != null || genres.isNotEmpty() || moods.isNotEmpty() || tags.isNotEmpty() || length != null || vocals != null)
