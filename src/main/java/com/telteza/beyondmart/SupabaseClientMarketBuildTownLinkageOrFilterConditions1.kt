package com.telteza.beyondmart

internal class SupabaseClientMarketBuildTownLinkageOrFilterConditions1 : (String) -> CharSequence {
    /**
     * Example: town X yields linkaged.cs.{"X"}.
     */
    override fun invoke(town: String): CharSequence {
        // Array-contains condition on "linkaged" with quotes in the town name escaped
        return """linkaged.cs.{"${town.replace("\"", "\\\"")}"}"""
    }
}
