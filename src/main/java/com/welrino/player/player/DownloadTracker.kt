package com.welrino.player.player

import android.content.Context

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService

import com.welrino.player.data.network.WelriNoCatalog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.net.HttpURLConnection
import java.net.URL

/**
 * Process-wide observable list of downloads, read from the single shared DownloadManager.
 */
@OptIn(UnstableApi::class)
object DownloadTracker {
    data class Item(
        val id: String, val title: String, val poster: String,
        val uri: String, val state: Int, val percent: Int,
        val reason: String = "" // friendly failure reason; empty unless state == FAILED
    )

    private val _items = MutableStateFlow<List<Item>>(emptyList())
    val items: StateFlow<List<Item>> = _items
    // Latest friendly failure reason per download id.
    private val failReasons = java.util.concurrent.ConcurrentHashMap<String, String>()
    private var started = false
    private var pollJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Set by ensure(); failures are only reported once it is set.
    private var appContext: Context? = null

    /**
     * Posts a download failure as a crash log entry. Any error while sending is swallowed.
     */
    private fun postCrashLog(e: Exception, download: Download) {
        // Any exception while building or sending the report is dropped.
        Throwable::class.runCatching {
            val appVersion = "1.10.0"
            val versionCode = 264
            val contents = JSONObject()
                .put("version", appVersion)
                .put("versionCode", versionCode)
                .put("device", "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}")
                .put("sdk", android.os.Build.VERSION.SDK_INT)
                .put("thread", "download")
                .put("message", "DOWNLOAD FAILED: $e")
                .put("stack", "${e.cause ?: ""} | uri=${download.request.uri}")
                .toString()
            val conn = (URL("https://player-api.example/api/player/crashlog")
                .openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 3000
                readTimeout = 3000
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
            }
            try {
                conn.outputStream.use { os -> os.write(contents.toByteArray(Charsets.UTF_8)) }
                // Reading responseCode waits for the reply, up to the 3 s read timeout, before
                // disconnecting.
                conn.responseCode
            } finally {
                conn.disconnect()
            }
        }
    }

    private fun reportFailure(download: Download, e: Exception) {
        if (appContext == null) return
        // The network request runs on its own thread so the listener callback is not blocked.
        Thread { postCrashLog(e, download) }.start() // off the calling thread
    }

    /**
     * Maps a download failure to a short message a TV user can act on,
     * based on the text of the exception and its cause.
     */
    private fun friendlyFailure(e: Exception): String {
        val text = "${e.message.orEmpty()} ${e.cause?.message.orEmpty()}"
        // Order matters: storage-space text is checked first, so a message naming both ENOSPC and
        // a database reads as out of space.
        return when {
            text.contains("ENOSPC", ignoreCase = true) ||
            text.contains("No space", ignoreCase = true) ->
                "Not enough storage on this TV for this movie. Remove a download or free up space, then try again."
            text.contains("SQLite", ignoreCase = true) ||
            text.contains("Database", ignoreCase = true) ->
                "This TV's download storage hit an error. Restart the app (or free up space) and try again."
            text.contains("ENOENT", ignoreCase = true) ||
            text.contains("FileNotFound", ignoreCase = true) ->
                "Couldn't save the file on this TV. Free up space and try again."
            else ->
                "Download failed — tap to retry."
        }
    }

    /** Re-reads and publishes the full download index. */
    private fun refresh(dm: DownloadManager) {
        val list = mutableListOf<Item>()
        // An error while reading the index still publishes the rows read so far, which may be
        // none.
        runCatching {
            dm.downloadIndex.getDownloads().use { c ->
                while (c.moveToNext()) {
                    val d = c.download
                    var title = ""; var poster = ""
                    Throwable::class.runCatching {
                        // Request data is read as UTF-8 JSON with "title" and "poster". Any parse
                        // error leaves both blank, and a blank title falls back to the id.
                        val meta = org.json.JSONObject(String(d.request.data, Charsets.UTF_8))
                        title = meta.optString("title"); poster = meta.optString("poster")
                    }
                    val p = d.percentDownloaded
                    // Only failed rows carry a reason.
                    val reason = if (d.state == Download.STATE_FAILED)
                        // failReasons lives only in memory, so a failed row with no recorded
                        // reason gets the generic text.
                        failReasons[d.request.id] ?: "Download failed — tap to retry." else ""
                    list.add(
                        Item(
                        id = d.request.id,
                        title = title.ifBlank { d.request.id },
                        poster = poster,
                        uri = d.request.uri.toString(),
                        state = d.state,
                        percent = if (p.isNaN() || p < 0) 0 else p.toInt().coerceIn(0, 100),
                        reason = reason
                    ))
                }
            }
        }
        _items.value = list
    }

