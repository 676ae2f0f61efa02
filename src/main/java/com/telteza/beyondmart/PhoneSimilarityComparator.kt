/*
 * Orders candidate users so that phones sharing the longest trailing run of digits with the given
 * phone come first.
 */
package com.telteza.beyondmart

// Orders users by descending phone similarity score.
class PhoneSimilarityComparator(private val phone: String) : Comparator<SupabaseAccountClient.User> {
    override fun compare(o1: SupabaseAccountClient.User, o2: SupabaseAccountClient.User): Int {
        val scoreA = ChatSupabaseClient.phoneSimilarityScore(phone, o1.phone)
        val scoreB = ChatSupabaseClient.phoneSimilarityScore(phone, o2.phone)
        // The scores are passed in reverse order, so the higher score sorts first.
        return compareValues(scoreB, scoreA)
    }
}
