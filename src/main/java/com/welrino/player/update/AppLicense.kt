package com.welrino.player.update

import com.welrino.player.data.network.Http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request

import org.json.JSONObject

import java.net.URLEncoder

/**
 * Asks the server whether this device's player is activated. Fails open: a
 * blank device id, any network or parsing error, a non-success response, a
 * missing body or a missing `activated` field all count as activated.
 */
object AppLicense {
    suspend fun check(deviceId: String): Boolean = withContext(Dispatchers.IO) {
        if (deviceId.isBlank()) return@withContext true
        try {
            val url =
                "https://player-api.example/api/player/app-license?deviceId=" + URLEncoder.encode(deviceId, "UTF-8")
            val builder = Request.Builder()
            builder.url(url)
            builder.header("User-Agent", "TvPlayer/1.0 (Android)")
            val req = builder.build()
            Http.client.newCall(req).execute().use { r ->
                if (!r.isSuccessful) return@withContext true
                val body = r.body ?: return@withContext true
                JSONObject(body.string()).optBoolean("activated", true)
            }
        } catch (_: Throwable) {
            true
        }
    }
}