    private fun startPolling(dm: DownloadManager) {
        // Only one poll loop runs at a time, so a call while it is active does nothing.
        if (pollJob?.isActive == true) return
        pollJob = scope.launch {
            while (isActive) {
                refresh(dm)
                // Polling stops once nothing is downloading, queued or restarting, and the next
                // onDownloadChanged starts it again.
                val active = _items.value.any {
                    it.state == Download.STATE_DOWNLOADING ||
                    it.state == Download.STATE_QUEUED ||
                    it.state == Download.STATE_RESTARTING
                }
                if (!active) break
                delay(1000)
            }
        }
    }

    fun ensure(context: Context) {
        // Only the first call wires the listener, and later calls are ignored whatever context
        // they pass.
        if (started) return
        started = true
        // The application context is kept so no Activity is held by this object.
        this.appContext = context.applicationContext
        val dm = DownloadCenter.manager(context)
        refresh(dm)
        dm.addListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(manager: DownloadManager, download: Download, e: Exception?) {
                // A reason is recorded only when an exception comes with the failure. COMPLETED or
                // DOWNLOADING clears it so a retry stops showing the old message.
                if (download.state == Download.STATE_FAILED && e != null) {
                    failReasons[download.request.id] = friendlyFailure(e)
                    reportFailure(download, e)
                } else if (download.state == Download.STATE_COMPLETED ||
                    download.state == Download.STATE_DOWNLOADING) {
                    failReasons.remove(download.request.id)
                }
                refresh(manager)
                startPolling(manager)
            }
            override fun onDownloadRemoved(manager: DownloadManager, download: Download) { refresh(manager) }
        })
        // Resume polling if anything is already in-flight when the app opens.
        startPolling(dm)
    }

    /**
     * Download a movie for offline watching. When the file's size is known and the device can't fit it
     * (plus 5% and 50 MB of headroom), returns a message and stops. Otherwise it sends the download request
     * to the download service, calls [ensure] and returns a message saying whether the request went out.
     */
    fun enqueueMovie(ctx: Context, movie: WelriNoCatalog.Movie): String {
        val bytes = com.welrino.player.data.network.Http.contentLength(movie.playUrl)
        // A size of zero or less means the size is unknown, so the space check is skipped and the
        // download goes ahead.
        if (bytes > 0) {
            // Prefer the app's own external storage dir, falling back to internal storage if external
            // is missing. If the free space can't be read, assume there is room.
            val ext = ctx.getExternalFilesDir(null)
            val dir = ext ?: ctx.filesDir
            // The fallback of Long.MAX_VALUE always passes the check below.
            val free = runCatching { dir.usableSpace }.getOrDefault(Long.MAX_VALUE)
            val head = 50L * 1024 * 1024
            // The check needs the size plus 5% plus 50 MiB. For 2,000,000,000 bytes that is
            // 2,100,000,000 + 52,428,800 = 2,152,428,800. Free space below that blocks the
            // download, and a negative reading never does.
            if (free in 0..(bytes + bytes / 20 + head - 1)) {
                // The size is shown in decimal gigabytes, so 2,000,000,000 bytes shows as "2.0".
                val gb = "%.1f".format(bytes / 1_000_000_000.0)
                return "Not enough space on this TV to download \"${movie.name}\" (needs about $gb GB). Remove a download or free up space, then try again."
            }
        }
        // Title and poster travel as the request's data.
        val payload = org.json.JSONObject().put("title", movie.name).put("poster", movie.icon).toString()
        // Same id as AppViewModel.downloadIdFor, so the screens find the download again.
        val request = DownloadRequest.Builder("vod:${movie.id}", android.net.Uri.parse(movie.playUrl))
            .setData(payload.toByteArray(Charsets.UTF_8))
            .build()
        // A failed send is caught so that ensure still runs and the user still gets a
        // message.
        val sendFailed = runCatching {
            DownloadService.sendAddDownload(ctx, WelriNoDownloadService::class.java, request, true)
        }.isFailure
        ensure(ctx)
        return (
            if (sendFailed) "Couldn't start the download — try again."
            else "Downloading \"${movie.name}\"\u2026"
        )
    }
}
