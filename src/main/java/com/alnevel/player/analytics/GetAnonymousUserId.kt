/*
 * Contract for a suspending call returning a non-null anonymous user ID.
 */
package com.alnevel.player.analytics

interface GetAnonymousUserId {
    suspend operator fun invoke(): String
}
