package com.welrino.player.lineup

/** Result of identifying one raw channel row. */
data class Recognition(
    val networkId: String?,
    val source: MatchSource,
    val normalized: ChannelNormalizer.Result,
) {
    /**
     * In recognize, matched is false exactly when source is NONE.
     */
    val matched: Boolean get() = networkId != null
}
