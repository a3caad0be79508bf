/*
 * Fetches the current notice on the IO dispatcher from one fixed endpoint, adding optional query
 * parameters, and turns the JSON reply into an Announcement. A request error, an unparseable body,
 * a disabled notice or a blank message each return null.
 */
package com.welrino.player.announce

import com.welrino.player.data.network.Http
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object AnnouncementManager {
    private const val NOTICE_URL = "https://player.example/api/player/notice"

    /**
     * Fetches the currently-active announcement, if any. Designed to be
     * fail-silent — any error returns null.
     */
    suspend fun fetch(
        exp: String? = null,
        username: String? = null,
        mac: String? = null,
    ): Announcement? = withContext(Dispatchers.IO) {
        val params = mutableListOf<String>()
        // Null or blank inputs are left out; exp is appended as given, while u and mac are
        // URL-encoded.
        exp?.takeIf { it.isNotBlank() }?.let { params += "exp=$it" }
        username?.takeIf { it.isNotBlank() }?.let {
            params += "u=${URLEncoder.encode(it, "UTF-8")}"
        }
        mac?.takeIf { it.isNotBlank() }?.let {
            params += "mac=${URLEncoder.encode(it, "UTF-8")}"
        }
        // Example: exp "5" and username "a b" give the endpoint plus ?exp=5&u=a+b; with no
        // parameters the bare endpoint is requested.
        val url = if (params.isEmpty()) NOTICE_URL else "$NOTICE_URL?${params.joinToString("&")}"

        when (val r = Http.getText(url)) {
            is Http.TextResult.Error -> null
            is Http.TextResult.Ok -> runCatching {
                // A body that is not a JSON object throws here, and runCatching with getOrNull
                // turns that into null.
                val obj = JSONObject(r.body)
                // A missing enabled field counts as false, so the server must switch a notice on
                // explicitly.
                if (!obj.optBoolean("enabled", false)) null
                else {
                    val msg = obj.optString("message", "")
                    // Beyond the blank check, id falls back to the message hash code and severity,
                    // style and priority are lowercased.
                    if (msg.isBlank()) null
                    else Announcement(
                        id = obj.optString("id", msg.hashCode().toString()),
                        severity = obj.optString("severity", "info").lowercase(),
                        title = obj.optString("title", ""),
                        message = msg,
                        scroll = obj.optBoolean("scroll", false),
                        dismissible = obj.optBoolean("dismissible", true),
                        link = obj.optString("link", "").ifBlank { null },
                        // Style and timing fields fall back to defaults when absent.
                        style = obj.optString("style", if (obj.optBoolean("scroll", false)) "ticker" else "banner")
                            .lowercase(),
                        displaySeconds = obj.optInt("displaySeconds", 12),
                        repeatMinutes = obj.optInt("repeatMinutes", 0),
                        priority = obj.optString("priority", "info").lowercase(),
                    )
                }
            }.getOrNull()
        }
    }

}
