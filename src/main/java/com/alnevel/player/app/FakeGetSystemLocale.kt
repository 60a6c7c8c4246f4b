/*
 * A GetSystemLocale that always returns the Locale given to its constructor.
 */
package com.alnevel.player.app

import java.util.Locale

class FakeGetSystemLocale(
    private val locale: Locale,
) : GetSystemLocale {
    override operator fun invoke() = locale
}
