/*
 * Lets a nullable SortAndFilterSettings travel as a navigation argument. The Bundle and
 * SavedStateHandle paths store the Parcelable directly. The route paths convert it to and from
 * text through the injected serializer and use a control-character marker for null.
 */
package com.alnevel.player.navigation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnevel.player.model.SortAndFilterSettings
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class SortAndFilterSettingsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) :
    DestinationsNavType<SortAndFilterSettings?>() {
    public override operator fun get(bundle: Bundle, key: String): SortAndFilterSettings? {
        return bundle.getParcelable(key)
    }

    public override fun put(bundle: Bundle, key: String, value: SortAndFilterSettings?) {
        bundle.putParcelable(key, value)
    }

    public override fun parseValue(value: String): SortAndFilterSettings? {
        // Anything other than the null marker is handed to the serializer; a result of another
        // type makes the cast throw ClassCastException.
        return if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(
            value
        ) as SortAndFilterSettings
    }

    public override fun serializeValue(value: SortAndFilterSettings?): String {
        return if (value == null) "%02null%03" else encodeForRoute(
            stringSerializer.toRouteString(value)
        )
    }

    override operator fun get(
        savedStateHandle: SavedStateHandle, key: String
    ): SortAndFilterSettings? {
        // Reads whatever the handle holds under key; an absent key yields null.
        return savedStateHandle[key]
    }
}
