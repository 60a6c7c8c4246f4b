package com.alnevel.player.feature.account

import androidx.activity.ComponentActivity

// Default action for an activity callback that does nothing.
internal object EmptyActivityAction : (ComponentActivity) -> Unit {
    /**
     * Stateless object, so one shared instance can serve every caller.
     */
    override fun invoke(activity: ComponentActivity) {
    }
}
