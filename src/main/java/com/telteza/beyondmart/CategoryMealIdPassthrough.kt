package com.telteza.beyondmart

/**
 * تمرير معرّف المطعم كما هو — يُستخدم كمحوّل في [joinToString] داخل [CategoryMealQuery].
 */
object CategoryMealIdPassthrough : (String) -> CharSequence {
    /**
     * This is an identity transform. Each id goes into the in.() list exactly as given.
     */
    override fun invoke(it: String): CharSequence = it
}
