package com.welrino.player.data.db

/** One unmatched core name, with a sample channel name and group and its row count. */
data class UnmatchedCore(
    val coreName: String,
    val sampleName: String,
    val cnt: Int,
    val sampleGroup: String,
)
