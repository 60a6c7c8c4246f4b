/*
 * Two possible connectivity states, each a singleton object.
 */
package com.alnevel.player.network

sealed class NetworkStatus {
    data object Available : NetworkStatus()
    data object NotAvailable : NetworkStatus()
}
