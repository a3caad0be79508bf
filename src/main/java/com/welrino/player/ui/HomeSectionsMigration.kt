/*
 * Seeds the home sections once: it skips if already migrated, waits for playlists to load, writes
 * defaults when playlists exist and no sections are set, then marks the migration done.
 */
package com.welrino.player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class HomeSectionsMigration(private val model: AppViewModel) {
    // One-time migration: once playlists have loaded, seed default home sections if none are set.
    // Any failure is swallowed.
    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            if (model.settings.homeMigrated.first()) return@runCatching
            // Suspends until the loaded flag first emits true.
            model.playlistsLoaded.first { v -> v }
            if (model.playlists.value.isNotEmpty() && model.settings.homeSections.first().isBlank()) {
                val defaults = listOf(
                    "news", "sports", "wrestling", "events", "movies", "series", "horror", "western", "kids",
                    "multiview", "newreleases", "continue", "favorites", "nfl", "cfb", "nba",
                )
                // Yields "news=1,sports=1,...,nba=1".
                val sections = defaults.joinToString(",") { "$it=1" }
                model.settings.setHomeSections(sections)
            }
            // Set even when nothing was seeded, so later runs return immediately.
            model.settings.setHomeMigrated(true)
        }
    }
}
