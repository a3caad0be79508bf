/*
 * Immutable value grouping a sponsor's string fields; only email may be omitted when constructing
 * one.
 */
package com.welrino.player.ui.screens

data class Sponsor(
    val id: String, val name: String, val category: String, val tagline: String,
    val deal: String, val phone: String, val website: String, val imageUrl: String,
    val email: String = "",
)
