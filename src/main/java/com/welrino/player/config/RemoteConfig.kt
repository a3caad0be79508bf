package com.welrino.player.config

/**
 * Remotely delivered configuration. Every field has a default value.
 */
data class RemoteConfig(
    val configVersion: Int = 0,
    // Feature flags; a flag missing from the map counts as enabled.
    val features: Map<String, Boolean> = emptyMap(),
    // Default buffer mode.
    val defaultBufferMode: String = "STABILITY",
    // Support contact info.
    val supportMessage: String = "",
    val supportPhone: String = "",
    val supportEmail: String = "",
    // Maintenance + messaging.
    val maintenanceMode: Boolean = false,
    val maintenanceMessage: String = "",
    // Keyword lists per sports rule key.
    val sportsRules: Map<String, List<String>> = emptyMap(),
    // Categories and channel keywords to hide.
    val hiddenCategories: List<String> = emptyList(),
    val hiddenChannelKeywords: List<String> = emptyList(),
) {
    /**
     * Only an explicit false disables a flag. With features = {"a": false}, enabled("a") is false
     * while enabled("b") is true, since the missing key gives null.
     */
    fun enabled(flag: String): Boolean = features[flag] != false
}
