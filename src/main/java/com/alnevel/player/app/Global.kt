/*
 * A Dagger qualifier that marks app-wide bindings, such as the CoroutineScope in
 * GlobalCoroutineModule.
 */
package com.alnevel.player.app

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class Global
