package com.welrino.player.util

import android.content.Context
import android.os.Build
import com.welrino.player.data.network.Http
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Asks the server whether this device may play.
 *
 *  - ALLOWED  → the cached blocked verdict is cleared.
 *  - BLOCKED  → the raw verdict is cached and returned, so the player can show a sign-up
 *               screen or a "disabled" message.
 *
 * If the check fails (no network), the cached verdict is used. If there is no cache either,
 * the result is null and playback goes on.
 */
object AccessGuard {

    private const val PREFS = "access_guard"
    private const val KEY = "blocked_verdict"

    data class Verdict(
        val status: String,          // "signup" | "disabled"
        val message: String,
        val trialDays: Int = 14,
        val monthly: String = "5.99",
        val yearly: String = "14.99",
        val lifetime: String = "30",
        // sign-up contact details sent by the server
        val name: String = "",
        val phone: String = "",
        val email: String = ""
    ) {
        val needsSignup get() = status != "disabled"
    }

    /**
     * Ask the server. Returns null = allowed (or unknown with no cached verdict); a Verdict = blocked.
     * [user] is included when known.
     */
    suspend fun check(ctx: Context, mac: String, user: String?): Verdict? =
        withContext(Dispatchers.IO) {
            val prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            if (mac.isBlank()) {
                // No device ID: fall back to whatever we last knew.
                return@withContext saved(ctx)
            }
            val qs = buildString {
                append("mac=").append(enc(mac))
                if (!user.isNullOrBlank()) {
                    append("&u=").append(enc(user))
                }
                // Build flavor and device context.
                val model = Build.MODEL ?: ""
                append("&flavor=").append(enc("direct"))
                    .append("&model=").append(enc(model))
                    .append("&plat=").append(enc(InstallSource.platform))
                    .append("&src=").append(enc(InstallSource.source))
            }
            when (val r = Http.getText("https://vistaplay.example/api/player/access?$qs")) {
                is Http.TextResult.Ok -> {
                    val body = r.body
                    try {
                        val o = JSONObject(body)
                        if (o.optBoolean("allowed", true)) {
                            prefs.edit().remove(KEY).apply()
                            null
                        } else {
                            prefs.edit().putString(KEY, body).apply()
                            parse(o)
                        }
                    } catch (_: Throwable) {
                        saved(ctx)
                    }
                }
                is Http.TextResult.Error -> saved(ctx)   // unreachable → honor the last known answer
            }
        }

    private fun parse(o: JSONObject): Verdict {
        // Prices come as numbers; whole values are shown without decimals.
        val prices = o.optJSONObject("prices")
        fun price(key: String, fallback: String): String {
            val v = prices?.optDouble(key, Double.NaN) ?: Double.NaN
            if (v.isNaN()) return fallback
            return if (v == Math.floor(v)) v.toLong().toString()
                   else String.format(java.util.Locale.US, "%.2f", v)
        }
        return Verdict(
            status = o.optString("status").ifBlank { "signup" },
            message = o.optString("message").ifBlank { "Please contact Vistaplay to activate this TV." },
            trialDays = o.optInt("trialDays", 14),
            monthly = price("monthly", "5.99"),
            yearly = price("yearly", "14.99"),
            lifetime = price("lifetime", "30"),
            name = o.optString("name"),
            phone = o.optString("phone"),
            email = o.optString("email")
        )
    }

    fun saved(ctx: Context): Verdict? {
        val p = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val raw = p.getString(KEY, null) ?: return null
        return try { parse(JSONObject(raw)) } catch (_: Throwable) { null }
    }

    fun clear(ctx: Context) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).apply()
    }

    // ── Sign-up (BYO) ────────────────────────────────────────────────────────
    /**
     * Start a BYO sign-up checkout. Returns (payUrl, errorMessage).
     */
    suspend fun start(
        mac: String, name: String, phone: String, email: String, plan: String
    ): Pair<String?, String?> = withContext(Dispatchers.IO) {
        val body = JSONObject()
            .put("mac", mac).put("name", name).put("phone", phone)
            .put("email", email).put("plan", plan)
        try {
            val req = Request.Builder()
                .url("https://vistaplay.example/api/player/byo-start")
                .addHeader("User-Agent", "VISTAPLAY/1.0 (Android)")
                .post(body.toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            Http.client.newCall(req).execute().use { resp ->
                val json = JSONObject(resp.body?.string() ?: "{}")
                if (json.optBoolean("ok")) return@withContext json.optString("payUrl") to null
                val need = json.optJSONObject("need")
                val msg = when {
                    need?.optBoolean("name") == true -> "Please enter your full name."
                    need?.optBoolean("phone") == true -> "Please enter a phone number we can reach you at."
                    need?.optBoolean("email") == true -> "Please enter a valid email address."
                    else -> json.optString("error").ifBlank { "Could not start sign-up. Please try again." }
                }
                null to msg
            }
        } catch (_: Throwable) {
            null to "No internet connection. Please check it and try again."
        }
    }

    // ── helpers ─────────────────────────────────────────────────────────────
    private fun enc(s: String) = java.net.URLEncoder.encode(s, "UTF-8")
}
