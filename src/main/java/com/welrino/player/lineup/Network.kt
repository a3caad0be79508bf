package com.welrino.player.lineup

/** A single real-world TV network/brand that the lineup can contain. */
data class Network(
    val id: String,
    val displayName: String,
    /** Country code; used to disambiguate colliding names. */
    val country: String = "US",
    /** Alternative names that map to this network. */
    val aliases: List<String> = emptyList(),
    /** EPG channel ids that denote this network. Strongest identity signal. */
    val epgIds: List<String> = emptyList(),
    val genre: String = "",
)
