package com.alnevel.player.feature.account

/**
 * File-private log tag, so other files in this package cannot reuse it.
 */
private const val TAG = "AccountManagementViewModel"
