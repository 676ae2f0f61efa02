package com.telteza.beyondmart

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
