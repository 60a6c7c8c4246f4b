/*
 * Holds the shared SlugNavType, whose serializer round-trips Blend.Slug through route strings.
 */
package com.alnevel.player.navigation.navtype

import android.os.Parcelable
import com.alnevel.player.model.Blend
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * The suppressed cast lets a Blend.Slug serializer fill the Parcelable-typed parameter.
 */
@Suppress("UNCHECKED_CAST")
val slugNavType = SlugNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(Blend.Slug::class.java) as DestinationsNavTypeSerializer<Parcelable>
)
