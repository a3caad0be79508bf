/*
 * Fetches configuration JSON over HTTP and turns it into a RemoteConfig. fetchRaw gives the
 * response body, or null on an HTTP error. parse takes that string and yields null for blank input
 * or any parse failure. Otherwise each field takes its JSON value or its default.
 */
package com.welrino.player.config

import com.welrino.player.data.network.Http
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object RemoteConfigManager {
    private val URL = "https://config.example/api/player/config"

    /**
     * Runs on Dispatchers.IO. An Http error result becomes null rather than throwing.
     */
    suspend fun fetchRaw(): String? = withContext(Dispatchers.IO) {
        when (val r = Http.getText(URL)) {
            is Http.TextResult.Ok -> r.body
            is Http.TextResult.Error -> null
        }
    }

    fun parse(s: String?): RemoteConfig? {
        // Trimmed, non-empty strings of the array under [key]; empty when the key is absent.
        fun strArr(json: JSONObject, key: String): List<String> =
            json.optJSONArray(key)?.let { arr ->
                (0 until arr.length()).mapNotNull { arr.optString(it).trim().takeIf { v -> v.isNotEmpty() } }
            } ?: emptyList()

        // A null from fetchRaw can be passed straight in and yields null.
        if (s.isNullOrBlank()) return null
        // Malformed JSON or any other throwable is caught below and also yields null.
        return try {
            val o = JSONObject(s)
            val features = HashMap<String, Boolean>()
            o.optJSONObject("features")?.let { f ->
                val keys = f.keys()
                while (keys.hasNext()) {
                    val k = keys.next()
                    // A value optBoolean cannot read as a boolean counts as enabled, which matches
                    // the rule in RemoteConfig.enabled.
                    features[k] = f.optBoolean(k, true)
                }
            }
            val rules = HashMap<String, List<String>>()
            o.optJSONObject("sportsRules")?.let { sr ->
                val keys = sr.keys()
                while (keys.hasNext()) {
                    val k = keys.next()
                    // A key whose value is not an array is skipped.
                    val arr: JSONArray = sr.optJSONArray(k) ?: continue
                    val out = (0 until arr.length()).mapNotNull {
                        // Unlike strArr, this keeps entries untrimmed and drops only blank ones,
                        // so ["a", " ", "b "] becomes ["a", "b "].
                        arr.optString(it).takeIf { v -> v.isNotBlank() }
                    }
                    // Keys left with no entries are left out of the map.
                    if (out.isNotEmpty()) rules[k] = out
                }
            }
            RemoteConfig(
                configVersion = o.optInt("configVersion", 0),
                features = features,
                defaultBufferMode = o.optString("defaultBufferMode", "STABILITY"),
                supportMessage = o.optString("supportMessage", ""),
                supportPhone = o.optString("supportPhone", ""),
                supportEmail = o.optString("supportEmail", ""),
                maintenanceMode = o.optBoolean("maintenanceMode", false),
                maintenanceMessage = o.optString("maintenanceMessage", ""),
                sportsRules = rules,
                hiddenCategories = strArr(o, "hiddenCategories"),
                hiddenChannelKeywords = strArr(o, "hiddenChannelKeywords"),
            )
        } catch (_: Throwable) { null }
    }
}
