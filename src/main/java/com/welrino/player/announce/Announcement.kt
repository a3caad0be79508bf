/*
 * Immutable notice model; style defaults to ticker when scroll is set, otherwise banner, shown
 * twelve seconds with no repeat.
 */
package com.welrino.player.announce

data class Announcement(
    val id: String,
    val severity: String,
    val title: String,
    val message: String,
    val scroll: Boolean,
    val dismissible: Boolean,
    val link: String?,
    val style: String = if (scroll) "ticker" else "banner",
    val displaySeconds: Int = 12,
    val repeatMinutes: Int = 0,
    val priority: String = "info",
)
