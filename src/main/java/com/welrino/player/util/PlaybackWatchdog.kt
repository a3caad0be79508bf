package com.welrino.player.util

import android.content.Context
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * "Died while playing" detector. The player screen calls [mark] when playback starts and
 * [clear] when it closes, so a marker still present at the next start means the process ended
 * while playing (killed, native crash, out of memory). [checkAndReport] sends that marker to
 * the crash log and clears it.
 */
object PlaybackWatchdog {
    private const val PREFS = "playback_watchdog"
    private const val KEY = "playing"

    /** Sets the marker: what is playing and since when. */
    fun mark(ctx: Context, title: String, url: String) {
        val marker = JSONObject()
            .put("title", title)
            .put("url", Logx.mask(url))
            .put("since", System.currentTimeMillis())
            .toString()
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, marker).apply()
    }

    fun clear(ctx: Context) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).apply()
    }

    /** Reports a leftover marker, then clears it so it is reported once. */
    fun checkAndReport(ctx: Context) {
        val marker = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null) ?: return
        clear(ctx)
        val payload = JSONObject()
            .put("version", "1.10.0")
            .put("versionCode", 264)
            .put("device", "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}")
            .put("sdk", android.os.Build.VERSION.SDK_INT)
            .put("thread", "playback")
            .put("message", "DIED WHILE PLAYING")
            .put("stack", marker)
            .toString()
        // Called from Application.onCreate: the post runs on its own thread.
        Thread {
            runCatching {
                val conn = (URL("https://player-api.example/api/player/crashlog")
                    .openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    connectTimeout = 3000
                    readTimeout = 3000
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json")
                }
                try {
                    conn.outputStream.use { os -> os.write(payload.toByteArray(Charsets.UTF_8)) }
                    conn.responseCode
                } finally {
                    conn.disconnect()
                }
            }
        }.start()
    }
}
