/*
 * Opens PersonalizeSetupScreen at one PersonalizeSetupViewModel.Step, carried as an optional query
 * parameter written by stepEnumNavType. invoke builds the Direction, route and arguments let the
 * host parse it, argsFrom rebuilds NavArgs from a Bundle or SavedStateHandle, and Content passes
 * the step to the screen.
 */
package com.alnevel.player.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.personalize.PersonalizeSetupScreen
import com.alnevel.player.feature.personalize.PersonalizeSetupViewModel
import com.alnevel.player.navigation.navtype.stepEnumNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for the personalisation setup, opened on a given step. Mandatory arguments are path
 * segments of the route; nullable and defaulted ones are query parameters. Each value is written
 * with its nav type's serializeValue and read back with the same nav type.
 */
object PersonalizeSetupScreenDestination : TypedDestination<PersonalizeSetupScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(currentStep)
    }

    /**
     * Calling invoke() with no argument starts at Step.MUSIC. The same default appears in the
     * navArgument and in NavArgs, and the three must stay equal.
     */
    operator fun invoke(
        currentStep: PersonalizeSetupViewModel.Step = PersonalizeSetupViewModel.Step.MUSIC,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "?currentStep=${stepEnumNavType.serializeValue(currentStep)}"
        )
    }

    override val baseRoute: String = "personalize_setup_screen"

    override val route: String = "$baseRoute?currentStep={currentStep}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("currentStep") {
                type = stepEnumNavType
                // Applied when the route carries no currentStep, so a plain
                // personalize_setup_screen route also opens at MUSIC.
                defaultValue = PersonalizeSetupViewModel.Step.MUSIC
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        PersonalizeSetupScreen(
            currentStep = navArgs.currentStep,
        )
    }

    /**
     * The throw is reached only if stepEnumNavType yields null even though a default is declared.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            currentStep = stepEnumNavType.safeGet(bundle, "currentStep") ?: throw RuntimeException("'currentStep' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * Same key and same failure as the Bundle overload, reading from a SavedStateHandle instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            currentStep = stepEnumNavType.get(savedStateHandle, "currentStep") ?: throw RuntimeException("'currentStep' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class NavArgs(
        val currentStep: PersonalizeSetupViewModel.Step = PersonalizeSetupViewModel.Step.MUSIC,
    )
}
