/*
 * Narrows the navigation library's destination lookups to the app's TypedDestination with
 * unchecked casts, so routes, back stack entries and the NavController hand callers app-typed
 * destinations. Each deprecated member forwards to the same cast that its named replacement uses.
 * Any destination that is not a TypedDestination makes these casts throw ClassCastException
 * instead of returning null.
 */
package com.alnevel.player.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.alnevel.player.navigation.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

val Route.startAppDestination: TypedDestination<*>
    get() = this.startDestination as TypedDestination<*>


/**
 * Each emission from the library's current-destination flow is cast, so a foreign destination
 * throws inside the collector rather than being skipped.
 */
val NavController.appCurrentDestinationFlow: Flow<TypedDestination<*>>
    get() = currentDestinationFlow.map {
        it as TypedDestination<*>
    }

/**
 * The state holds null until the flow emits its first destination, so callers must handle that
 * initial null.
 */
@Composable
fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> =
    appCurrentDestinationFlow.collectAsState(initial = null)

// Resolves to the library's Route.startDestination through the explicit import above.
@Deprecated(
    message = "Api will be removed! Use `startAppDestination` instead.",
    replaceWith = ReplaceWith("startAppDestination")
)
val Route.startDestination: TypedDestination<*>
    get() = this.startDestination as TypedDestination<*>

@Deprecated(
    message = "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith("appDestination()")
)
val NavBackStackEntry.navDestination: TypedDestination<*>
    get() = this.appDestination()

/**
 * The deprecated navDestination property delegates here, so changing this cast changes both.
 */
fun NavBackStackEntry.appDestination(): TypedDestination<*> =
    this.destination() as TypedDestination<*>

@Deprecated(
    message = "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith("appDestination")
)
fun NavBackStackEntry.navDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*> =
    this.destination(navGraph) as TypedDestination<*>

@Deprecated(
    message = "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith("appDestination")
)
fun NavBackStackEntry.appDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*> =
    this.destination(navGraph) as TypedDestination<*>
