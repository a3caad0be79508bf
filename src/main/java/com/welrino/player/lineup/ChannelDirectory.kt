package com.welrino.player.lineup

import java.util.Locale

/**
 * Directory of networks that raw provider channel names are recognized against.
 * Coverage can be extended at runtime through [withAliases] and [withNetworks].
 */
class ChannelDirectory(val networks: List<Network>) {

    /**
     * On duplicate network ids the later network wins here.
     */
    private val byId: Map<String, Network> = networks.associateBy { it.id }

    /** epgId (trimmed, lowercased) -> networkId. Strongest identity signal. */
    private val epgIndex: Map<String, String> = buildMap {
        // An epgId listed by two networks maps to the later one.
        for (n in networks) for (epg in n.epgIds) put(epg.trim().lowercase(Locale.ROOT), n.id)
    }

    /** alias key -> candidate networkIds. Aliases can collide between networks, so recognition
     *  disambiguates with the country tag rather than assuming uniqueness. */
    private val aliasIndex: Map<String, MutableList<String>> = buildMap {
        for (n in networks) {
            // The display name is indexed too, so a network without aliases still matches by its
            // name.
            val keys = (n.aliases + n.displayName)
                .map { ChannelNormalizer.aliasKey(it) }
                .filter { it.isNotBlank() }
            for (k in keys.distinct()) {
                // The membership check keeps one entry per network id even if ids repeat, so a
                // list of size one means one network.
                getOrPut(k) { ArrayList(1) }.let { if (n.id !in it) it.add(n.id) }
            }
        }
    }

    /** All alias keys. */
    fun aliasKeys(): Set<String> = aliasIndex.keys

    fun network(id: String?): Network? = id?.let { byId[it] }

    /**
     * Identify one raw channel. Priority: exact epgId, then alias.
     * The country tag, when present, disambiguates colliding names.
     */
    fun recognize(rawName: String, epgId: String?, groupTitle: String = ""): Recognition {
        val norm = ChannelNormalizer.normalize(rawName, groupTitle)
        // Header rows never match, even when they carry a known epgId.
        if (norm.isHeader) return Recognition(networkId = null, source = MatchSource.NONE, normalized = norm)

        val candidates = aliasIndex[norm.core]
        val singleAlias = when {
            candidates == null -> null
            candidates.size == 1 -> {
                // Every candidate id comes from networks, so this lookup cannot miss.
                val n = byId[candidates[0]]!!
                // An untagged name accepts the single candidate; a tagged one must match its country.
                val okCountry = norm.country.isEmpty() || norm.country == n.country
                if (okCountry) n.id else null
            }
            // With several candidates, a tag picks the first one in directory order from that
            // country; untagged names stay unresolved.
            norm.country.isNotEmpty() ->
                candidates.firstOrNull { byId[it]?.country == norm.country }
            else -> null
        }

        // The epg match wins when it agrees with the country tag and with any alias match.
        val epgId2 = epgId?.trim()?.lowercase(Locale.ROOT).orEmpty()
        if (epgId2.isNotEmpty()) {
            val byEpg = epgIndex[epgId2]
            if (byEpg != null) {
                val n = byId[byEpg]
                val epgCountryOk = n == null || norm.country.isEmpty() || norm.country == n.country
                // An alias resolving to a different network vetoes the epg match, and the alias
                // result is returned below instead.
                val agrees = singleAlias == null || singleAlias == byEpg
                if (epgCountryOk && agrees) {
                    return Recognition(byEpg, MatchSource.EPG_ID, norm)
                }
            }
        }

        // Alias match; ambiguous candidates without a deciding country tag yield no network.
        if (candidates != null) {
            val chosen = singleAlias
            return Recognition(chosen, if (chosen != null) MatchSource.ALIAS else MatchSource.NONE, norm)
        }
        return Recognition(networkId = null, source = MatchSource.NONE, normalized = norm)
    }

    /**
     * Returns a new directory with extra aliases (alias -> networkId) folded onto existing
     * networks. Aliases for unknown network ids are ignored.
     */
    fun withAliases(extra: Map<String, String>): ChannelDirectory {
        // Returning this unchanged skips rebuilding the indexes.
        if (extra.isEmpty()) return this
        val extraByNetwork = HashMap<String, MutableList<String>>()
        for ((alias, networkId) in extra) {
            if (networkId in byId) extraByNetwork.getOrPut(networkId) { ArrayList() }.add(alias)
        }
        if (extraByNetwork.isEmpty()) return this
        val merged = networks.map { n ->
            val add = extraByNetwork[n.id] ?: return@map n
            n.copy(aliases = n.aliases + add)
        }
        return ChannelDirectory(merged)
    }

    /** Returns a new directory merged with extra networks (override-wins on id collision). */
    fun withNetworks(extra: List<Network>): ChannelDirectory {
        if (extra.isEmpty()) return this
        val map = LinkedHashMap<String, Network>()
        for (n in networks) map[n.id] = n
        // LinkedHashMap keeps first-insertion order, so an override replaces a network in its
        // original slot while new ids are appended.
        for (n in extra) map[n.id] = n
        return ChannelDirectory(map.values.toList())
    }

    companion object {
        fun builtIn(): ChannelDirectory = ChannelDirectory(ChannelDirectorySeed.NETWORKS)
    }
}
