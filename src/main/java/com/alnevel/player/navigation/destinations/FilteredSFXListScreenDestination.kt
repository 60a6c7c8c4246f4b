/*
 * Maps a SearchFilter to and from a one-segment route and shows FilteredSFXListScreen for it.
 * invoke builds the Direction, and the host matches it against route and arguments. argsFrom
 * recovers the filter from a Bundle or SavedStateHandle, and Content passes it on together with a
 * recipient for FilterScreenDestination results.
 */
package com.alnevel.player.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.filteredtracks.FilteredSFXListScreen
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SortAndFilterSettings
import com.alnevel.player.navigation.navtype.searchFilterNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for the sound effects of one category; it receives the filter screen's result.
 * Mandatory arguments are path segments of the route; nullable and defaulted ones are query
 * parameters. Each value is written with its nav type's serializeValue and read back with the same
 * nav type.
 */
object FilteredSFXListScreenDestination : TypedDestination<FilteredSFXListScreenDestination.NavArgs> {

    /**
     * Delegates to the operator overload, so both entry points produce the same route for the same
     * filter.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(initialFilter)
    }

    operator fun invoke(
        initialFilter: SearchFilter,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "/${searchFilterNavType.serializeValue(initialFilter)}"
        )
    }

    /**
     * Both route and invoke build on this value, so editing it here keeps the template and the
     * built routes in step. The text is used exactly as written.
     */
    override val baseRoute: String = "filtered_s_f_x_list_screen"

    override val route: String = "$baseRoute/{initialFilter}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("initialFilter") {
                // Uses the same searchFilterNavType as FilteredMusicListScreenDestination, so a
                // SearchFilter serializes identically for both screens.
                type = searchFilterNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        FilteredSFXListScreen(
            initialFilter = navArgs.initialFilter,
            filterScreenResult = resultRecipient<FilterScreenDestination, SortAndFilterSettings>(),
        )
    }

    /**
     * Throws a RuntimeException naming initialFilter if searchFilterNavType.safeGet yields null,
     * since the filter has no default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            initialFilter = searchFilterNavType.safeGet(bundle, "initialFilter") ?: throw RuntimeException("'initialFilter' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            initialFilter = searchFilterNavType.get(savedStateHandle, "initialFilter") ?: throw RuntimeException("'initialFilter' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val initialFilter: SearchFilter,
    )
}
