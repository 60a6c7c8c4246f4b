/*
 * Turns Navigator calls into NavigationEvent values pushed onto a queue instead of touching a
 * NavHostController directly, so callers need no controller reference; whatever consumes queue
 * carries them out. As a singleton, every injected Navigator feeds this same queue.
 */
package com.alnevel.player.navigation

import androidx.navigation.NavHostController
import com.alnevel.player.util.EventQueue
import com.alnevel.player.util.mutableEventQueue
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.Route
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NavigationService @Inject constructor(
) : Navigator {
    /**
     * Only this class pushes; outside code gets the read-only EventQueue view.
     */
    private val _queue = mutableEventQueue<NavigationEvent>()
    val queue: EventQueue<NavigationEvent> = _queue

    override fun navigate(destination: Direction)
        = _queue.push(NavigationEvent.Navigate(destination))

    override fun pop()
        = _queue.push(NavigationEvent.Pop)

    override fun popTo(route: Route, inclusive: Boolean)
        = _queue.push(NavigationEvent.PopTo(route, inclusive))

    override fun custom(handler: (NavHostController) -> Unit)
        = _queue.push(NavigationEvent.Custom(handler))
}
