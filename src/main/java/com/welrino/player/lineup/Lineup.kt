package com.welrino.player.lineup

/**
 * A versioned channel order: a list of network ids plus a "hidden" set. Hidden networks are
 * left out when channels are sorted, but keep their positions for lookups.
 */
data class Lineup(
    val order: List<String>,
    val hidden: Set<String> = emptySet(),
    val source: String = "builtin",
    /** Version of this lineup. */
    val version: Int = 0,
) {
    /** networkId -> absolute index, built once for O(1) sorting. */
    val positions: Map<String, Int> by lazy { buildPositions(this) }

    companion object {
        /** The built-in order from the seed. */
        val BUILT_IN: Lineup = Lineup(
            order = ChannelDirectorySeed.DEFAULT_ORDER,
            hidden = emptySet(),
            source = "builtin",
            version = 0,
        )

        /**
         * Because positions is lazy and declared in the body, it is built on first use and plays
         * no part in equals or copy.
         */
        private fun buildPositions(lineup: Lineup): HashMap<String, Int> {
            val map = HashMap<String, Int>(lineup.order.size * 2)
            // A duplicate id keeps its last index.
            lineup.order.forEachIndexed { i, id -> map[id] = i }
            return map
        }
    }
}
