/*
 * Contract for a suspending App Set ID lookup that may return null.
 */
package com.alnevel.player.analytics

interface GetAppSetId {
    suspend operator fun invoke(): String?
}
