/*
 * Stateless singleton AppError; being a data object, its toString prints its bare name.
 */
package com.alnevel.player.model

data object PlaylistDbError : AppError
