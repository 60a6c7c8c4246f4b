/*
 * Retrofit interface that fetches WaveformData by GET from a URL passed in on each call.
 */
package com.alnevel.player.tracks

import retrofit2.http.GET
import retrofit2.http.Url

interface WaveformRetrofit {
    @GET
    suspend fun load(@Url url: String): WaveformData
}
