package com.welrino.player.player

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import com.welrino.player.data.network.Http
import java.io.File
import java.util.concurrent.Executors

/**
 * The one download store of the process: database, SimpleCache of downloaded media, the shared
 * DownloadManager, and the data source the player reads through (downloaded bytes first, then
 * the network).
 */
@OptIn(UnstableApi::class)
object DownloadCenter {
    private const val CHANNEL_ID = "welrino_downloads"

    private var databaseProvider: StandaloneDatabaseProvider? = null
    private var cache: SimpleCache? = null
    private var manager: DownloadManager? = null
    private var notificationHelper: DownloadNotificationHelper? = null

    @Synchronized
    private fun databaseProvider(context: Context): StandaloneDatabaseProvider =
        databaseProvider ?: StandaloneDatabaseProvider(context.applicationContext).also { databaseProvider = it }

    /** Downloads live in the app's external files dir, or internal storage when there is none. */
    @Synchronized
    private fun cache(context: Context): SimpleCache = cache ?: run {
        val app = context.applicationContext
        val dir = File(app.getExternalFilesDir(null) ?: app.filesDir, "downloads")
        SimpleCache(dir, NoOpCacheEvictor(), databaseProvider(app))
    }.also { cache = it }

    /** Network through the shared client with the app's player UA; files and content too. */
    private fun upstreamFactory(context: Context): DefaultDataSource.Factory =
        DefaultDataSource.Factory(
            context.applicationContext,
            OkHttpDataSource.Factory(Http.client).setUserAgent(Http.UA),
        )

    @Synchronized
    fun manager(context: Context): DownloadManager = manager ?: run {
        val app = context.applicationContext
        DownloadManager(app, databaseProvider(app), cache(app), upstreamFactory(app), Executors.newFixedThreadPool(2))
    }.also { manager = it }

    /** Reads downloaded bytes from the cache and everything else from upstream, without caching playback. */
    fun cacheDataSourceFactory(context: Context): CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(cache(context))
            .setUpstreamDataSourceFactory(upstreamFactory(context))
            .setCacheWriteDataSinkFactory(null)

    @Synchronized
    fun notificationHelper(context: Context): DownloadNotificationHelper =
        notificationHelper ?: DownloadNotificationHelper(context.applicationContext, CHANNEL_ID).also { notificationHelper = it }
}
