package com.welrino.player.ui

import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.player.RecordingManager
import kotlinx.coroutines.flow.first

/** Adds a scheduled recording (deduped by stream+start). */
suspend fun AppViewModel.scheduleRecordingEntry(
    ch: ChannelEntity, title: String, startMs: Long, durationMs: Long,
) {
    // Unrecordable formats are rejected before stored schedules are read.
    if (!RecordingManager.isRecordable(ch.streamUrl)) {
        _messages.trySend("This channel's format can't be recorded yet."); return
    }
    val list = parseScheduledRecs(
        settings.scheduledRecs.first(),
    ).toMutableList()
    // Same stream and start counts as a duplicate; it returns silently, without the confirmation
    // message.
    if (list.any { it.streamUrl == ch.streamUrl && it.startMs == startMs }) return
    list += AppViewModel.ScheduledRec(ch.channelKey, ch.streamUrl, ch.name, title, startMs, durationMs)
    writeScheduledRecs(list)
    _messages.trySend("Recording scheduled.")
}
