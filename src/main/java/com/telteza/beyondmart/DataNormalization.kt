/*
 * Turns loosely formatted type, availability, town and text values into canonical lowercase forms,
 * then builds filter strings and boolean matches on top of them. normalizeType feeds every type
 * check and filter builder, and normalizeComparableText feeds every text and town comparison, so
 * changing either one shifts all matches.
 */
package com.telteza.beyondmart

import java.util.Locale

object DataNormalization {
    const val AVAILABLE_STATUS = "available"
    const val AVAILABLE_FILTER = "in.(available,true)"
    const val MARKET_TYPE = "market"
    const val STORE_TYPE = "store"
    const val RESTAURANT_TYPE = "restaurant"
    const val SPECIAL_RESTAURANT_TYPE = "specialrestaurant"

    /**
     * Misspelled spellings that normalizeType maps to the canonical types; the filters still
     * include them, so rows stored under either spelling match.
     */
    private const val RESTAURANT_ALIAS = "resturant"
    private const val SPECIAL_RESTAURANT_ALIAS = "specailresturant"

    val MARKET_TYPES = setOf(MARKET_TYPE, STORE_TYPE)
    val RESTAURANT_FAMILY_TYPES = setOf(RESTAURANT_TYPE, SPECIAL_RESTAURANT_TYPE)
    val SPECIAL_TAGS = listOf("special", "special2", "special3")

    const val DEFAULT_RADIUS_METERS = 10_000

    /**
     * Null becomes the default, and any smaller value is raised to it: 2500 gives 10000, while
     * 15000 stays 15000.
     */
    fun safeRadiusMeters(radius: Int?): Int = (radius ?: DEFAULT_RADIUS_METERS).coerceAtLeast(DEFAULT_RADIUS_METERS)

    /**
     * toInt truncates toward zero, so 12345.9 becomes 12345 before the floor is applied.
     */
    fun safeRadiusMeters(radius: Double?): Int = safeRadiusMeters(radius?.toInt())

    /**
     * Null or blank input gives an empty string; " Resturant " gives "restaurant" and "Bakery"
     * gives "bakery".
     */
    fun normalizeType(type: String?): String = when (type?.trim()?.lowercase().orEmpty()) {
        RESTAURANT_ALIAS -> RESTAURANT_TYPE
        SPECIAL_RESTAURANT_ALIAS -> SPECIAL_RESTAURANT_TYPE
        else -> type?.trim()?.lowercase().orEmpty()
    }

    /**
     * An empty type yields null; "store" gives "in.(market,store)", "resturant" gives
     * "in.(restaurant,resturant)" and "bakery" gives "eq.bakery".
     */
    fun restaurantTypeFilter(type: String?): String? {
        return when (normalizeType(type)) {
            "" -> null
            RESTAURANT_TYPE -> "in.($RESTAURANT_TYPE,$RESTAURANT_ALIAS)"
            SPECIAL_RESTAURANT_TYPE -> "in.($SPECIAL_RESTAURANT_TYPE,$SPECIAL_RESTAURANT_ALIAS)"
            in MARKET_TYPES -> "in.($MARKET_TYPE,$STORE_TYPE)"
            else -> "eq.${normalizeType(type)}"
        }
    }

    fun storeCategoryTypeFilter(type: String?): String? {
        return when (normalizeType(type)) {
            "" -> null
            RESTAURANT_TYPE -> "in.($RESTAURANT_TYPE,$RESTAURANT_ALIAS)"
            SPECIAL_RESTAURANT_TYPE -> "in.($SPECIAL_RESTAURANT_TYPE,$SPECIAL_RESTAURANT_ALIAS)"
            in MARKET_TYPES -> "in.($MARKET_TYPE,$STORE_TYPE)"
            else -> "eq.${normalizeType(type)}"
        }
    }

    fun isMarketType(type: String?): Boolean = normalizeType(type) in MARKET_TYPES

    fun isRestaurantFamilyType(type: String?): Boolean = normalizeType(type) in RESTAURANT_FAMILY_TYPES

    /**
     * The listed truthy spellings, such as " Yes ", collapse to AVAILABLE_STATUS; other values
     * come back trimmed and lowercased, and null gives "".
     */
    fun normalizeAvailability(status: String?): String {
        val normalized = status?.trim()?.lowercase().orEmpty()
        return when (normalized) {
            "available", "true", "1", "yes", "y" -> AVAILABLE_STATUS
            else -> normalized
        }
    }

    /**
     * Folds two Arabic letter variants into one form and lowercases with Locale.ROOT, so spellings
     * that differ only in those letters or in case compare equal.
     */
    fun normalizeComparableText(value: String?): String {
        return value
            ?.trim()
            ?.replace("ة", "ه")
            ?.replace("ى", "ي")
            ?.lowercase(Locale.ROOT)
            .orEmpty()
    }

    fun textMatches(left: String?, right: String?): Boolean {
        val normalizedLeft = normalizeComparableText(left)
        val normalizedRight = normalizeComparableText(right)
        // If either side is empty there is no match, so two blank values are never treated as
        // equal.
        return normalizedLeft.isNotEmpty() && normalizedRight.isNotEmpty() && normalizedLeft == normalizedRight
    }

    fun listContainsText(values: List<String>?, candidate: String?): Boolean {
        return values.orEmpty().any { textMatches(it, candidate) }
    }

    fun normalizeTown(town: String?): String? = town?.trim()?.takeIf { it.isNotEmpty() }

    fun hasTownLinkage(linkage: List<String>?): Boolean {
        return linkage.orEmpty().mapNotNull(::normalizeTown).isNotEmpty()
    }

    fun overlapsTownLinkage(linkage: List<String>?, towns: Collection<String>): Boolean {
        if (linkage.isNullOrEmpty() || towns.isEmpty()) return false
        val normalizedTowns = towns.mapNotNull(::normalizeTown)
        // Blank linkage entries never match, because textMatches rejects empty text.
        return linkage.any { value -> normalizedTowns.any { town -> textMatches(value, town) } }
    }

    fun matchesTownScopedContent(linkage: List<String>?, towns: Collection<String>, fallbackCondition: Boolean): Boolean {
        // Linkage with no non-blank entries, such as [" "], is decided by fallbackCondition;
        // otherwise only a town overlap counts.
        return if (hasTownLinkage(linkage)) {
            overlapsTownLinkage(linkage, towns)
        } else {
            fallbackCondition
        }
    }
}
