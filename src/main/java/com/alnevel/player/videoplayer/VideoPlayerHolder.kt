package com.alnevel.player.videoplayer

/**
 * Tag that labels log output from this file.
 */
private const val TAG = "VideoPlayerHolder"
