package com.welrino.player.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * There is no foreign key: a playlist's channels are deleted by the DAO along with it, and aliases
 * survive. The networkId index serves the IS NOT NULL queries.
 */
@Entity(
    tableName = "channels",
    indices = [Index("playlistId"), Index("channelKey"), Index("groupTitle"), Index("networkId")]
)
/**
 * New rows keep coreName empty, so getUnmatchedCores skips them until setRecognition stores a
 * name.
 */
data class ChannelEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val playlistId: Long,

    /** Короткий стабильный ключ канала. */
    val channelKey: String,

    val name: String,
    val streamUrl: String,
    val logoUrl: String? = null,
    val groupTitle: String = "",
    val tvgId: String? = null,
    val tvgName: String? = null,
    /** Позиция в исходном файле — фиксирует естественный порядок. */
    val orderIndex: Int = 0,

    // --- распознавание и качество ----------------------------------------

    /** Привязанная сеть. null — канал нераспознан. */
    val networkId: String? = null,
    /** Вариант вещания. Пусто — обычный канал. */
    val variantLabel: String = "",
    /** Ранг качества. */
    val qualityRank: Int = 3,
    /** Упрощённое имя для поиска. */
    val coreName: String = "",
    /** Служебная строка-заголовок провайдера. */
    val isHeader: Boolean = false,
)
