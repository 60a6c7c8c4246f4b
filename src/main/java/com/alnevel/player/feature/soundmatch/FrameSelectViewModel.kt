package com.alnevel.player.feature.soundmatch

/**
 * File-private, so other files in this package can declare their own TAG.
 */
private const val TAG = "FrameSelectViewModel"
