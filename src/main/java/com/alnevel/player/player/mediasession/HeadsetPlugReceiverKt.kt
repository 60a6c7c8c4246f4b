/*
 * Holds the state value that HeadsetPlugReceiver answers with PAUSE.
 */
package com.alnevel.player.player.mediasession

internal const val HEADSET_STATE_UNPLUGGED = 0
