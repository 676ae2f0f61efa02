/*
 * Finds the accounts behind a list of phone numbers in three passes, merging every hit into one
 * map keyed by user id. The first pass queries with the raw phone variants and the second with
 * their digit-only forms, each in batches of 40. The third pass runs a separate approximate lookup
 * for each input that no merged user matches yet, so it must come after both batch passes. Any
 * exception discards all matches and returns an empty list.
 */
package com.telteza.beyondmart

suspend fun ChatSupabaseClient.findUsersByPhones(
    phones: List<String>
): List<SupabaseAccountClient.User> {
    // Each input expands into the variants returned by buildPhoneVariants, and blank and repeated
    // variants are dropped before any query.
    val phoneVariants = phones
        .flatMap { buildPhoneVariants(it) }
        .filter { it.isNotBlank() }
        .distinct()

    // The same variants are reduced by normalizePhoneDigits, so differently formatted variants of
    // one number can collapse into a single entry.
    val normalizedPhones = phones
        .flatMap { buildPhoneVariants(it) }
        .map { normalizePhoneDigits(it) }
        .filter { it.isNotBlank() }
        .distinct()

    if (phoneVariants.isEmpty() && normalizedPhones.isEmpty()) return emptyList()
    return try {
        // With a limit of 40 per request, 95 variants make three batches of 40, 40 and 15.
        val phoneVariantBatches = phoneVariants.chunked(40)
        val normalizedBatches = normalizedPhones.chunked(40)
        DebugLogger.d(
            "ChatSupabaseClient",
            "findUsersByPhones inputs=${phones.size} variants=${phoneVariants.size} normalized=${normalizedPhones.size} batches=${phoneVariantBatches.size} sample=${phones.take(5)}"
        )
        // Keying by id lists a user found by several batches or passes only once, and a later
        // result for that id replaces the earlier one.
        val resultsById = mutableMapOf<Int, SupabaseAccountClient.User>()
        phoneVariantBatches.forEachIndexed { index, batch ->
            fetchUsersByPhoneBatch(batch).forEach { resultsById[it.id] = it }
            DebugLogger.d(
                "ChatSupabaseClient",
                "findUsersByPhones batch=${index + 1}/${phoneVariantBatches.size} size=${batch.size} matched=${resultsById.size}"
            )
        }
        normalizedBatches.forEachIndexed { index, batch ->
            fetchUsersByNormalizedBatch(batch).forEach { resultsById[it.id] = it }
            DebugLogger.d(
                "ChatSupabaseClient",
                "findUsersByPhones normalized-batch=${index + 1}/${normalizedBatches.size} size=${batch.size} matched=${resultsById.size}"
            )
        }

        // Inputs that no batch result matched fall back to an approximate single lookup
        val missing = phones.filter { input ->
            resultsById.values.none { user ->
                userMatchesPhone(user, input)
            }
        }
        // Approximate lookups run one at a time, one request per unmatched input.
        for (missingPhone in missing) {
            val approx = findUserByPhoneApprox(missingPhone)
            if (approx != null) {
                resultsById[approx.id] = approx
            }
        }
        DebugLogger.d(
            "ChatSupabaseClient",
            "findUsersByPhones completed unmatched=${missing.size} final=${resultsById.size}"
        )
        resultsById.values.toList()
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "findUsersByPhones error", e)
        // A failure in any batch also drops users that earlier batches had already found.
        emptyList()
    }
}
