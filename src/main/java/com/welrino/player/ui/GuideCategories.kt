package com.welrino.player.ui

/**
 * The Guide's categories: the TV categories followed by the movie categories, with duplicates
 * removed.
 */
fun guideCategories(
    tvCategories: List<String>,
    movieCategories: List<String>,
): List<String> = (tvCategories + movieCategories).distinct()
