/*
 * Hands back the authentication service's user-id StateFlow directly and keeps no state of its
 * own.
 */
package com.alnevel.player.auth

import com.alnevel.player.model.User
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class DefaultGetLoggedInUserId @Inject constructor(
    private val auth: AuthenticationService,
) : GetLoggedInUserId {
    override fun invoke(): StateFlow<User.Id?> = auth.userIdFlow
}
