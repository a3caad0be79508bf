package com.welrino.player.ui

import com.welrino.player.data.network.Http
import java.net.URLEncoder
import org.json.JSONObject

/**
 * Ask the server for alternate stream URLs for [streamUrl], in the order to try. Only entries
 * starting with "http" are kept. Any failure (a non-OK response, no network, bad JSON) yields an
 * empty list.
 */
suspend fun fetchAlts(streamUrl: String): List<String> = runCatching {
    // Encoding keeps the stream URL's own "?" and "&" from merging into this endpoint's query.
    val endpoint = "https://player-api.example/api/player/alts?url=" +
        URLEncoder.encode(streamUrl, "UTF-8")
    when (val r = Http.getText(endpoint)) {
        is Http.TextResult.Ok -> {
            // A missing "alts" array gives an empty list. The "http" prefix also keeps "https"
            // entries.
            val arr = JSONObject(r.body).optJSONArray("alts") ?: return@runCatching emptyList()
            (0 until arr.length()).map { arr.getString(it) }.filter { it.startsWith("http") }
        }
        else -> emptyList() // any non-OK result
    }
}.getOrDefault(emptyList())
