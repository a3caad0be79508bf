package com.welrino.player.data.network

import com.welrino.player.data.parser.M3uParser
import com.welrino.player.data.parser.ParsedChannel
import com.welrino.player.util.Genuine
import java.io.InputStream
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object Http {

    const val UA = "VLC/3.0.20 LibVLC/3.0.20"

    val client: OkHttpClient by lazy { sharedClient() }

    private fun sharedClient(): OkHttpClient {
        val b = OkHttpClient.Builder()
        b.connectTimeout(15L, TimeUnit.SECONDS)
        b.readTimeout(30L, TimeUnit.SECONDS)
        b.followRedirects(true)
        b.retryOnConnectionFailure(true)
        // Gateway-host requests carry a signature and the app version;
        // everything else passes through unchanged.
        b.interceptors().add(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val c = chain
                val req = c.request()
                val host = req.url.host
                // Matches the two exact hosts and their subdomains; "xtvportal.example" does not
                // match, because the suffix needs the leading dot.
                val keep = host == "tvportal.example" || host == "tvportal-site.example" ||
                    host.endsWith(".tvportal.example") || host.endsWith(".tvportal-site.example")
                return if (!keep) c.proceed(req)
                else {
                    val passive = req.url.encodedPath
                    val b2 = req.newBuilder()
                    // If signing throws, the header is sent empty rather than failing the request.
                    b2.header("X-WelriNo-Sig", runCatching { Genuine.sign(passive) }.getOrElse { "" })
                    b2.header("X-WelriNo-V", "264")
                    c.proceed(b2.build())
                }
            }
        })
        return b.build()
    }

    /** Result of a playlist fetch. */
    sealed interface ChannelsResult {
        data class Ok(val channels: List<ParsedChannel>, val hash: String,
                      val direct: Boolean = false) : ChannelsResult
        data class Error(val reason: String) : ChannelsResult
    }
    sealed interface TextResult {
        data class Ok(val body: String) : TextResult
        data class Error(val reason: String) : TextResult
    }

    /** Result of an account login: the account's playlist, parsed, and its account fields. */
    sealed interface AccountResult {
        data class Ok(
            val channels: List<ParsedChannel>, val username: String?, val playlistUrl: String?,
            val rawUrl: String?, val combine: Boolean?, val status: String?, val expiration: String?,
            val settingsAt: Long,
        ) : AccountResult
        data class Error(val message: String) : AccountResult
    }

    /**
     * Signs in with the service account [user]/[pass] (`/api/player/login`, the same backend and
     * JSON shape as the device sync), then loads the account's playlist through [getChannels].
     * The server answers `ok:false` plus `message` for a refused login.
     */
    fun accountLogin(user: String, pass: String): AccountResult {
        val url = "https://panel.example/api/player/login?username=" +
            java.net.URLEncoder.encode(user.trim(), "UTF-8") + "&password=" +
            java.net.URLEncoder.encode(pass, "UTF-8")
        val body = when (val r = getText(url)) {
            is TextResult.Ok -> r.body
            is TextResult.Error -> return AccountResult.Error("Could not reach the server. Check your connection.")
        }
        val json = runCatching { org.json.JSONObject(body) }.getOrNull()
            ?: return AccountResult.Error("Unexpected response from the server.")
        if (!json.optBoolean("ok")) {
            return AccountResult.Error(json.optString("message", "").ifBlank { "Incorrect username or password." })
        }
        fun opt(k: String): String? = json.optString(k, "").ifBlank { null }
        val playlistUrl = opt("playlistUrl")
        val channels = if (playlistUrl == null) emptyList() else when (val r = getChannels(playlistUrl)) {
            is ChannelsResult.Ok -> r.channels
            is ChannelsResult.Error -> return AccountResult.Error("Your playlist could not be loaded (${r.reason}).")
        }
        return AccountResult.Ok(
            channels = channels,
            username = opt("username"),
            playlistUrl = playlistUrl,
            rawUrl = opt("rawUrl"),
            combine = if (json.has("combine")) json.optBoolean("combine") else null,
            status = opt("status"),
            expiration = opt("expiration"),
            settingsAt = json.optLong("settingsAt", 0L),
        )
    }

    /** Open a stream URL and return the body stream. Caller must close the
     *  returned stream. Null on any failure or a non-2xx status. */
    fun openStream(url: String): InputStream? =
        try {
            val req = Request.Builder().apply { url(url); header("User-Agent", UA) }.build()
            val resp = client.newCall(req).execute()
            // On a non-2xx reply the response is closed here, since the caller only gets a stream
            // to close on success.
            if (!resp.isSuccessful) {
                resp.close()
                null
            } else resp.body?.source()?.inputStream()
        } catch (_: Throwable) { null }

    /** Byte length from a HEAD request's Content-Length (-1 unknown). */
    fun contentLength(url: String): Long = try {
        val req = Request.Builder().apply { url(url); header("User-Agent", UA); method("HEAD", null) }.build()
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) -1L else (resp.header("Content-Length")?.toLongOrNull() ?: -1L)
        }
    } catch (_: Throwable) { -1L }

    /** CRC of the playlist body's lines plus their count ("crc-count"),
     *  or null on any failure. */
    fun playlistHash(url: String): String? = try {
        val req = Request.Builder().apply { url(url); header("User-Agent", UA) }.build()
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) return@use null
            val body = resp.body ?: return@use null
            val crc = CRC32()
            var count = 0
            body.charStream().buffered().useLines { lines ->
                for (line in lines) {
                    crc.update(line.toByteArray(Charsets.UTF_8))
                    count++
                }
            }
            "${crc.value}-$count"
        }
    } catch (_: Throwable) { null }

    /** Full playlist fetch. For a gateway URL whose failure is not a 4xx
     *  answer, the lane is marked degraded and the playlist is loaded from
     *  a panel base host taken from the failed reply's body. */
    fun getChannels(url: String): ChannelsResult {
        val gw = PanelDirect.isGatewayUrl(url)
        // A one-slot out-parameter: fetchChannels fills it only for a non-2xx gateway reply, so it
        // stays null after a thrown error.
        val rescue = arrayOfNulls<String>(1)
        val result = fetchChannels(url, gw, rescue)
        // Non-gateway URLs never take the rescue path.
        if (result is ChannelsResult.Ok || !gw) return result
        // A 4xx is the gateway's own answer and is returned unchanged.
        val reason = (result as ChannelsResult.Error).reason
        // Only an exact "HTTP 4xx" reason is the gateway's own answer: "HTTP 404" is returned as
        // is, while "HTTP 503" or an exception message goes on to the rescue.
        val isHttpStatus = Regex("^HTTP 4\\d\\d$").matches(reason)
        if (isHttpStatus) return result
        val creds = PanelDirect.credsOf(url)
            ?: return result    // malformed gateway URL: nothing to rescue
        val (secret, sub) = creds
        // The lane is marked degraded before any rescue is tried, so it stays marked even when no
        // base is found.
        PanelDirect.markDegraded(secret, true)
        val bases = PanelDirect.basesFromBody(rescue[0])
        val base = PanelDirect.pickBase(secret, sub, bases)
            ?: return result
        val rescued = PanelDirect.loadChannels(base, secret, sub) ?: return result
        return rescued
    }

    /** Raw text body via a plain GET. */
    fun getText(url: String): TextResult =
        try {
            val req = Request.Builder().apply { url(url); header("User-Agent", UA) }.build()
            client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) TextResult.Error("HTTP ${resp.code}")
                else {
                    val body = resp.body
                    if (body != null) TextResult.Ok(body.string())
                    else TextResult.Error("Empty response")
                }
            }
        } catch (t: Throwable) {
            TextResult.Error(t.message ?: "Network error")
        }

    /** One GET + parse of [url]; each raw line is hashed into the result's
     *  hash on the way to the parser. For a gateway URL a successful reply
     *  updates panel lane health from its X-WelriNo-Panel / X-WelriNo-Stale
     *  headers, and a non-2xx reply leaves up to 4096 chars of its body in
     *  [rescue] for [getChannels]. */
    private fun fetchChannels(
        url: String, gw: Boolean, rescue: Array<String?>,
    ): ChannelsResult {
        return try {
            val req = Request.Builder().apply { url(url); header("User-Agent", UA) }.build()
            client.newCall(req).execute().use { resp ->
                val body = resp.body
                if (!resp.isSuccessful) {
                    // The rescue text is capped at 4096 chars; if the body can't be read, the slot
                    // stays null.
                    if (gw) rescue[0] = body?.runCatching { string().take(4096) }?.getOrNull()
                    return@use ChannelsResult.Error("HTTP ${resp.code}")
                }
                // Lane health is updated before the empty-body check, so it applies even when the
                // reply has no body.
                if (gw) PanelDirect.credsOf(url)?.let { (secret, _) ->
                    resp.header("X-WelriNo-Panel")
                        ?.let { PanelDirect.remember(secret, it) }
                    // A successful reply without X-WelriNo-Stale clears the degraded mark.
                    PanelDirect.markDegraded(
                        secret, resp.header("X-WelriNo-Stale") != null,
                    )
                }
                if (body == null) return@use ChannelsResult.Error("Empty response")
                val crc = CRC32()
                var lineCount = 0
                // The map is lazy, so the CRC and count grow only as the parser pulls lines; they
                // are read only after parse returns.
                val channels = body.charStream().buffered().useLines { sequence ->
                    M3uParser.parse(
                        sequence.map { line ->
                            crc.update(line.toByteArray(Charsets.UTF_8))
                            lineCount++
                            line
                        }
                    )
                }
                ChannelsResult.Ok(channels, "${crc.value}-$lineCount")
            }
        } catch (t: Throwable) {
            ChannelsResult.Error(t.message ?: "Network error")
        }
    }

    /** POST [json] and report whether the server answered with a 2xx. */
    fun postJson(url: String, json: String): Boolean =
        try {
            val req = Request.Builder().apply {
                url(url)
                header("User-Agent", UA)
                method("POST", json.toRequestBody("application/json".toMediaTypeOrNull()))
            }.build()
            client.newCall(req).execute().use { resp -> resp.isSuccessful }
        } catch (_: Throwable) {
            false
        }
}
