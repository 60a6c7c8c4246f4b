/*
 * Holds private constants for an audio file extension and a log tag.
 */
@file:JvmName("AudioFileStoreKt")

package com.alnevel.player.offline

private const val FILE_EXTENSION = ".mp3"
private const val TAG = "AudioFileManager"
