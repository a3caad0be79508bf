package com.welrino.player.lineup

import java.text.Normalizer

/**
 * Channel-name normalizer that turns raw playlist channel names into a comparable CORE identity
 * plus rule-extracted metadata (quality, country prefix, source tag).
 *
 * <p>This is a deterministic RULE-BASED extractor, not a parser. An unknown word is <b>KEPT, never
 * dropped</b>. An empty or header result flags the row isHeader=true so the app layer can drop it.
 */
object ChannelNormalizer {

    data class Result(
        val core: String,
        val quality: String,
        val qualityRank: Int,
        val country: String,
        val sourceTag: String,
        val isHeader: Boolean,
        val isTimeShift: Boolean
    )

    // Superscript / fullwidth glyphs mapped to their plain letters, digits and punctuation.
    // The chars are written literally; this file must be saved as UTF-8.
    private val SUPER = mapOf(
        'ᴬ' to 'A',
        'ᴮ' to 'B',
        'ᶜ' to 'C',
        'ᴰ' to 'D',
        'ᴱ' to 'E',
        'ᶠ' to 'F',
        'ᴳ' to 'G',
        'ᴴ' to 'H',
        'ᴵ' to 'I',
        'ᴶ' to 'J',
        'ᴷ' to 'K',
        'ᴸ' to 'L',
        'ᴹ' to 'M',
        'ᴺ' to 'N',
        'ᴼ' to 'O',
        'ᴾ' to 'P',
        'ᵠ' to 'Q',
        'ᴿ' to 'R',
        'ˢ' to 'S',
        'ᵀ' to 'T',
        'ᵁ' to 'U',
        'ⱽ' to 'V',
        'ᵂ' to 'W',
        'ˣ' to 'X',
        'ʸ' to 'Y',
        'ᶻ' to 'Z',
        'ᵃ' to 'a',
        'ᵇ' to 'b',
        'ᶜ' to 'c',
        'ᵈ' to 'd',
        'ᵉ' to 'e',
        'ᶠ' to 'f',
        'ᵍ' to 'g',
        'ʰ' to 'h',
        'ⁱ' to 'i',
        'ʲ' to 'j',
        'ᵏ' to 'k',
        'ˡ' to 'l',
        'ᵐ' to 'm',
        'ⁿ' to 'n',
        'ᵒ' to 'o',
        'ᵖ' to 'p',
        'ʳ' to 'r',
        'ˢ' to 's',
        'ᵗ' to 't',
        'ᵘ' to 'u',
        'ᵛ' to 'v',
        'ʷ' to 'w',
        'ʸ' to 'y',
        'ᶻ' to 'z',
        '⁰' to '0',
        '¹' to '1',
        '²' to '2',
        '³' to '3',
        '⁴' to '4',
        '⁵' to '5',
        '⁶' to '6',
        '⁷' to '7',
        '⁸' to '8',
        '⁹' to '9',
        '⁽' to '(',
        '⁾' to ')',
        '｜' to '|',
        '：' to ':',
        '－' to '-',
        '＋' to '+'
    )

    // Country codes accepted from a head prefix or from the group title.
    private val COUNTRIES = setOf(
        "US",
        "CA",
        "MX",
        "LAT",
        "BR",
        "CL",
        "CO",
        "PE",
        "VE",
        "EC",
        "UY",
        "PY",
        "BO",
        "CR",
        "PA",
        "DO",
        "PR",
        "CU",
        "GT",
        "HN",
        "SV",
        "NI",
        "JM",
        "IN",
        "PK",
        "BD",
        "CN",
        "JP",
        "KR",
        "PH",
        "TH",
        "AU",
        "NZ",
        "AR",
        "TR",
        "IR",
        "IL",
        "EG",
        "MA",
        "DZ",
        "TN",
        "ZA",
        "UK",
        "IE",
        "FR",
        "DE",
        "AT",
        "CH",
        "IT",
        "ES",
        "PT",
        "NL",
        "BE",
        "LU",
        "DK",
        "SE",
        "NO",
        "FI",
        "IS",
        "PL",
        "CZ",
        "SK",
        "HU",
        "RO",
        "BG",
        "GR",
        "CY",
        "MT",
        "HR",
        "RS",
        "BA",
        "SI",
        "MK",
        "AL",
        "ME",
        "XK",
        "LT",
        "LV",
        "EE",
        "RU",
        "UA",
        "BY",
        "MD",
        "GE",
        "AM",
        "AZ"
    )

