package com.alnevel.player.offline

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP

object ComposableSingletons {

    // Not named OfflineSettingsScreenKt: the Compose compiler already generates the JVM class
    // ComposableSingletons$OfflineSettingsScreenKt for OfflineSettingsScreen.kt.
    object OfflineSettingsScreenLambdas {
        @JvmStatic
        val lambda1: @Composable () -> Unit = @Composable {
            OfflineSettingsContent(
                OfflineSettingsViewModel.ViewState(
                    true,
                    ::NOOP
                )
            )
        }
    }
}
