/*
 * Provides the shared PlaylistId nav type, built over the default Parcelable route serializer for
 * PlaylistId.
 */
@file:JvmName("PlaylistIdNavTypeKt")

package com.alnevel.player.navigation.navtype

import com.alnevel.player.model.PlaylistId
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val playlistIdNavType: PlaylistIdNavType =
    PlaylistIdNavType(DefaultParcelableNavTypeSerializer(PlaylistId::class.java))
