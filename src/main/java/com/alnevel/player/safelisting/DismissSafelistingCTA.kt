/*
 * Declares a suspendable action with no arguments, called like a function, that returns nothing.
 */
package com.alnevel.player.safelisting

interface DismissSafelistingCTA
{
    suspend operator fun invoke()
}
