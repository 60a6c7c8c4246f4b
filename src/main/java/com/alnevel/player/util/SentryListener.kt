/*
 * Callback interface that receives a Sentry event through onSend.
 */
package com.alnevel.player.util

import io.sentry.SentryEvent

interface SentryListener {

    fun onSend(event: SentryEvent)
}
