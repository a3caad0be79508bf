package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog

/** One home-screen entry; either a movie or a series, told apart by [isSeries]. */
internal data class HomeNewItem(
    val name: String,
    val icon: String,
    val isSeries: Boolean,
    val movie: WelriNoCatalog.Movie? = null,
    val series: WelriNoCatalog.Series? = null
)
