/*
 * Provides the shared UriNavType, using the library's parcelable serializer for Uri.
 */
package com.alnevel.player.navigation.navtype

import android.net.Uri
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * The cast is unchecked because generic types are erased.
 */
@Suppress("UNCHECKED_CAST")
val uriNavType = UriNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(Uri::class.java) as DestinationsNavTypeSerializer<Parcelable>
)
