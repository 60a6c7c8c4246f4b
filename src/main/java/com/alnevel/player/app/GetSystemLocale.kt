/*
 * Supplies the system Locale; FakeGetSystemLocale implements it with a fixed value.
 */
package com.alnevel.player.app

import java.util.Locale

interface GetSystemLocale {
    operator fun invoke(): Locale
}
