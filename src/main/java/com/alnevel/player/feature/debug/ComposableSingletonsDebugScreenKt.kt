/*
 * Holds ready-built composables that draw the debug screen from fixed sample data. One is a "Copy"
 * label for a row, one has both toggle lists empty, and one has a single experiment toggle and a
 * single local toggle. Every callback in the samples is ::NOOP, so tapping changes nothing. As
 * vals on an object, each lambda is built once and reused on every composition.
 */
package com.alnevel.player.feature.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.alnevel.player.experiment.FeatureFlag
import com.alnevel.player.ui.NOOP
import com.alnevel.player.util.Environment

internal object ComposableSingletonsDebugScreenKt {
  // Label of the "Copy" text button; takes the RowScope receiver as its first argument.
  internal val `lambda-1`: @Composable() RowScope.() -> Unit = {
    Text("Copy")
  }

  /**
   * Shows the screen with both toggle lists empty, using long placeholder ids to exercise
   * wrapping. The environment, reset and clear actions are no-ops, so tapping them does nothing.
   */
  internal val `lambda-2`: @Composable() () -> Unit = composableLambdaInstance(-1070343877, false, @Composable {
    // Only state is passed here, while lambda-3 also passes a second argument of 1, so every other
    // parameter of DebugScreenContent keeps its default.
    DebugScreenContent(
      state = DebugViewModel.ViewState(
        currentEnvironment = Environment.Staging, 
        experimentToggles = listOf<DebugViewModel.ExperimentToggleItem>(), 
        localToggles = listOf<DebugViewModel.LocalToggleItem>(), 
        fcmToken = "fcmToken-really-long-1234-345143-12345", 
        userId = "userId-really-long-1234-345143-12345", 
        mainAccountId = "accountId-really-long-1234-345143-12345", 
        appSetId = "appSetId-really-long-1234-345143-12345", 
        changeEnvironment = ::NOOP, resetUserPreferences = ::NOOP, clearPlaylistDatabase = ::NOOP
      )
    )
  }) as @Composable() () -> Unit

  /**
   * Fills each list with one entry: the Example flag set to the variation at index 1 and not
   * sticky, plus a local toggle named Soundmatch that is on. get(1) needs the variations list to
   * have at least two entries, or it throws during composition.
   */
  internal val `lambda-3`: @Composable() () -> Unit = composableLambdaInstance(-1804875496, false, @Composable {
    DebugScreenContent(
      state = DebugViewModel.ViewState(
        currentEnvironment = Environment.Staging,
        experimentToggles = listOf<DebugViewModel.ExperimentToggleItem>(
          DebugViewModel.ExperimentToggleItem(
            assignment = DebugViewModel.DebugFeatureAssignment(
              flag = FeatureFlag.Example,
              activeVariation = FeatureFlag.Example.variations.get(1),
              isSticky = false,
            ),
            onClickToggleAssignment = ::NOOP,
            onClickToggleSticky = ::NOOP,
          )
        ),
        localToggles = listOf<DebugViewModel.LocalToggleItem>(
          DebugViewModel.LocalToggleItem(
            name = "Soundmatch",
            value = true,
            onValueChange = ::NOOP,
          )
        ),
        fcmToken = "fcmToken-really-long-1234-345143-12345",
        userId = "userId-really-long-1234-345143-12345",
        mainAccountId = "accountId-really-long-1234-345143-12345",
        appSetId = "appSetId-really-long-1234-345143-12345",
        changeEnvironment = ::NOOP, resetUserPreferences = ::NOOP, clearPlaylistDatabase = ::NOOP,
      ),
      1
    )
  }) as @Composable() () -> Unit
}
