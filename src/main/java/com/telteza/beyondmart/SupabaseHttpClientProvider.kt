/*
 * Builds Ktor HTTP clients on the OkHttp engine with one shared setup: JSON bodies through
 * kotlinx.serialization, fixed timeouts and logging turned off. The client property holds a single
 * lazily created instance for all callers, while createCustomClient builds a new client on each
 * call and lets the caller add settings on top.
 */
package com.telteza.beyondmart

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import okhttp3.ConnectionPool
import java.util.concurrent.TimeUnit

object SupabaseHttpClientProvider {

    private const val REQUEST_TIMEOUT_MS  = 30_000L
    private const val CONNECT_TIMEOUT_MS  = 15_000L
    private const val SOCKET_TIMEOUT_MS   = 30_000L

    /**
     * Created on first access under Kotlin's default synchronized lazy, so every caller shares one
     * client and its connection pool.
     */
    val client: HttpClient by lazy {
        HttpClient(OkHttp) {

            install(ContentNegotiation) {
                json(Json {
                    // Extra response fields are skipped instead of failing decoding; with
                    // explicitNulls off, nullable properties missing from the JSON decode as null
                    // and null values are left out when encoding.
                    ignoreUnknownKeys = true
                    isLenient         = false
                    explicitNulls     = false
                })
            }

            install(HttpTimeout) {
                // The request limit covers the whole call, while the socket limit is the longest
                // gap allowed between data packets.
                requestTimeoutMillis = REQUEST_TIMEOUT_MS
                connectTimeoutMillis = CONNECT_TIMEOUT_MS
                socketTimeoutMillis  = SOCKET_TIMEOUT_MS
            }

            // Request and response logging stays off so tokens and user data never reach Logcat.
            install(Logging) {
                level  = LogLevel.NONE
                logger = Logger.DEFAULT
            }

            engine {
                config {
                    retryOnConnectionFailure(true)
                    // Keeps at most 8 idle connections, each dropped after 5 idle minutes.
                    connectionPool(
                        ConnectionPool(
                            maxIdleConnections      = 8,
                            keepAliveDuration       = 5,
                            timeUnit                = TimeUnit.MINUTES
                        )
                    )
                    connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    readTimeout(SOCKET_TIMEOUT_MS,    TimeUnit.MILLISECONDS)
                    writeTimeout(REQUEST_TIMEOUT_MS,  TimeUnit.MILLISECONDS)
                }
            }
        }
    }

    fun createCustomClient(configure: HttpClientConfig<OkHttpConfig>.() -> Unit): HttpClient {
        return HttpClient(OkHttp) {
            install(ContentNegotiation) {
                json(Json {
                    ignoreUnknownKeys = true
                    isLenient         = false
                    explicitNulls     = false
                })
            }
            install(HttpTimeout) {
                requestTimeoutMillis = REQUEST_TIMEOUT_MS
                connectTimeoutMillis = CONNECT_TIMEOUT_MS
                socketTimeoutMillis  = SOCKET_TIMEOUT_MS
            }
            install(Logging) {
                level  = LogLevel.NONE
                logger = Logger.DEFAULT
            }
            // Runs after the defaults above, so the caller's settings are applied on top of them;
            // unlike the shared client, no engine pool or retry setting is made here.
            configure()
        }
    }
}
