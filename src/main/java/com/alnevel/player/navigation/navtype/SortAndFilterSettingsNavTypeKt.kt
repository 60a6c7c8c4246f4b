/*
 * Creates the single SortAndFilterSettingsNavType used for routes, with a parcelable serializer
 * bound to SortAndFilterSettings.
 */
package com.alnevel.player.navigation.navtype

import android.os.Parcelable
import com.alnevel.player.model.SortAndFilterSettings
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * The suppression covers casting the class-specific serializer to its Parcelable form.
 */
@Suppress("UNCHECKED_CAST")
val sortAndFilterSettingsNavType =
    SortAndFilterSettingsNavType(DefaultParcelableNavTypeSerializer(SortAndFilterSettings::class.java) as DestinationsNavTypeSerializer<Parcelable>)
