package com.welrino.player.util

/**
 * Local keyword/category test for adult content, used to keep such items out of
 * saved lists.
 */
object ContentSafety {

    // Matched as substrings on the lowercased category name.
    private val ADULT_CATEGORY = listOf(
        "adult", "adults", "xxx", "porn", "porno", "erotic", "erotica", "hardcore",
        "softcore", "18+", "+18", "(18)", "18 +", "x-rated", "xrated", "x rated",
        "nsfw", "onlyfans", "brazzers", "playboy", "hustler", "nubiles", "bangbros",
        "camgirl", "webcam", "fetish", "hentai", "for adults", "adults only", "adult only",
        "red light", "xnxx", "pornhub", "xvideos", "vixen", "wicked",
        "digitalplayground", "mature xxx", "24/7 xxx"
    )

    // Matched as substrings on the lowercased title.
    private val ADULT_TITLE_STRONG = listOf(
        "xxx", "18+", "+18", "porn", "onlyfans", "brazzers", "hardcore", "x-rated",
        "nsfw", "hentai"
    )

    /**
     * TRUE → the category or title matches an adult keyword.
     * FALSE → saving is fine.
     */
    fun isAdult(category: String?, title: String?): Boolean {
        val cat = (category ?: "").lowercase()
        if (ADULT_CATEGORY.any { cat.contains(it) }) return true
        val ttl = (title ?: "").lowercase()
        if (ADULT_TITLE_STRONG.any { ttl.contains(it) }) return true
        return false
    }

    /** True if a write for this item is ALLOWED (i.e. it is not adult). */
    fun canRemember(category: String?, title: String?): Boolean = !isAdult(category, title)
}
