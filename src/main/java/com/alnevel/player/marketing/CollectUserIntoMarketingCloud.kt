/*
 * Suspending, argument-free action; the default implementation follows the logged-in user and
 * updates Marketing Cloud to match.
 */
package com.alnevel.player.marketing

interface CollectUserIntoMarketingCloud {
    suspend operator fun invoke()
}
