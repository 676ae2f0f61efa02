/*
 * Writes and reads orders through PostgREST, using the restaurants client's HTTP client, URL and
 * key. submitOrder inserts the order and takes the server-assigned id from the returned row. It
 * then inserts the items under that id, deletes the order again if they cannot be stored, and
 * reports once through the callback. Reads combine tables on the device: items are grouped under
 * their orders, and captains are attached by id. Failure handling differs by call: some return
 * null or an empty list, while the two per-user order fetches let exceptions reach the caller.
 */
package com.telteza.beyondmart

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Orders on the backend: the tables orders, order_items and captains, over the shared client.
 */
object SupabaseClientOrders {

    private const val TAG = "SupabaseClientOrders"
    /**
     * Getters, so every call reads the current client and URL from SupabaseClientResturants.
     */
    private val client get() = SupabaseClientResturants.client
    private val base get() = "${SupabaseClientResturants.SUPABASE_URL}/rest/v1"

    /** The outcome of submitOrder: message holds the error, or the new order's id. */
    data class Response(val isSuccessful: Boolean, val message: String)

    /**
     * The same key goes out as apikey and as the bearer token on every request here.
     */
    private fun HttpRequestBuilder.auth() {
        header("apikey", SupabaseClientResturants.SUPABASE_KEY)
        header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
    }

    /** Removes an order whose items could not be stored. */
    private suspend fun removeOrder(orderId: String) {
        // NonCancellable lets the delete finish even while the calling coroutine is being
        // cancelled, such as after an interrupted items insert. The delete's own failures are only
        // logged.
        withContext(NonCancellable) {
            try {
                client.delete("$base/orders") {
                    auth()
                    url { parameters.append("id", "eq.$orderId") }
                }
            } catch (e: Exception) {
                DebugLogger.e(TAG, "removeOrder failed", e)
            }
        }
    }

    /**
     * Inserts the order (the server numbers it), then its items under the new id. The callback
     * runs in the caller's coroutine context.
     */
    suspend fun submitOrder(order: Order, items: List<OrderItem>, callback: (Response) -> Unit) {
        val response = try {
            val inserted = client.post("$base/orders") {
                auth()
                // Asks PostgREST to return the inserted rows, which is where the new id comes
                // from.
                header("Prefer", "return=representation")
                contentType(ContentType.Application.Json)
                setBody(order)
            }
            if (!inserted.status.isSuccess()) {
                Response(false, inserted.bodyAsText())
            } else {
                // first() throws on an empty array, and the outer catch turns that into a failed
                // Response.
                val orderId = inserted.body<List<Order>>().first().id
                val itemsResponse = try {
                    client.post("$base/order_items") {
                        auth()
                        contentType(ContentType.Application.Json)
                        // Each item is copied with the new order_id, so the caller's item objects
                        // keep their own value.
                        setBody(items.map { it.copy(order_id = orderId) })
                    }
                } catch (e: Exception) {
                    // The order is deleted before rethrowing, so an exception here leaves no order
                    // without items unless the delete itself fails.
                    removeOrder(orderId.toString())
                    throw e
                }
                if (itemsResponse.status.isSuccess()) Response(true, orderId.toString())
                else {
                    val error = itemsResponse.bodyAsText()
                    // The error body is read before the delete, so the item error is reported
                    // rather than anything from the cleanup.
                    removeOrder(orderId.toString())
                    Response(false, error)
                }
            }
        } catch (e: Exception) {
            DebugLogger.e(TAG, "submitOrder failed", e)
            // A null exception message becomes an empty string.
            Response(false, e.message ?: "")
        }
        // Every path reaches this line, so the callback runs exactly once per call.
        callback(response)
    }

    suspend fun submitOrder(order: Order, items: List<OrderItem>, callback: (Boolean, String?) -> Unit) {
        // The lambda's parameter type is written out so this call resolves to the Response
        // overload rather than to itself.
        submitOrder(order, items) { response: Response ->
            callback(response.isSuccessful, if (response.isSuccessful) null else response.message)
        }
    }

    suspend fun fetchSingleOrder(orderId: Int): Order? = try {
        client.get("$base/orders") {
            auth()
            // An unknown id gives an empty array and so null. Any error also gives null.
            url { parameters.append("id", "eq.$orderId") }
        }.body<List<Order>>().firstOrNull()
    } catch (e: Exception) {
        DebugLogger.e(TAG, "fetchSingleOrder failed", e)
        null
    }

    suspend fun fetchcaptinbyid(captainId: Int?): Captain? {
        if (captainId == null) return null
        return fetchCaptains(listOf(captainId)).firstOrNull()
    }

    private suspend fun fetchCaptains(ids: List<Int>): List<Captain> {
        if (ids.isEmpty()) return emptyList()
        return try {
            client.get("$base/captains") {
                auth()
                // PostgREST in.(...) filter; for example, ids [3, 7] give id=in.(3,7).
                url { parameters.append("id", "in.(${ids.joinToString(",")})") }
            }.body()
        } catch (e: Exception) {
            DebugLogger.e(TAG, "fetchCaptains failed", e)
            // Errors give an empty list, so orders still come back, only without captains.
            emptyList()
        }
    }

    /** The user's orders, newest first. */
    private suspend fun fetchOrders(userId: Int): List<Order> =
        client.get("$base/orders") {
            auth()
            url {
                parameters.append("user_id", "eq.$userId")
                parameters.append("order", "created_at.desc")
            }
        }.body()

    /** Errors propagate: the history screen shows its own error for them. */
    suspend fun fetchOrdersHistoryByUserId(
        userId: Int,
        isAutoRefresh: Boolean = false
    ): List<OrderWithItems> {
        val orders = fetchOrders(userId)
        // With no orders there is no second request.
        if (orders.isEmpty()) return emptyList()
        DebugLogger.d(TAG, "orders for user=$userId: ${orders.size} (auto=$isAutoRefresh)")
        val items: List<OrderItem> = client.get("$base/order_items") {
            auth()
            url { parameters.append("order_id", "in.(${orders.joinToString(",") { it.id.toString() }})") }
        }.body()
        // Items are matched by order_id. An order with no items gets an empty list, and the
        // newest-first order of orders is kept.
        val itemsByOrder = items.groupBy { it.order_id }
        return orders.map { OrderWithItems(it, itemsByOrder[it.id].orEmpty()) }
    }

    suspend fun fetchOrdersByUserId(userId: Int): List<OrderWithCaptain> {
        val orders = fetchOrders(userId)
        // Only distinct non-null captain ids are requested. An order whose captain is missing from
        // the answer gets null.
        val captains = fetchCaptains(orders.mapNotNull { it.captain_id }.distinct()).associateBy { it.id }
        return orders.map { OrderWithCaptain(it, it.captain_id?.let(captains::get)) }
    }
}
