package com.welrino.player.ui

import com.welrino.player.data.network.Http
import org.json.JSONObject

/** Reports a Parental-Controls toggle to the server. Best-effort: failures are ignored. */
fun reportParentalControl(user: String, mac: String, enabled: Boolean) {
    val body = JSONObject().put("u", user).put("mac", mac).put("enabled", enabled).toString()
    // runCatching swallows any exception and the result is discarded, so callers never see
    // failures.
    runCatching { Http.postJson("https://api-host.example/api/player/parental", body) }
}
