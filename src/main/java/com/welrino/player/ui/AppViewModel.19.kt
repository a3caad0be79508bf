package com.welrino.player.ui

import androidx.lifecycle.a_2
import com.welrino.player.data.db.ChannelEntity
import p3.a0_2
import q3.n_2

/**
 * Holds the current channel list and the value types for play requests, reminders, resume points
 * and scheduled recordings.
 */
class AppViewModel : a_2() {
    /**
     * One play invocation: the channel list to play and the index to start at. [channels] is
     * required and fixed for the request.
     */
    data class PlayRequest(
        val channels: List<ChannelEntity>,
        val index: Int,
        val vod: Boolean = false,
        val series: Boolean = false,
        // Per-channel resume eligibility, one entry per channel in [channels]. Kept in the same
        // request so it always matches [channels]/[index].
        val resumeEligibility: List<Boolean> = emptyList(),
        // Start playback at this many ms, or null to start from 0.
        val startAtMs: Long? = null
    ) {
        /** Whether the channel at [position] can resume: only for a VOD request whose entry for
         *  that position is true. */
        fun canResume(position: Int): Boolean = vod && resumeEligibility.getOrNull(position) == true

    }

    /**
     * Starts as an empty list of n_2 rather than null.
     */
    val channels: a0_2 = a0_2(emptyList<n_2>())

    /**
     * A recording planned for one channel stream. Both times are in ms, so a 30-minute recording
     * has durationMs 1,800,000.
     */
    data class ScheduledRec(
        val channelKey: String,
        val streamUrl: String,
        val name: String,
        val title: String,
        /** Scheduled start in ms. */
        val startMs: Long,
        /** Planned duration in ms. */
        val durationMs: Long
    )

    /**
     * A reminder for one programme start. Unlike ScheduledRec it has a logo URL and no duration,
     * and its startMs carries no unit comment of its own.
     */
    data class Reminder(
        val channelKey: String,
        val streamUrl: String,
        val name: String,
        val logoUrl: String,
        val title: String,
        val startMs: Long
    )

    /** A stream with a saved resume point. [positionMs]/[durationMs] travel with it. [playUrl] is
     * the URL to resume playback with; [key] is its storage identity. */
    data class Resume(
        val key: String,
        val name: String,
        val icon: String,
        val playUrl: String,
        val positionMs: Long,
        val durationMs: Long
    )
}
