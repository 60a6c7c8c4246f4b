/*
 * Plain value holding a subscription's id, plan name and period end instant.
 */
package com.alnevel.player.model

import java.time.Instant

data class Subscription(
    val id: String,
    val planName: String,
    val periodEndDate: Instant,
)
