/*
 * Pulls sync data for a non-blank code and swallows any pull failure.
 */
package com.welrino.player.ui

suspend fun AppViewModel.pullIfNotBlank(code: String) {
    if (code.isBlank()) return
    runCatching { pullSync(code) }
}
