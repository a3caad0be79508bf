package com.welrino.player

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkManager
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.welrino.player.announce.NoticeWorker
import com.welrino.player.data.AppContainer
import com.welrino.player.data.network.PanelDirect
import com.welrino.player.util.InstallSource
import com.welrino.player.util.PhoneNotifier
import com.welrino.player.util.PlaybackWatchdog
import com.welrino.player.util.isTvDevice
import java.net.HttpURLConnection
import java.net.URL

/**
 * Custom Application class so we can configure Coil's image loader globally.
 * A single shared loader serves the whole app.
 */
class WelriNoApp : Application(), ImageLoaderFactory, Configuration.Provider {

    override fun newImageLoader(): ImageLoader = appImageLoader

    // WorkManager starts on first use with this configuration (no startup initializer).
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    /**
     * Installs a default uncaught-exception handler that posts the crash
     * stack to the crash log endpoint, then hands the exception on to the
     * previously installed handler.
     */
    private fun installCrashReporter() {
        // The previous handler is captured so the platform's normal crash handling still runs
        // after the report. If there is none, nothing runs after posting.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            runCatching {
                val sw = java.io.StringWriter()
                throwable.printStackTrace(java.io.PrintWriter(sw))
                // The stack is cut to 6000 characters to bound the payload size.
                val payload = org.json.JSONObject()
                    .put("version", "1.10.0")
                    .put("versionCode", 264)
                    .put("device", "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}")
                    .put("product", android.os.Build.PRODUCT)
                    .put("sdk", android.os.Build.VERSION.SDK_INT)
                    .put("thread", thread.name)
                    .put("message", throwable.toString())
                    .put("stack", sw.toString().take(6000))
                    .toString()
                // Posted from a worker thread so a crash on the main thread can still be sent.
                val sender = Thread { postCrash(payload) }
                sender.start()
                sender.join()
            }
            // This sits outside runCatching, so the exception is handed on even when building or
            // posting the report fails.
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    private fun postCrash(json: String) {
        // All network errors are swallowed. The 3-second connect and read timeouts bound how long
        // the crashing thread waits.
        runCatching {
            val url = URL("https://player.example/api/player/crashlog")
            val conn = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 3_000
                readTimeout = 3_000
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
            }
            try {
                conn.outputStream.use { it.write(json.toByteArray()) }
                conn.responseCode // sends the request and waits for the response
            } finally {
                conn.disconnect()
            }
        }
    }

    /**
     * Schedules a 30-minute periodic notice poll via WorkManager that only
     * runs with a connected network. An already scheduled poll is kept.
     */
    private fun scheduleNoticePolling() {
        PhoneNotifier.ensureChannel(this)
        val req = androidx.work.PeriodicWorkRequestBuilder<NoticeWorker>(
            30, java.util.concurrent.TimeUnit.MINUTES,
        )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
        // KEEP means re-enqueuing on every launch leaves the existing schedule and its period
        // untouched.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "welrino_notice_poll",
            ExistingPeriodicWorkPolicy.KEEP,
            req,
        )
    }

    override fun onCreate() {
        // The crash handler is installed before super.onCreate so exceptions thrown during the
        // rest of startup also get posted.
        installCrashReporter()
        super.onCreate()
        // The container is assigned first. Reading it before onCreate throws, because it is
        // lateinit.
        container = AppContainer(this)
        PanelDirect.init(this)
        // Each optional setup step is wrapped so a failure cannot abort app start.
        runCatching { InstallSource.init(this) }
        runCatching { PlaybackWatchdog.checkAndReport(this) }
        // Notice polling is scheduled on phones only; TV devices skip it.
        runCatching {
            if (!isTvDevice(this)) scheduleNoticePolling()
        }
    }

    /**
     * The loader is lazy, so the memory query and cache setup run on the first image request
     * rather than at startup.
     */
    val appImageLoader: ImageLoader by lazy { buildImageLoader() }

    /**
     * Build the shared Coil ImageLoader:
     *
     *  - The memory cache is capped at 16 MB on devices flagged as low-RAM or
     *    with up to about 2.4 GB total memory, otherwise at 48 MB.
     *  - The disk cache is capped at 100 MB.
     *  - RGB565 bitmaps are allowed, crossfade is off and HTTP cache headers
     *    are ignored.
     */
    private fun buildImageLoader(): ImageLoader {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo().also {
            runCatching { am.getMemoryInfo(it) }
        }
        val isLowRam = runCatching { am.isLowRamDevice }.getOrDefault(false)
        val lowRamBoundary = 2_400_000_000L
        // totalMem stays 0 when getMemoryInfo fails. The 1.. lower bound keeps an unknown size
        // from counting as low memory, so without the low-RAM flag it gets 48 MB.
        val memCacheBytes: Long = if (isLowRam || mi.totalMem in 1..lowRamBoundary) {
            16 * 1024 * 1024L  // 16 MB cap on tight devices
        } else {
            48 * 1024 * 1024L  // 48 MB cap on bigger devices
        }
        return ImageLoader.Builder(this)
            .memoryCache {
                MemoryCache.Builder(this)
                    .maxSizeBytes(memCacheBytes.toInt())
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache"))
                    .maxSizeBytes(100L * 1024 * 1024)
                    .build()
            }
            .allowRgb565(true)
            .crossfade(false)
            .respectCacheHeaders(false)
            .build()
    }

    /** Clears the image memory cache when the system is low on memory. */
    override fun onLowMemory() {
        super.onLowMemory()
        runCatching {
            appImageLoader.memoryCache?.clear()
        }
    }

    /** Clears the image memory cache once memory runs low or the UI is hidden. */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Every level from TRIM_MEMORY_RUNNING_LOW upward clears the cache, including UI_HIDDEN
        // (20). TRIM_MEMORY_RUNNING_MODERATE (5) does not clear it.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ||
            level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
        ) {
            runCatching { appImageLoader.memoryCache?.clear() }
        }
    }

    lateinit var container: AppContainer
        private set
}
