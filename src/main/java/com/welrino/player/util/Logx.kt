package com.welrino.player.util

import android.util.Log

/**
 * App log that never writes credentials: query values such as `password=…` are replaced by
 * "***", and the user/password segments of Xtream stream paths (`/live/user/pass/1.ts`) keep
 * only the first two characters of the user.
 */
object Logx {
    private const val TAG = "WelriNo"

    private val QUERY_CRED = Regex("""(?i)\b(username|password|user|pass|token|mac)=([^&\s"]+)""")
    private val PATH_CRED = Regex("""/(live|movie|series|timeshift)/([^/\s]+)/([^/\s]+)/""")

    internal fun maskMatch(m: MatchResult): CharSequence = "${m.groupValues[1]}=***"

    internal fun maskMatchPartial(m: MatchResult): CharSequence =
        "/${m.groupValues[1]}/${m.groupValues[2].take(2)}***/***/"

    fun mask(s: String): String = PATH_CRED.replace(QUERY_CRED.replace(s, ::maskMatch), ::maskMatchPartial)

    fun i(msg: String) {
        Log.i(TAG, mask(msg))
    }

    fun w(msg: String, t: Throwable? = null) {
        Log.w(TAG, mask(if (t == null) msg else msg + "\n" + Log.getStackTraceString(t)))
    }
}
