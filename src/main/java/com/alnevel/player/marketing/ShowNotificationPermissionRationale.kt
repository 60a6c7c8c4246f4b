/*
 * Contract for showing the rationale; invoke is not an operator here, so callers must call
 * invoke() by name.
 */
package com.alnevel.player.marketing

interface ShowNotificationPermissionRationale {
    fun invoke()
}
