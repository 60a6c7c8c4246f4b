/*
 * Holds a private log tag named after the DefaultExtractVideoFrame class.
 */
package com.alnevel.player.video

private val TAG = DefaultExtractVideoFrame::class.simpleName!!
