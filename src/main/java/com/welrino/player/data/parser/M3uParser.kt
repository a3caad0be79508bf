package com.welrino.player.data.parser

import java.security.MessageDigest

/**
 * Extended M3U reader. `#EXTINF:<duration> attr="value" …,<name>` describes the next URL line;
 * the attributes read are tvg-id, tvg-name, tvg-logo and group-title. Other `#` lines and blank
 * lines are skipped. A URL without a preceding #EXTINF is kept, named after its URL.
 */
object M3uParser {

    private val ATTR = Regex("([A-Za-z0-9_-]+)=\"([^\"]*)\"")

    /** Reads [lines] once, in order, pulling them lazily. */
    fun parse(lines: Sequence<String>): List<ParsedChannel> {
        val out = ArrayList<ParsedChannel>()
        var info: String? = null
        for (raw in lines) {
            val line = raw.trim()
            when {
                line.isEmpty() -> {}
                line.startsWith("#EXTINF", ignoreCase = true) -> info = line
                line.startsWith("#") -> {}
                else -> {
                    out.add(channel(info, line, out.size))
                    info = null
                }
            }
        }
        return out
    }

    private fun channel(info: String?, url: String, index: Int): ParsedChannel {
        // The name starts after the first comma outside quotes, so commas inside attribute values
        // and inside the name itself are both kept.
        val head: String
        val title: String
        if (info == null) { head = ""; title = "" } else {
            var quoted = false
            var cut = -1
            for (i in info.indices) {
                val ch = info[i]
                if (ch == '"') quoted = !quoted
                else if (ch == ',' && !quoted) { cut = i; break }
            }
            head = if (cut < 0) info else info.substring(0, cut)
            title = if (cut < 0) "" else info.substring(cut + 1).trim()
        }
        val attrs = HashMap<String, String>()
        for (m in ATTR.findAll(head)) attrs[m.groupValues[1].lowercase()] = m.groupValues[2].trim()
        val tvgName = attrs["tvg-name"]?.ifBlank { null }
        return ParsedChannel(
            channelKey = keyOf(url),
            name = title.ifBlank { tvgName ?: url },
            streamUrl = url,
            logoUrl = attrs["tvg-logo"]?.ifBlank { null },
            groupTitle = attrs["group-title"] ?: "",
            tvgId = attrs["tvg-id"]?.ifBlank { null },
            tvgName = tvgName,
            orderIndex = index,
        )
    }

    private fun keyOf(url: String): String {
        val d = MessageDigest.getInstance("SHA-1").digest(url.toByteArray(Charsets.UTF_8))
        return d.take(8).joinToString("") { "%02x".format(it) }
    }
}
