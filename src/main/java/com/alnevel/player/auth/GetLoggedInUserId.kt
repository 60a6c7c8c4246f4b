/*
 * Returns a StateFlow of the signed-in user id, which may be null.
 */
package com.alnevel.player.auth

import com.alnevel.player.model.User
import kotlinx.coroutines.flow.StateFlow

interface GetLoggedInUserId {
    operator fun invoke(): StateFlow<User.Id?>
}
