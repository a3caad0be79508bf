/*
 * Plain holder pairing a group title with a count; it has no Room table.
 */
package com.welrino.player.data.db

data class GroupCount(
    val groupTitle: String,
    val cnt: Int
)
