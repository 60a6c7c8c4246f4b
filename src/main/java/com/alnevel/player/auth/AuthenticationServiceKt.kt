/*
 * Suspends until the user-id flow holds a non-null id, then returns that first id.
 */
@file:JvmName("AuthenticationServiceKt")

package com.alnevel.player.auth

import com.alnevel.player.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

suspend fun Flow<User.Id?>.awaitLoggedIn(): User.Id = this.filterNotNull().first()
