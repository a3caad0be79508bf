package com.welrino.player.announce

import android.os.Build
import com.welrino.player.data.network.Http
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The BYO info-needed check and contact submit flow, plus a device label
 * for the contact form.
 */
object ByoInfo {

    private const val API = "https://player.example"

    /** Asks the server whether this device owes us contact info. Returns null
     *  for "nothing to show" (not needed, network error, unparseable response,
     *  or neither a username nor a MAC to ask with). */
    suspend fun check(username: String?, mac: String? = null): ByoInfoRequest? = withContext(Dispatchers.IO) {
        // With neither identifier there is nothing to ask about, so this returns null without a
        // network call.
        if (username.isNullOrBlank() && mac.isNullOrBlank()) return@withContext null
        // Only non-blank identifiers go into the query, URL-encoded; for example, "a b" is sent as
        // "u=a+b".
        val qs = buildList {
            if (!username.isNullOrBlank()) add("u=" + URLEncoder.encode(username, "UTF-8"))
            if (!mac.isNullOrBlank()) add("mac=" + URLEncoder.encode(mac, "UTF-8"))
        }.joinToString("&")

        val r = Http.getText("$API/api/player/byo-info-needed?$qs")
        if (r !is Http.TextResult.Ok) return@withContext null
        // A malformed body makes JSONObject throw, and getOrNull turns that into null.
        runCatching {
            val json = JSONObject(r.body)
            // A missing or false "needed" field counts as not needed and returns null from the
            // whole check.
            if (!json.optBoolean("needed")) return@withContext null
            ByoInfoRequest(
                base = json.optString("base", ""),
                username = json.optString("username", username.orEmpty()),
            )
        }.getOrNull()
    }

    /** "Android TV"-ish label for the contact form, built from Build fields.
     *  Best-effort — a recognizable prefix plus the model (or the
     *  manufacturer when the model is blank), capped at 60 chars. */
    fun deviceLabel(): String {
        val mfr = Build.MANUFACTURER.orEmpty().trim()
        val model = Build.MODEL.orEmpty().trim()
        // The first match wins, so Amazon and AFT are tested before the broader brand checks.
        val prefix = when {
            mfr.contains("Amazon", true) || model.contains("AFT", true) -> "Fire TV"
            model.contains("Chromecast", true) -> "Google TV"
            model.contains("SHIELD", true) -> "NVIDIA Shield"
            model.contains("BRAVIA", true) || mfr.contains("Sony", true) -> "Sony Android TV"
            mfr.contains("Hisense", true) -> "Hisense Google TV"
            mfr.contains("TCL", true) -> "TCL Google TV"
            else -> "Android"
        }
        // When model and manufacturer are both blank, the label is just the prefix.
        val shown = if (model.isNotBlank()) model else mfr
        val suffix = if (shown.isNotBlank()) " · $shown" else ""
        // "Fire TV · " takes 10 characters, which leaves 50 for the model.
        return (prefix + suffix).take(60)
    }

    /** Posts the contact form to the server and returns the raw POST result. */
    suspend fun submit(
        base: String, username: String,
        name: String, phone: String, email: String,
        device: String,
        location: String = "", mac: String = "",
    ) = withContext(Dispatchers.IO) {
        // All eight fields are always sent; unset location and mac go as empty strings.
        val payload = JSONObject().apply {
            put("base", base)
            put("username", username)
            put("name", name)
            put("phone", phone)
            put("email", email)
            put("device", device)
            put("location", location)
            put("mac", mac)
        }
        Http.postJson("$API/api/player/byo-contact", payload.toString())
    }
}
