package com.welrino.player.ui

import com.welrino.player.data.db.FavoriteEntity

/**
 * Favorites with hidden channels removed. Keyed on [hiddenKeys] only; renames and smart-name
 * cleanup are not applied here.
 */
fun favorites(
    favorites: List<FavoriteEntity>,
    hiddenKeys: Collection<String>,
): List<FavoriteEntity> =
    if (hiddenKeys.isEmpty()) favorites else {
        // Hidden keys go into a set so each favorite is checked with one lookup.
        val hidden = hiddenKeys.toHashSet()
        favorites.filterNot { it.channelKey in hidden }
    }
