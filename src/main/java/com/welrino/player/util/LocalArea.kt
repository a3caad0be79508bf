package com.welrino.player.util

import android.content.Context

/**
 * The viewer's local area: a US ZIP code that the service uses to put that city's local
 * channels in a "Locals" folder of the playlists it serves. Blank means no ZIP is sent and the
 * service uses its default area (Dallas).
 */
object LocalArea {
    private const val PREFS = "local_area"
    private const val KEY_ZIP = "zip"

    /** Query parameter carrying the ZIP on the service's playlist URLs. */
    private const val PARAM = "zip"

    fun zip(ctx: Context): String =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ZIP, null) ?: ""

    /** Stores the ZIP as given, trimmed; blank clears it. */
    fun setZip(ctx: Context, zip: String) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ZIP, zip.trim()).apply()
    }

    /**
     * Adds `zip=<ZIP>` to a playlist URL of the service (its `/api/player/` paths), replacing
     * a zip already there, so applying it again on refresh changes nothing. Other providers'
     * URLs, and any URL while no ZIP is set, are left as they are.
     */
    fun apply(url: String, ctx: Context): String {
        val zip = zip(ctx)
        if (zip.isBlank() || !url.contains("/api/player/")) return url
        val base = url.replace(Regex("([?&])$PARAM=[^&#]*&?"), "$1").trimEnd('?', '&')
        return base + (if ('?' in base) "&" else "?") + "$PARAM=" + java.net.URLEncoder.encode(zip, "UTF-8")
    }
}
