package com.welrino.player.ui.screens

/** A movie genre with its display label, emoji and matching keywords. */
data class MovieGenre(val label: String, val emoji: String, val keywords: List<String>)
