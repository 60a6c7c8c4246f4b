/*
 * Holds the single shared Release.Slug nav type, created over the default Parcelable route
 * serializer for that class.
 */
@file:JvmName("ReleaseSlugNavTypeKt")

package com.alnevel.player.navigation.navtype

import com.alnevel.player.model.Release
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val releaseSlugNavType: ReleaseSlugNavType =
    ReleaseSlugNavType(DefaultParcelableNavTypeSerializer(Release.Slug::class.java))
