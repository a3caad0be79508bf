package com.welrino.player.data.network

import A3.f_2
import I0.p_2
import com.welrino.player.data.parser.M3uParser
import com.welrino.player.data.parser.ParsedChannel
import com.welrino.player.util.Genuine
import java.io.InputStream
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32
import v3.q_2
import v3.r_2
import v3.t_2
import v3.u_2
import v3.z_2

object Http {

    const val UA = "VLC/3.0.20 LibVLC/3.0.20"

    val client: u_2 by lazy { sharedClient() }

    private fun sharedClient(): u_2 {
        val b = t_2()
        b.r = w3.b_2.b(15L, TimeUnit.SECONDS)
        b.s = w3.b_2.b(30L, TimeUnit.SECONDS)
        b.h = true
        b.f = true
        // Gateway-host requests carry a signature and the app version;
        // everything else passes through unchanged.
        b.c.add(object : r_2 {
            override fun intercept(chain: q_2): z_2 {
                val c = chain as f_2
                val req = c.e
                val host = req.a.d
                // Matches the two exact hosts and their subdomains; "xgateway.example" does not
                // match, because the suffix needs the leading dot.
                val keep = host == "gateway.example" || host == "gateway-alt.example" ||
                    host.endsWith(".gateway.example")
                return if (!keep) c.b(req)
                else {
                    val passive = req.a.b()
                    val b2 = req.b()
                    // If signing throws, the header is sent empty rather than failing the request.
                    b2.o("X-WelriNo-Sig", runCatching { Genuine.sign(passive) }.getOrElse { "" })
                    b2.o("X-WelriNo-V", "264")
                    c.b(b2.i())
                }
            }
        })
        return u_2(b)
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

    /** Open a stream URL and return the body stream. Caller must close the
     *  returned stream. Null on any failure or a non-2xx status. */
    fun openStream(url: String): InputStream? =
        try {
            val req = p_2().apply { r(url); o("User-Agent", UA) }.i()
            val resp = client.a(req).f()
            // On a non-2xx reply the response is closed here, since the caller only gets a stream
            // to close on success.
            if (!resp.c()) {
                resp.close()
                null
            } else resp.l?.i()?.P()
        } catch (_: Throwable) { null }

    /** Byte length from a HEAD request's Content-Length (-1 unknown). */
    fun contentLength(url: String): Long = try {
        val req = p_2().apply { r(url); o("User-Agent", UA); q("HEAD", null) }.i()
        client.a(req).f().use { resp ->
            if (!resp.c()) -1L else (z_2.b("Content-Length", resp)?.toLongOrNull() ?: -1L)
        }
    } catch (_: Throwable) { -1L }

    /** CRC of the playlist body's lines plus their count ("crc-count"),
     *  or null on any failure. */
    fun playlistHash(url: String): String? = try {
        val req = p_2().apply { r(url); o("User-Agent", UA) }.i()
        client.a(req).f().use { resp ->
            if (!resp.c()) return@use null
            val body = resp.l ?: return@use null
            val crc = CRC32()
            var count = 0
            body.b().buffered().useLines { lines ->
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
            val req = p_2().apply { r(url); o("User-Agent", UA) }.i()
            client.a(req).f().use { resp ->
                if (!resp.c()) TextResult.Error("HTTP ${resp.i}")
                else {
                    val body = resp.l
                    if (body != null) TextResult.Ok(body.j())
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
            val req = p_2().apply { r(url); o("User-Agent", UA) }.i()
            client.a(req).f().use { resp ->
                val body = resp.l
                if (!resp.c()) {
                    // The rescue text is capped at 4096 chars; if the body can't be read, the slot
                    // stays null.
                    if (gw) rescue[0] = body?.runCatching { j().take(4096) }?.getOrNull()
                    return@use ChannelsResult.Error("HTTP ${resp.i}")
                }
                // Lane health is updated before the empty-body check, so it applies even when the
                // reply has no body.
                if (gw) PanelDirect.credsOf(url)?.let { (secret, _) ->
                    z_2.b("X-WelriNo-Panel", resp)
                        ?.let { PanelDirect.remember(secret, it) }
                    // A successful reply without X-WelriNo-Stale clears the degraded mark.
                    PanelDirect.markDegraded(
                        secret, z_2.b("X-WelriNo-Stale", resp) != null,
                    )
                }
                if (body == null) return@use ChannelsResult.Error("Empty response")
                val crc = CRC32()
                var lineCount = 0
                // The map is lazy, so the CRC and count grow only as the parser pulls lines; they
                // are read only after parse returns.
                val channels = body.b().buffered().useLines { sequence ->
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
            val req = p_2().apply {
                r(url)
                o("User-Agent", UA)
                q("POST", v3.b_2.c(json, g0.b_2.t("application/json")))
            }.i()
            client.a(req).f().use { resp -> resp.c() }
        } catch (_: Throwable) {
            false
        }
}