    // Aliases folded to the country code they belong under.
    private val COUNTRY_ALIAS = mapOf(
        "USA" to "US",
        "CAN" to "CA",
        "GB" to "UK",
        "LATINO" to "LAT",
        "ARAB" to "AR"
    )

    // Known tag → rank (0 best .. 4 worst).
    private val QUALITY_RANK = mapOf(
        "8K" to 0, "4K" to 0, "UHD" to 0, "2160P" to 0,
        "FHD" to 1, "FULLHD" to 1, "1080P" to 1,
        "HD" to 2, "720P" to 2, "HQ" to 2,
        "RAW" to 3, "HEVC" to 3,
        "H265" to 3, "H264" to 3,
        "MULTI" to 3, "VIP" to 3, "50FPS" to 3, "60FPS" to 3, "MULTISUB" to 3, "BACKUP" to 3, "ALT" to 3,
        "DOLBY" to 3,
        "SD" to 4, "LQ" to 4, "480P" to 4
    )

    // A name matching this as a whole is a header row, never a real channel.
    private val HEADER_RX = Regex("[#=*~•_-]{2,}.*|.*[#=*~•_-]{2,}")

    // Matches are stripped from the core but surfaced as the time-shift flag; never merged.
    private val TIMESHIFT_RX =
        Regex("\\(?\\+\\d{1,2}(?:\\s?h(?:ours?|rs?)?)?\\)?(?!\\w)|\\btime\\s?shift\\b", RegexOption.IGNORE_CASE)

    // Head prefix; group 1 is the prefix text that is peeled off the name.
    private val PREFIX_RX = Regex("^([\\p{L}\\p{N} ._-]{1,12})[|:]")

    private val MULTISPACE = Regex("\\s+")

    // Matches become whitespace so quality/country tokens on either side are isolated.
    private val PUNCT_TO_SPACE = Regex("[^\\p{L}\\p{N}\\s]+")

    // Removed after NFD decomposition.
    private val COMBINING = Regex("\\p{Mn}+")

    private fun MULCOLLAPSE(s: String): String = MULTISPACE.replace(s, " ").trim()

    // Moves the token at [idx] into [tags] if it is a known quality tag; returns the best rank so far.
    private fun takeQuality(
        kept: MutableList<String>,
        tags: MutableList<String>,
        rank: Int,
        idx: Int
    ): Int {
        val v = kept[idx].uppercase()
        val r = QUALITY_RANK[v] ?: return rank
        tags.add(v)
        kept.removeAt(idx)
        return minOf(rank, r)
    }

    /** Group key for an alias: its normalized core. */
    fun aliasKey(alias: String): String = normalize(alias).core

    fun deSuper(s: String): String = buildString(s.length) {
        for (ch in s) append(SUPER[ch] ?: ch)
    }

