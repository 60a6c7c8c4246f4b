/*
 * Converts an incoming Intent into a MediaCommand. It first matches the intent's action against
 * each command's intent action, then falls back to reading a media button KeyEvent, and anything
 * unrecognised yields null.
 */
@file:JvmName("MediaCommandKt")

package com.alnevel.player.player.commands

import android.content.Intent
import android.view.KeyEvent

fun Intent.parseMediaCommand(): MediaCommand? =
    parseMediaCommandActionToMediaCommand() ?: parseMediaButtonActionToMediaCommand()

private fun Intent.parseMediaCommandActionToMediaCommand(): MediaCommand? =
    MediaCommand.entries.find {
        it.intentAction == this.action
    }

private fun Intent.parseMediaButtonActionToMediaCommand(): MediaCommand? =
    if (this.action != Intent.ACTION_MEDIA_BUTTON)
        null
    else
        this.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            ?.takeIf {
                // Only the first key-down counts, so key-up events and auto-repeats are ignored
                // and one press gives one command.
                it.action == KeyEvent.ACTION_DOWN && it.repeatCount == 0
            }?.run {
                when (this.keyCode) {
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> MediaCommand.PLAY_PAUSE
                    KeyEvent.KEYCODE_MEDIA_PLAY -> MediaCommand.PLAY
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> MediaCommand.PAUSE
                    KeyEvent.KEYCODE_MEDIA_STOP -> MediaCommand.STOP
                    KeyEvent.KEYCODE_MEDIA_NEXT -> MediaCommand.NEXT
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> MediaCommand.PREVIOUS
                    // The close key maps to RESET rather than STOP.
                    KeyEvent.KEYCODE_MEDIA_CLOSE -> MediaCommand.RESET
                    else -> null
                }
            }

private const val EPIDEMIC_PACKAGE_NAME = "com.alnevel.player"
