/*
 * Defines the runtime qualifier that separates the update trigger bindings from other Unit flows.
 */
package com.alnevel.player.updates

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Updates
