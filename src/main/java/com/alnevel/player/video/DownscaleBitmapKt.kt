/*
 * Holds a private log tag named after the DefaultDownscaleBitmap class.
 */
package com.alnevel.player.video

private val TAG = DefaultDownscaleBitmap::class.simpleName!!
