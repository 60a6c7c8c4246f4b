/*
 * Three button states, where enabled() maps a Boolean to ENABLED or DISABLED but never LOADING.
 */
package com.alnevel.player.ui.widget

enum class ButtonState {
    ENABLED, DISABLED, LOADING;

    companion object {
        fun enabled(enabled: Boolean) = if (enabled) ENABLED else DISABLED
    }
}
