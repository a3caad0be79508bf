package com.welrino.player.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Собственное имя канала. */
@Entity(tableName = "channel_names")
data class ChannelNameEntity(
    @PrimaryKey val channelKey: String,
    val customName: String,
)
