package com.telteza.beyondmart

/**
 * تمرير المعرّف كما هو دون تحويل (String → CharSequence).
 */
object RestaurantMealIdPassthrough : (String) -> CharSequence {
    /**
     * This is an identity transform for joinToString, and each id passes through unchanged.
     */
    override fun invoke(it: String): CharSequence = it
}
