/*
 * Binds a logout function to one activity so that it can run as a no-argument callback.
 */
package com.alnevel.player.feature.account

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity

internal class LogoutAction(
    private val logout: (ComponentActivity) -> Unit,
    private val activity: FragmentActivity,
) : () -> Unit {
    override fun invoke() {
        logout(activity)
    }
}
