package com.telteza.beyondmart

import io.ktor.client.HttpClient

/**
 * The backend: its base URL (no trailing slash) and anon key are the app's one backend setting, the
 * system properties supabase.url and supabase.key, else the stand-in on this machine.
 */
object SupabaseClientResturants {
    val SUPABASE_URL: String = (System.getProperty("supabase.url") ?: "http://127.0.0.1:54321").trimEnd('/')
    val SUPABASE_KEY: String = System.getProperty("supabase.key") ?: "stand-in-anon-key"

    val client: HttpClient get() = SupabaseHttpClientProvider.client
}

/**
 * Copies every field one to one, including action and main_section.
 */
fun HomeRestaurantRecord.toMainSection(): MainSection = MainSection(
    id = id,
    name = name,
    icon_url = icon_url,
    province = province,
    town = town,
    latitude = latitude,
    longitude = longitude,
    imageUrl = imageUrl,
    category = category,
    special = special,
    phone = phone,
    avg_delivery_time = avg_delivery_time,
    delivery_price = delivery_price,
    rating = rating,
    working_hours = working_hours,
    is_open = is_open,
    type = type,
    userId = userId,
    action = action,
    main_section = main_section,
)

/**
 * Same copy as toMainSection, except action and main_section are not passed.
 */
fun HomeRestaurantRecord.toPopularRestaurant(): PopularRestaurant = PopularRestaurant(
    id = id,
    name = name,
    icon_url = icon_url,
    province = province,
    town = town,
    latitude = latitude,
    longitude = longitude,
    imageUrl = imageUrl,
    category = category,
    special = special,
    phone = phone,
    avg_delivery_time = avg_delivery_time,
    delivery_price = delivery_price,
    rating = rating,
    working_hours = working_hours,
    is_open = is_open,
    type = type,
    userId = userId,
)
