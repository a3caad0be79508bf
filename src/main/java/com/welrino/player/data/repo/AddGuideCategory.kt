package com.welrino.player.data.repo

import com.welrino.player.data.db.GuideCategoryEntity

/** Adds a custom guide group. */
internal suspend fun PlaylistRepository.runAddGuideCategory(name: String) {
    val n = name.trim()
    // Whitespace-only names are ignored; the trimmed name is what gets stored.
    if (n.isNotBlank()) db.guideCategoryDao().add(GuideCategoryEntity(n))
}
