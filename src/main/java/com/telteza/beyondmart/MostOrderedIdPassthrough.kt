package com.telteza.beyondmart

/**
 * تمرير المعرّف دون تحويل — يُستخدم كمحوّل في [joinToString] داخل [MostOrderedMealsQuery].
 */
object MostOrderedIdPassthrough : (String) -> CharSequence {
    /**
     * This is an identity transform for joinToString, and each id is emitted unchanged.
     */
    override fun invoke(it: String): CharSequence = it
}
