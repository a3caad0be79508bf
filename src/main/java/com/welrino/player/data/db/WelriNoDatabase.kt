package com.welrino.player.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The app's Room database. Its schema and DAOs are built by [WelriNoDatabase_Impl], which
 * Room.databaseBuilder finds by name in this package.
 */
@Database(
    version = 12,
    entities = [
        PlaylistEntity::class,
        ChannelEntity::class,
        FavoriteEntity::class,
        HiddenEntity::class,
        RecentEntity::class,
        EpgSourceEntity::class,
        EpgProgramEntity::class,
        ChannelNameEntity::class,
        CustomGuideEntity::class,
        GuideCategoryEntity::class,
        HiddenCategoryEntity::class,
        MasterLineupEntity::class,
        ChannelAliasEntity::class,
        ChannelNetworkEntity::class,
    ],
    exportSchema = false,
)
abstract class WelriNoDatabase : RoomDatabase() {
    abstract fun playlistDao(): PlaylistDao
    abstract fun channelDao(): ChannelDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun hiddenDao(): HiddenDao
    abstract fun recentDao(): RecentDao
    abstract fun epgDao(): EpgDao
    abstract fun channelNameDao(): ChannelNameDao
    abstract fun customGuideDao(): CustomGuideDao
    abstract fun guideCategoryDao(): GuideCategoryDao
    abstract fun hiddenCategoryDao(): HiddenCategoryDao
    abstract fun lineupDao(): LineupDao

    companion object {
        @Volatile private var instance: WelriNoDatabase? = null

        /**
         * One database per process. There are no Migration objects, so a schema change drops and
         * rebuilds the tables instead of failing to open.
         */
        fun get(context: Context): WelriNoDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    WelriNoDatabase::class.java,
                    "welrino.db"
                ).fallbackToDestructiveMigration().build().also { instance = it }
            }
    }
}
