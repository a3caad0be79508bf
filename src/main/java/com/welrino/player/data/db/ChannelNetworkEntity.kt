package com.welrino.player.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A channel network with its country, alias names, EPG ids and genre.
 */
@Entity(tableName = "channel_networks")
data class ChannelNetworkEntity(
    @PrimaryKey val networkId: String,
    val displayName: String,
    val country: String = "US",
    val aliases: String = "",
    val epgIds: String = "",
    val genre: String = ""
)
