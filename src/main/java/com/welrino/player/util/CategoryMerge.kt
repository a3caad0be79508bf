package com.welrino.player.util

/**
 * Grouping for the category list: names that differ only by quality or country tags
 * become one row.
 *
 * This is a presentation feature only. Every group maps back to the provider's original
 * category names for data fetching: one row is shown and fetched through all of its aliases.
 */
object CategoryMerge {

    // Quality and country tokens ignored when grouping.
    private val NOISE = setOf(
        "hd", "fhd", "uhd", "sd", "4k", "hevc", "h265", "raw", "hq", "vip",
        "plus", "dt", "us", "usa", "u.s", "u.s.a", "uk", "u.k", "ca", "can"
    )

    /** Canonical key for a category name: lowercase, country/quality tags stripped, prefix cleared. */
    fun baseKey(name: String): String {
        var s = name.lowercase().trim()
        // A short leading segment before '|' ("uk| sky sports") is dropped.
        val cut = s.indexOf('|')
        if (cut in 1..4) s = s.substring(cut + 1)
        // Split on any non-alphanumeric run (covers spaces, dots, slashes, brackets, '+', '!', etc.)
        val tokens = s.split(Regex("[^a-z0-9]+"))
            .filter { it.isNotBlank() && it !in NOISE }
        val joined = tokens.joinToString(" ")
        return joined.ifBlank { name.lowercase().trim() }
    }

    /** The nicest display label for a group: shortest original (least tagged) name. */
    private fun label(group: List<String>): String =
        group.minByOrNull { it.length } ?: group.last()

    /**
     * Group [cats] (ordered as delivered). Returns ordered labels and, for each label, the
     * provider aliases it stands for. LinkedHashMap keeps first-seen order; a group appears
     * where its first member appeared.
     */
    fun merge(cats: List<String>): Pair<List<String>, Map<String, List<String>>> {
        val groups = LinkedHashMap<String, MutableList<String>>()
        for (c in cats) groups.getOrPut(baseKey(c)) { mutableListOf() }.add(c)
        val labels = ArrayList<String>()
        val aliases = LinkedHashMap<String, List<String>>()
        for ((_, members) in groups) {
            val lab = label(members)
            labels.add(lab)
            aliases[lab] = members
        }
        return labels to aliases
    }
}
