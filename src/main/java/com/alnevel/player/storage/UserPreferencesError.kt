/*
 * Failures when reading user preferences: a thrown load error, or no logged-in user.
 */
package com.alnevel.player.storage

sealed interface UserPreferencesError {
    data class LoadFailure(val cause: Throwable) : UserPreferencesError
    object NotLoggedIn : UserPreferencesError
}
