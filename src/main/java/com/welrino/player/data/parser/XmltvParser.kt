package com.welrino.player.data.parser

import android.util.Xml
import com.welrino.player.data.db.EpgProgramEntity
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Streaming XMLTV reader: each `<programme start stop channel>` with its `<title>` and `<desc>`
 * becomes an [EpgProgramEntity]. Entries go to [onBatch] in batches of [BATCH] while the file is
 * read. channelId is lower-cased, as the repository's epgKey is.
 */
object XmltvParser {

    private const val BATCH = 500

    fun parse(input: InputStream, onBatch: (List<EpgProgramEntity>) -> Unit) {
        val p = Xml.newPullParser()
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        p.setInput(input, null)
        val batch = ArrayList<EpgProgramEntity>(BATCH)
        var channel: String? = null
        var start = 0L
        var stop = 0L
        var title = ""
        var desc: String? = null
        var event = p.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) when (p.name) {
                "programme" -> {
                    channel = p.getAttributeValue(null, "channel")?.trim()?.lowercase()
                    start = time(p.getAttributeValue(null, "start"))
                    stop = time(p.getAttributeValue(null, "stop"))
                    title = ""; desc = null
                }
                "title" -> if (channel != null && title.isEmpty()) title = p.nextText().trim()
                "desc" -> if (channel != null && desc == null) desc = p.nextText().trim()
            } else if (event == XmlPullParser.END_TAG && p.name == "programme") {
                // A programme without a channel or a readable start and stop is skipped.
                val id = channel
                if (!id.isNullOrEmpty() && start > 0 && stop > start) {
                    batch.add(EpgProgramEntity(id = EpgProgramEntity.slotId(id, start), channelId = id, title = title, description = desc, startMs = start, stopMs = stop))
                    if (batch.size >= BATCH) { onBatch(ArrayList(batch)); batch.clear() }
                }
                channel = null
            }
            event = p.next()
        }
        if (batch.isNotEmpty()) onBatch(batch)
    }

    /** XMLTV time `yyyyMMddHHmmss Z` in ms; without an offset it is read as UTC; 0 when unreadable. */
    private fun time(v: String?): Long {
        val s = v?.trim() ?: return 0L
        if (s.length < 14) return 0L
        return runCatching {
            if (s.length > 14) SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(s)!!.time
            else SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(s)!!.time
        }.getOrDefault(0L)
    }
}
