/*
 * Holds one lazily built OkHttpClient that retries failed connections.
 */
package com.telteza.beyondmart

import okhttp3.OkHttpClient

internal object VoiceStreamClient {
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .build()
    }
}
