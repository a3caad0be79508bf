/*
 * Builds JSON reports about this player and posts them to server endpoints. checkin reads the
 * current activation MAC and stream user from SettingsStore, adds build details plus the
 * NowPlaying and InstallSource values, and sends a POST on the IO dispatcher, discarding the
 * response. reportParental swallows failures, while reportProblem hands the postJson result back
 * to its caller.
 */
package com.welrino.player.util

import android.os.Build
import com.welrino.player.data.network.Http
import com.welrino.player.settings.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Check-in на платформу: MAC, логин, версия приложения, устройство и состояние плейлиста.
 * Ничего не отправляет, если и MAC, и логин пусты.
 */
object HealthReporter {
    suspend fun checkin(
        settings: SettingsStore,
        channels: Int,
        playlistName: String,
        event: String,
        lastError: String? = null,
        lastPlayOk: Boolean = true,
    ): Unit = withContext(Dispatchers.IO) {
        // first() takes only the current value of the flow; if reading it throws, the value falls
        // back to an empty string, so a settings failure leads to the blank-credentials skip
        // rather than an exception.
        val mac = runCatching { settings.activationMac.first() }.getOrDefault("").trim()
        val user = runCatching { settings.streamUser.first() }.getOrDefault("").trim()
        if (mac.isBlank() && user.isBlank()) return@withContext
        // Optional inputs are written as empty strings (for example a null lastError becomes ""),
        // so every key is present in each check-in.
        val json = JSONObject()
            .put("mac", mac)
            .put("username", user)
            .put("appVersion", "1.10.0")
            .put("versionCode", 264)
            .put("model", Build.MODEL ?: "")
            .put("android", Build.VERSION.RELEASE ?: "")
            .put("channels", channels)
            .put("playlist", playlistName)
            .put("event", event)
            .put("lastError", lastError ?: "")
            .put("lastPlayOk", lastPlayOk)
            .put("nowTitle", NowPlaying.title)
            .put("nowKind", NowPlaying.kind)
            .put("platform", InstallSource.platform)
            .put("installer", InstallSource.installer)
            .put("installSource", InstallSource.source)
            .put("flavor", "direct")
            .put("manufacturer", Build.MANUFACTURER ?: "")
        val req = Request.Builder()
            .url("https://player-service.example/api/player/checkin")
            .addHeader("User-Agent", "StreamPlayer/1.0 (Android)")
            .method("POST", json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
            .build()
        // execute() blocks, which the IO dispatcher allows; use closes the response, and
        // runCatching keeps network errors from escaping checkin.
        runCatching { Http.client.newCall(req).execute().use { } }
    }

    /** Reports a Parental-Controls toggle to the server. Best-effort: failures are ignored. */
    fun reportParental(user: String, mac: String, enabled: Boolean) {
        val body = JSONObject().put("u", user).put("mac", mac).put("enabled", enabled).toString()
        runCatching { Http.postJson("https://api-host.example/api/player/parental", body) }
    }

    /** Sends a problem report to the server and returns whether it was accepted. */
    fun reportProblem(mac: String, note: String): Boolean {
        val body = JSONObject()
            .put("device", Build.MANUFACTURER + " " + Build.MODEL)
            .put("version", "1.10.0")
            .put("mac", mac)
            .put("note", note)
            .toString()
        // No runCatching here, so any exception thrown by postJson reaches the caller, unlike in
        // reportParental.
        return Http.postJson("https://api-host.example/api/player/report", body)
    }
}
