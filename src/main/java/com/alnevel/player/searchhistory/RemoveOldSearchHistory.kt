/*
 * Contract for purging search history entries older than a given duration.
 */
package com.alnevel.player.searchhistory

import kotlin.time.Duration

interface RemoveOldSearchHistory {
    suspend operator fun invoke(age: Duration)
}
