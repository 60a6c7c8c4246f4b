/*
 * Holds private constants for a log tag and a minimum free-space threshold.
 */
@file:JvmName("AudioFileSyncerKt")

package com.alnevel.player.offline

private const val TAG = "AudioFileSyncer"

/**
 * Evaluates to 104,857,600 as an Int.
 */
private const val MIN_FREE_SPACE = 100 * 1024 * 1024 // 100 Mb.
