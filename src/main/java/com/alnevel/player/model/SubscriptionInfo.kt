/*
 * Pair of text lists saying what a subscription includes and excludes.
 */
package com.alnevel.player.model

data class SubscriptionInfo(
    val includesText: List<String>,
    val excludesText: List<String>,
)
