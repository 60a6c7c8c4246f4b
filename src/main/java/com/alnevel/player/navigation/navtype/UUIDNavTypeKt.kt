/*
 * Shared UUIDNavType instance built on the default Serializable route serializer.
 */
package com.alnevel.player.navigation.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val uUIDNavType =
    UUIDNavType(DefaultSerializableNavTypeSerializer())
