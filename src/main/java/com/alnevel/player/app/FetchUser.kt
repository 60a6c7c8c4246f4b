package com.alnevel.player.app

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.User
import com.alnevel.player.util.Result

/**
 * Fetch the currently logged in user.
 */
fun interface FetchUser {
    /**
     * Fetch the currently logged in user.
     *
     * @return the fetched user.
     */
    suspend operator fun invoke(): Result<User, GatewayError>
}
