/*
 * Converts a nullable UploadFileId for navigation: it is stored as a Parcelable in Bundle and
 * SavedStateHandle and as text in routes through the injected serializer. A marker string is
 * reserved for null.
 */
package com.alnevel.player.navigation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnevel.player.model.UploadFileId
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class UploadFileIdNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) :
    DestinationsNavType<UploadFileId?>() {
    public override operator fun get(bundle: Bundle, key: String): UploadFileId? {
        return bundle.getParcelable(key)
    }

    public override fun put(bundle: Bundle, key: String, value: UploadFileId?) {
        bundle.putParcelable(key, value)
    }

    public override fun parseValue(value: String): UploadFileId? {
        // The marker check comes first, so the serializer never sees the null sentinel.
        return if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(
            value
        ) as UploadFileId
    }

    public override fun serializeValue(value: UploadFileId?): String {
        // A non-null id is serialized and then escaped with encodeForRoute; null bypasses the
        // serializer and emits the escaped marker that parseValue maps back to null.
        return if (value == null) "%02null%03" else encodeForRoute(
            stringSerializer.toRouteString(value)
        )
    }

    override operator fun get(savedStateHandle: SavedStateHandle, key: String): UploadFileId? {
        return savedStateHandle[key]
    }
}
