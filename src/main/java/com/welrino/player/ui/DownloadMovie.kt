package com.welrino.player.ui

import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.player.WelriNoDownloadService
import kotlinx.coroutines.launch

/**
 * Download a movie for offline watching. When the file's size is known and the device can't fit it
 * (plus 5% and 50 MB of headroom), shows a message and stops. Otherwise it sends the download request
 * to the download service, calls [AppViewModel.ensureDownloads] and reports whether the request went out.
 */
fun AppViewModel.downloadMovie(movie: WelriNoCatalog.Movie) {
    viewModelScope.launch {
        val bytes = com.welrino.player.data.network.Http.contentLength(movie.playUrl)
        // A size of zero or less means the size is unknown, so the space check is skipped and the
        // download goes ahead.
        if (bytes > 0) {
            val ctx = getApplication<android.app.Application>()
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
                _messages.emit("Not enough space on this TV to download \"${movie.name}\" (needs about $gb GB). Remove a download or free up space, then try again.")
                return@launch
            }
        }
        // Title and poster travel as the request's data.
        val payload = org.json.JSONObject().put("title", movie.name).put("poster", movie.icon).toString()
        val request = DownloadRequest.Builder(downloadIdFor(movie), android.net.Uri.parse(movie.playUrl))
            .setData(payload.toByteArray(Charsets.UTF_8))
            .build()
        // A failed send is caught so that ensureDownloads still runs and the user still gets a
        // message.
        val sendFailed = runCatching {
            DownloadService.sendAddDownload(getApplication(), WelriNoDownloadService::class.java, request, true)
        }.isFailure
        ensureDownloads()
        _messages.emit(
            if (sendFailed) "Couldn't start the download — try again."
            else "Downloading \"${movie.name}\"\u2026"
        )
    }
}
