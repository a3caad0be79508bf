package com.welrino.player.util

import android.content.Context
import com.welrino.player.data.network.Http
import com.welrino.player.settings.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * Referral attribution. The install referrer is read once (Install Referrer API)
 * and its code is kept locally; it is then reported to the server.
 *
 * Referrer and network errors just mean no attribution.
 */
object ReferralTracker {

    /** Capture the code from the install referrer (once, only if not yet stored). */
    fun capture(context: Context, scope: CoroutineScope, settings: SettingsStore) {
        scope.launch(Dispatchers.IO) {
            // A stored code is never replaced, so only the first captured referral counts.
            if (settings.referralCode.first().isNotBlank()) return@launch
            val client = try {
                com.android.installreferrer.api.InstallReferrerClient
                    .newBuilder(context.applicationContext).build()
            } catch (_: Throwable) {
                return@launch
            }
            try {
                client.startConnection(object : com.android.installreferrer.api.InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        if (responseCode == com.android.installreferrer.api.InstallReferrerClient
                                .InstallReferrerResponse.OK
                        ) {
                            try {
                                val raw = client.installReferrer.installReferrer
                                val code = extractCode(raw)
                                // The listener callback cannot suspend, so the store write runs as
                                // its own coroutine in the given scope.
                                if (code.isNotBlank()) scope.launch { settings.setReferralCode(code) }
                            } catch (_: Throwable) { /* attribution lost — ignore */ }
                        }
                        // The connection is closed after every setup result, since the referrer is
                        // read only once.
                        try { client.endConnection() } catch (_: Throwable) {}
                    }
                    override fun onInstallReferrerServiceDisconnected() {}
                })
            } catch (_: Throwable) {
                // ignore — no referrer / connection error
            }
        }
    }

    /**
     * Parse a raw referrer string for a referral code. Looks at the `ref=`,
     * `code=`, `referrer=` and `utm_content=` parameters and finally at the whole
     * string as a bare token. A code is 4 to 12 letters/digits after
     * normalisation. Returns "" when no plausible code is present.
     */
    internal fun extractCode(raw: String?): String {
        if (raw.isNullOrBlank()) return ""
        val s = raw.trim()
        val keys = listOf("ref", "code", "referrer", "utm_content")
        // Keys are tried in list order across the whole string, so "code=ABCD&ref=WXYZ1" yields
        // "WXYZ1".
        for (k in keys) {
            for (part in s.split("&")) {
                val eq = part.indexOf('=')
                if (eq <= 0) continue
                val key = part.substring(0, eq)
                if (key.equals(k, ignoreCase = true)) {
                    val v = normalize(part.substring(eq + 1))
                    // A value outside 4..12 after normalising does not stop the search; later
                    // parts and keys are still tried.
                    if (v.length in 4..12) return v
                }
            }
        }
        // Fallback for a bare token: "abc-123" normalises to "ABC123".
        val whole = normalize(s)
        if (whole.length in 4..12) return whole
        return ""
    }

    /**
     * Uppercasing first keeps lowercase letters; every other character outside A-Z and 0-9 is
     * dropped.
     */
    private fun normalize(v: String?): String =
        Pattern.compile("[^A-Z0-9]").matcher((v ?: "").uppercase()).replaceAll("")

    /**
     * Report the stored referral code to the server, at most once per device.
     * No-op when there is no code, the report already succeeded, or both the
     * username and the MAC are blank.
     */
    suspend fun report(settings: SettingsStore, username: String?, mac: String?) {
        withContext(Dispatchers.IO) {
            val code = settings.referralCode.first()
            if (code.isBlank()) return@withContext
            // The sent flag is set only after an {"ok": true} reply, so failed reports are retried
            // on a later call.
            if (settings.referralSent.first()) return@withContext
            val user = username?.trim() ?: ""
            val macClean = mac?.trim() ?: ""
            // One identifier is enough; a missing one is sent as "".
            if (user.isBlank() && macClean.isBlank()) return@withContext
            val body = JSONObject()
                .put("code", code)
                .put("username", user)
                .put("mac", macClean)
                .toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            val req = Request.Builder()
                .url("https://referrals.example/api/player/attribution")
                .header("User-Agent", "TvPlayer/1.0 (Android)")
                .post(body)
                .build()
            try {
                Http.client.newCall(req).execute().use { resp ->
                    // Only {"ok": true} marks the referral as sent.
                    val ok = try {
                        // An empty or non-JSON body throws and counts as not sent.
                        JSONObject(resp.body?.string() ?: "").optBoolean("ok")
                    } catch (_: Throwable) { false }
                    if (ok) settings.setReferralSent(true)
                }
            } catch (_: Throwable) {
                // network errors are ignored; nothing is marked as sent
            }
        }
    }
}
