/*
 * Holds the one shared Creative.Slug nav type, built on the library's default Parcelable route
 * serializer for that class.
 */
@file:JvmName("CreativeSlugNavTypeKt")

package com.alnevel.player.navigation.navtype

import com.alnevel.player.model.Creative
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val creativeSlugNavType: CreativeSlugNavType =
    CreativeSlugNavType(DefaultParcelableNavTypeSerializer(Creative.Slug::class.java))
