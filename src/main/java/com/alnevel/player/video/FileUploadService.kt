/*
 * Retrofit interface that PUTs a request body to a per-call absolute URL with caller-supplied
 * headers.
 */
package com.alnevel.player.video

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Url

interface FileUploadService {
    @PUT
    suspend fun upload(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body bytes: RequestBody,
    )
}
