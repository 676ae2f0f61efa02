/*
 * Subclass that keeps the full List<AddressModel> type so Gson can rebuild typed lists.
 */
package com.telteza.beyondmart

import com.google.gson.reflect.TypeToken

class AddressListTypeToken : TypeToken<List<AddressModel>>()
