/*
 * Holds the update manifest fields; a blank sha256 makes the download skip its checksum
 * comparison.
 */
package com.welrino.player.update

data class VersionInfo(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val releaseNotes: String,
    val forceUpdate: Boolean,
    val sha256: String = "",
    val minimumVersionCode: Int = 0,
    val required: Boolean = false
)
