/*
 * Lazily builds the app's shared database, settings and repositories on first access; reading
 * lineup or repository first also creates the database and settings they depend on.
 */
package com.welrino.player.data

import android.content.Context
import com.welrino.player.data.db.WelriNoDatabase
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.settings.SettingsStore

/**
 * Простой service locator — держим одиночки приложения.
 */
class AppContainer(context: Context) {

    /**
     * Kept instead of the given context so no Activity is held.
     */
    private val appContext = context.applicationContext

    val database by lazy { WelriNoDatabase.get(appContext) }
    val settings by lazy { SettingsStore(appContext) }
    val lineup by lazy { LineupRepository(database, settings) }
    val repository by lazy { PlaylistRepository(appContext, database, lineup) }
}
