/*
 * Gives each media command its own intent action string, which tags the intents sent to the
 * service and lets incoming intents be parsed back into commands.
 */
package com.alnevel.player.player.commands

// System Media UI & other external actions
enum class MediaCommand(val intentAction: String) {
    PLAY("com.alnevel.player.play"),
    PAUSE("com.alnevel.player.pause"),
    PLAY_PAUSE("com.alnevel.player.playpause"),
    STOP("com.alnevel.player.stop"),
    NEXT("com.alnevel.player.skip"),
    PREVIOUS("com.alnevel.player.rewind"),
    RESET("com.alnevel.player.reset"),
    TOGGLE_LIKE("com.alnevel.player.togglelike"),
}
