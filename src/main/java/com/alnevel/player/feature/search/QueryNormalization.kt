package com.alnevel.player.feature.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Trims the query and lowercases it with the root locale
internal fun Flow<String>.normalized() =
    this
        .map { it.trim().lowercase() }
