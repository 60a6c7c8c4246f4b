/*
 * Exposes the shared SearchFilter nav type, which wraps the default Parcelable route serializer
 * for the SearchFilter class.
 */
@file:JvmName("SearchFilterNavTypeKt")

package com.alnevel.player.navigation.navtype

import com.alnevel.player.model.SearchFilter
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val searchFilterNavType: SearchFilterNavType =
    SearchFilterNavType(DefaultParcelableNavTypeSerializer(SearchFilter::class.java))
