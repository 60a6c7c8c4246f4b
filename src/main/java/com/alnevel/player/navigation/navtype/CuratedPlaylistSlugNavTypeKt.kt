/*
 * Exposes the shared CuratedPlaylistSlug nav type, which wraps the default Parcelable route
 * serializer for CuratedPlaylistSlug.
 */
@file:JvmName("CuratedPlaylistSlugNavTypeKt")

package com.alnevel.player.navigation.navtype

import com.alnevel.player.model.CuratedPlaylistSlug
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val curatedPlaylistSlugNavType: CuratedPlaylistSlugNavType =
    CuratedPlaylistSlugNavType(DefaultParcelableNavTypeSerializer(CuratedPlaylistSlug::class.java))
