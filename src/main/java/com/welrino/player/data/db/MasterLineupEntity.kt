/*
 * Room row that places one network at a position within one source's lineup and can mark it
 * hidden.
 */
package com.welrino.player.data.db

import androidx.room.Entity

@Entity(tableName = "master_lineup", primaryKeys = ["source", "networkId"])
data class MasterLineupEntity(
    val source: String,
    val networkId: String,
    val position: Int,
    val hidden: Boolean = false
)
