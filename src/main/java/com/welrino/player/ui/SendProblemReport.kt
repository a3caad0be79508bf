package com.welrino.player.ui

import android.os.Build
import com.welrino.player.data.network.Http
import org.json.JSONObject

/** Sends a problem report to the server and returns whether it was accepted. */
fun sendProblemReport(mac: String, note: String): Boolean {
    val body = JSONObject()
        .put("device", Build.MANUFACTURER + " " + Build.MODEL)
        .put("version", "1.10.0")
        .put("mac", mac)
        .put("note", note)
        .toString()
    // Exceptions from the post are not caught here and reach the caller.
    return Http.postJson("https://api-host.example/api/player/report", body)
}