    /**
     * Normalize a raw channel [rawName]. [groupTitle] is consulted only as a last-resort hint
     * for a country when the name carries none. An empty or header result has isHeader=true and
     * empty core/tags.
     */
    fun normalize(rawName: String, groupTitle: String = ""): Result {
        val deSup = deSuper(rawName).trim()
        if (deSup.isEmpty() || HEADER_RX.matches(deSup)) {
            return Result(
                "",
                "",
                3,
                "",
                "",
                true,
                false
            )
        }
        var work = deSup

        // 1. Peel up to two head prefixes. The first prefix that names a country becomes the
        //    country; the first other prefix becomes the source tag.
        var firstCountryHint = ""
        var firstCaptured = ""
        for (pass in 0..1) {
            val m = PREFIX_RX.find(work) ?: break
            val pre = m.groupValues[1].trim()
            val rest = work.substring(m.range.last + 1)
            if (rest.length >= 2) {
                val toks = pre.uppercase().split(*charArrayOf(' ', '-', '_', '.')).filter { it.isNotBlank() }
                val country =
                    toks.firstOrNull()?.let { COUNTRY_ALIAS[it] ?: it } // lead token == the country
                if (country != null && country in COUNTRIES && toks.size <= 2) {
                    if (firstCountryHint.isEmpty()) firstCountryHint = country
                } else if (firstCaptured.isEmpty()) {
                    firstCaptured = pre
                }
                work = rest.trim()
            }
        }

        // 2. Country fallback: only when no prefix carried a country, look in the group title.
        var country =
            firstCountryHint.ifEmpty { "" }
        if (country.isEmpty()) {
            val hint = deSuper(groupTitle).trim().uppercase()
            Regex("^\\W*([A-Z]{2,6})\\s*(?:[|:-]|$)").find(hint)?.let {
                val c = it.groupValues[1]
                (COUNTRY_ALIAS[c] ?: c).takeIf { x -> x in COUNTRIES }?.let { cc -> country = cc }
            }
        }

        // 3. Extract the time-shift flag, then NFD-decompose and strip COMBINING matches.
        var name = work
        val isTimeShift = TIMESHIFT_RX.containsMatchIn(name)
        if (isTimeShift) name = TIMESHIFT_RX.replace(name, " ")
        name = Normalizer.normalize(name, Normalizer.Form.NFD)
        name = COMBINING.replace(name, "").lowercase()

        // 4. Fixed rewrites before tokenizing.
        name = name.replace("&amp;", "&")
        name = Regex("\\+").replace(name, " plus ")
        name = Regex("&").replace(name, " and ")

        // 5. Turn punctuation into spaces, split into tokens, then extract quality tags.
        val spaced = MULCOLLAPSE(PUNCT_TO_SPACE.replace(name, " "))
            .split(*charArrayOf(' ')).filter { it.isNotBlank() }

        val kept = spaced.toMutableList()
        var rank = Int.MAX_VALUE
        val tags = mutableListOf<String>()
        // (1) Up to four trailing quality tags, always leaving at least one token in the core.
        var i = 0;
        while (kept.size > 1 && i < 4) {
            val last = kept.last().uppercase()
            if (last in QUALITY_RANK) {
                rank = takeQuality(kept, tags, rank, kept.lastIndex)
                i++
            } else {
                break
            }
        }
        // (2) A leading quality tag, again leaving at least one token.
        if (kept.size > 1 && kept.first().uppercase() in QUALITY_RANK) {
            rank = takeQuality(kept, tags, rank, 0)
        }
        if (rank == Int.MAX_VALUE && tags.isEmpty()) rank = 3
        // (3) Any other token at any index is KEPT, never dropped.
        val core = kept.joinToString(" ")
        return Result(
            core,
            tags.distinct().joinToString(" "),
            rank,
            country,
            firstCaptured,
            core.isEmpty(),
            isTimeShift
        )
    }

    /**
     * Pure helper. A variant's displayed label = quality + optional sourceTag + optional TIMESHIFT flag.
     */
    fun variantLabel(result: Result): String {
        val parts = ArrayList<String>(2)
        if (result.quality.isNotBlank()) parts.add(result.quality)
        if (result.sourceTag.isNotBlank()) parts.add(result.sourceTag.uppercase())
        if (result.isTimeShift) parts.add("TIMESHIFT")
        return parts.joinToString(" ")
    }
}
