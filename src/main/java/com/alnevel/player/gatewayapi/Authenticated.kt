/*
 * Marker annotation retained at runtime so reflection can detect it.
 */
package com.alnevel.player.gatewayapi

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class Authenticated
