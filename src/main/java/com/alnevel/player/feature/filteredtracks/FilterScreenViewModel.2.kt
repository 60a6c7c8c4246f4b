package com.alnevel.player.feature.filteredtracks

import com.alnevel.player.R
import com.alnevel.player.model.SortBy

internal val SortBy.stringResId: Int
    get() = when (this) {
        SortBy.BEST_MATCH -> R.string.screen_filter_sort_best_match
        // Calling this on TREND throws IllegalStateException, so TREND must be kept out of this
        // screen's sort options.
        SortBy.TREND -> error("trend is not a valid sort option for filter screen")
        SortBy.POPULARITY -> R.string.screen_filter_sort_popular
        SortBy.LATEST -> R.string.screen_filter_sort_date
        SortBy.A_Z -> R.string.screen_filter_sort_alphabetically
    }
