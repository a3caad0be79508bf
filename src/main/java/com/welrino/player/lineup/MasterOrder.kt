package com.welrino.player.lineup

import com.welrino.player.data.db.ChannelEntity
import java.util.Locale

/**
 * Sorts channels into lineup order: networks in the [Lineup] first by position, then recognized
 * networks missing from the lineup by id, then unrecognized channels by name. Quality rank and
 * original index break ties. Header rows and hidden networks are dropped.
 */
object MasterOrder {

    /**
     * Returns [channels] reordered per [lineup]. Pure and deterministic — same input, same output.
     */
    fun apply(
        channels: List<ChannelEntity>,
        lineup: Lineup,
    ): List<ChannelEntity> {
        // An empty input is returned as the same list.
        if (channels.isEmpty()) return channels
        val pos = lineup.positions
        val hidden = lineup.hidden

        val n = channels.size
        val idx = IntArray(n) { it }
        val bucket = IntArray(n) // 0 in lineup, 1 known but off-lineup, 2 unknown
        val lk = IntArray(n)
        val name = arrayOfNulls<String>(n)
        val keep = BooleanArray(n)
        for (i in 0 until n) {
            val c = channels[i]
            if (c.isHeader) {
                keep[i] = false
                continue
            }
            val networkId = c.networkId
            when {
                // Hidden is checked first, so a hidden network is dropped even when it has a
                // lineup position.
                networkId != null && networkId in hidden -> keep[i] = false
                networkId == null -> {
                    keep[i] = true
                    bucket[i] = 2
                    // Unknown rows sort by core name, falling back to the lowercased raw name when
                    // that is blank.
                    name[i] = c.coreName.ifBlank { c.name.lowercase(Locale.ROOT) }
                }
                else -> {
                    keep[i] = true
                    val p = pos[networkId]
                    if (p != null) { bucket[i] = 0; lk[i] = p } // known, ordered
                    else { bucket[i] = 1; name[i] = networkId } // known but off-lineup
                }
            }
        }

        val kept = ArrayList<Int>()
        for (i in idx) if (keep[i]) kept.add(i)

        // Bucket first; lineup position within bucket 0, name key otherwise; then quality rank
        // (lower = better) and original index, so duplicates/variants order deterministically.
        val comparator = Comparator<Int> { a, b ->
            val ba = bucket[a]; val bb = bucket[b]
            // Buckets are 0..2 and positions are list indices, so these subtractions cannot
            // overflow.
            if (ba != bb) return@Comparator ba - bb
            if (ba == 0) {
                val p = lk[a] - lk[b]; if (p != 0) return@Comparator p
            } else {
                // Buckets 1 and 2 always set name, so these assertions hold.
                val k = name[a]!!.compareTo(name[b]!!); if (k != 0) return@Comparator k
            }
            val q = channels[a].qualityRank - channels[b].qualityRank
            // The original index makes every pair distinct, so two same-network rows of equal rank
            // keep their input order.
            if (q != 0) q else a - b
        }
        return kept.sortedWith(comparator).map { channels[it] }
    }

    /** Position of [networkId] in [lineup] (1-based), or null if off-lineup. */
    fun positionOf(lineup: Lineup, networkId: String): Int? = lineup.positions[networkId]?.plus(1)
}
