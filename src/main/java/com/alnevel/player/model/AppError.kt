package com.alnevel.player.model

/**
 * General application error
 */
interface AppError
