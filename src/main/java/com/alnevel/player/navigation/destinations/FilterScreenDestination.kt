/*
 * Carries a SortAndFilterSettings value, and optionally a FilterMenuItem to open on, to the filter
 * screen, and returns the edited settings to the caller. invoke puts settings in a path segment
 * and startOnOption in a query parameter, each serialized by its own nav type. The arguments list
 * registers both so the navigation library parses them back, and argsFrom rebuilds NavArgs with
 * settings required and startOnOption allowed to be null.
 */
package com.alnevel.player.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.filteredtracks.FilterScreen
import com.alnevel.player.model.SortAndFilterSettings
import com.alnevel.player.navigation.navtype.filterMenuItemEnumNavType
import com.alnevel.player.navigation.navtype.sortAndFilterSettingsNavType
import com.alnevel.player.ui.widget.FilterMenuItem
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for the sort and filter screen; it hands the chosen settings back to the previous
 * screen as its result. Mandatory arguments are path segments of the route; nullable and defaulted
 * ones are query parameters. Each value is written with its nav type's serializeValue and read
 * back with the same nav type.
 */
object FilterScreenDestination : TypedDestination<FilterScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(settings, startOnOption)
    }

    operator fun invoke(
        settings: SortAndFilterSettings,
        startOnOption: FilterMenuItem?,
    ): Direction {
        // Settings fill the path segment and the option fills the query string, giving
        // "filter_screen/" plus the serialized settings, then "?startOnOption=" plus the
        // serialized option.
        return Direction(
            route = "$baseRoute" +
                    "/${sortAndFilterSettingsNavType.serializeValue(settings)}" +
                    "?startOnOption=${filterMenuItemEnumNavType.serializeValue(startOnOption)}"
        )
    }

    override val baseRoute: String = "filter_screen"

    override val route: String = "$baseRoute/{settings}?startOnOption={startOnOption}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("settings") {
                type = sortAndFilterSettingsNavType
            },
            navArgument("startOnOption") {
                type = filterMenuItemEnumNavType
                // Marking the option nullable lets the route carry no value for it, and argsFrom
                // then yields null for it instead of throwing.
                nullable = true
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The result navigator is typed to SortAndFilterSettings, so the screen that opened this
        // one has to receive results of that same type.
        FilterScreen(
            settings = navArgs.settings,
            startOnOption = navArgs.startOnOption,
            resultNavigator = resultBackNavigator<SortAndFilterSettings>(),
        )
    }

    /**
     * Only settings is checked here; a missing startOnOption simply comes back as null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            settings = sortAndFilterSettingsNavType.safeGet(bundle, "settings") ?: throw RuntimeException("'settings' argument is mandatory, but was not present!"),
            startOnOption = filterMenuItemEnumNavType.safeGet(bundle, "startOnOption"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            settings = sortAndFilterSettingsNavType.get(savedStateHandle, "settings") ?: throw RuntimeException("'settings' argument is mandatory, but was not present!"),
            startOnOption = filterMenuItemEnumNavType.get(savedStateHandle, "startOnOption"),
        )
    }

    data class NavArgs(
        val settings: SortAndFilterSettings,
        val startOnOption: FilterMenuItem?,
    )
}
