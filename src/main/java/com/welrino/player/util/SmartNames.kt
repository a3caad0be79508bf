package com.welrino.player.util

/**
 * Trims noisy provider channel names ("FR| FRANCE 2" → "FRANCE 2").
 *
 * Only a leading country/region tag ("XX|") and trailing quality tags
 * (HD/FHD/4K…) are stripped. The result is only used when it keeps at least
 * 2 chars, else the original name is returned unchanged; null gives "".
 */
object SmartNames {
    // A short country/locale tag at the very start, followed by a "|".
    private val LEAD = Regex(
        """^\s*\|?\s*(US|USA|UK|CA|CAN|EN|ENG|EX|EXYU|LAT|LATINO|ES|ESP|MX|FR|FRA|DE|GER|IT|ITA|PT|POR|BR|BRA|AR|ARG|IN|IND|PK|PAK|NL|TR|TUR|PL|POL|RU|RUS|AF|AR|SA|AE|AU|NZ|IE|SE|NO|DK|FI|GR|RO|HU|CZ|SK|BG|HR|RS|BA|MK|SI|AL|CH|BE|AT|MENA|CARIB|AFRICA)\s*\|\s*"""
    )
    // Trailing quality/marker tags.
    private val TRAIL_QUAL = Regex(
        """[\s\-|:]+(FHD|UHD|HD|SD|4K|8K|HEVC|H\.?265|H\.?264|RAW|HQ|LQ|MULTI|VIP)\s*$"""
    )
    private val MULTISPACE = Regex("""\s{2,}""")

    fun clean(name: String?): String {
        if (name == null) return ""
        if (name.isBlank()) return name
        var s: String = name

        // Strip the leading country tag unless fewer than 2 chars would remain.
        LEAD.find(s)?.let {
            // LEAD is anchored at the start, so its match length is the prefix to cut: "FR| FRANCE
            // 2" drops "FR| " (4 chars).
            val rest = s.substring(it.value.length)
            if (rest.length >= 2) s = rest
        }

        // Strip trailing quality tags (up to 5 passes for stacked tags).
        var i = 0
        // Each pass removes only the last tag, so "NAME HD HEVC" takes two passes.
        while (i < 5 && TRAIL_QUAL.containsMatchIn(s)) {
            s = s.replace(TRAIL_QUAL, "")
            i++
        }

        s = s.replace(MULTISPACE, " ").trim().trim('-', '|', ':').trim()
        // Too-short results fall back to the untouched input, not a partly cleaned one.
        return if (s.length >= 2) s else name
    }
}
