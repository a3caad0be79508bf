package com.welrino.player.update

import com.welrino.player.data.network.Http

import I0.p_2

import m3.A
import m3.I_2

import org.json.JSONObject

import java.net.URLEncoder

/**
 * Asks the server whether this device's player is activated. Fails open: a
 * blank device id, any network or parsing error, a non-success response, a
 * missing body or a missing `activated` field all count as activated.
 */
object AppLicense {
    suspend fun check(deviceId: String): Boolean = A(I_2.b) {
        if (deviceId.isBlank()) return@A true
        try {
            val url =
                "https://player-api.example/api/player/app-license?deviceId=" + URLEncoder.encode(deviceId, "UTF-8")
            val builder = p_2()
            builder.r(url)
            builder.o("User-Agent", "TvPlayer/1.0 (Android)")
            val req = builder.i()
            Http.client.a(req).f().use { r ->
                if (!r.c()) return@A true
                val body = r.l ?: return@A true
                JSONObject(body.j()).optBoolean("activated", true)
            }
        } catch (_: Throwable) {
            true
        }
    }
}
