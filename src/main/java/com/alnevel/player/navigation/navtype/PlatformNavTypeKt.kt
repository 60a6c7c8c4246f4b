/*
 * Exposes the shared Platform nav type, backed by the default Parcelable route serializer for
 * Platform.
 */
@file:JvmName("PlatformNavTypeKt")

package com.alnevel.player.navigation.navtype

import com.alnevel.player.model.Platform
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val platformNavType: PlatformNavType =
    PlatformNavType(DefaultParcelableNavTypeSerializer(Platform::class.java))
