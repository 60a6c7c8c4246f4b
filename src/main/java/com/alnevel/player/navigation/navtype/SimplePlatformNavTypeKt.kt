/*
 * Builds the shared SimplePlatformNavType, backed by the library's parcelable route serializer for
 * SimplePlatform.
 */
package com.alnevel.player.navigation.navtype

import android.os.Parcelable
import com.alnevel.player.model.SimplePlatform
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * The unchecked cast widens the serializer to Parcelable so it fits the constructor.
 */
@Suppress("UNCHECKED_CAST")
val simplePlatformNavType =
    SimplePlatformNavType(DefaultParcelableNavTypeSerializer(SimplePlatform::class.java) as DestinationsNavTypeSerializer<Parcelable>)
