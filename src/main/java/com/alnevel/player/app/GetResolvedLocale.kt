/*
 * Supplies a Locale on each call; implementations decide how it is resolved.
 */
package com.alnevel.player.app

import java.util.Locale

interface GetResolvedLocale {
    operator fun invoke(): Locale
}
