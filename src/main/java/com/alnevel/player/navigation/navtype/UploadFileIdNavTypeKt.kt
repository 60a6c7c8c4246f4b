/*
 * Creates the shared UploadFileIdNavType, giving it a parcelable route serializer for
 * UploadFileId.
 */
package com.alnevel.player.navigation.navtype

import android.os.Parcelable
import com.alnevel.player.model.UploadFileId
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * The unchecked cast adapts the UploadFileId serializer to the Parcelable-typed constructor
 * parameter.
 */
@Suppress("UNCHECKED_CAST")
val uploadFileIdNavType =
    UploadFileIdNavType(DefaultParcelableNavTypeSerializer(UploadFileId::class.java) as DestinationsNavTypeSerializer<Parcelable>)
