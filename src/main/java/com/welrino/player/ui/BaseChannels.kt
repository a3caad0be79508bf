package com.welrino.player.ui

import com.welrino.player.config.RemoteConfig
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.util.SmartNames

/**
 * The live channel list after hiding and renaming. A channel is dropped if (a) its key was hidden,
 * or (b) it has the same name as a hidden channel but a different key, or (c) its group contains an
 * admin-hidden category, or (d) its name or group contains an admin-hidden keyword. Renames are then
 * applied to whatever remains.
 */
fun baseChannels(
    channels: List<ChannelEntity>,
    hiddenKeys: Collection<String>,
    renames: Map<String, String>,
    smartNameCleanup: Boolean,
    config: RemoteConfig,
): List<ChannelEntity> {
    // (a) Drop hidden keys, and (b) also hide a different-key channel whose name matches a hidden
    // channel's name.
    var source = channels
    if (hiddenKeys.isNotEmpty()) {
        val hiddenSet = hiddenKeys.toHashSet()
        // Names come from the full input list, and blank names are skipped so that hiding an
        // unnamed channel does not also hide every other unnamed channel.
        val hiddenNames = channels.asSequence()
            .filter { it.channelKey in hiddenSet }
            .map { it.name.trim().lowercase() }
            .filter { it.isNotEmpty() }
            .toHashSet()
        source = source.filterNot { ch ->
            ch.channelKey in hiddenSet ||
                (hiddenNames.isNotEmpty() && ch.name.trim().lowercase() in hiddenNames)
        }
    }
    // (c)–(d): the admin deny-lists from the remote config.
    val hiddenGroupKeys = config.hiddenCategories.map { it.trim().lowercase() }.filter { it.isNotEmpty() }
    // Matching is a lowercase substring test, so the keyword "kids" also hides a channel whose
    // group is "Kids Movies".
    val hiddenChannels = config.hiddenChannelKeywords.map { it.trim().lowercase() }.filter { it.isNotEmpty() }
    // When both deny-lists are empty, this pass is skipped.
    if (hiddenGroupKeys.isNotEmpty() || hiddenChannels.isNotEmpty()) {
        source = source.filterNot { ch ->
            val name = ch.name.lowercase()
            val group = ch.groupTitle.lowercase()
            // (c) an admin-hidden category appears in the group title, OR (d) a hidden-channels
            // keyword appears in the channel's name or its group.
            hiddenGroupKeys.any { g -> group.contains(g) } ||
                hiddenChannels.any { k -> name.contains(k) || group.contains(k) }
        }
    }
    // Apply renames + smart cleanup. Manual rename wins; otherwise SmartNames cleans the title
    // when the toggle is on.
    if (renames.isNotEmpty() || smartNameCleanup) {
        // Renames run after all hiding, so the hide rules match original names, not renamed ones.
        source = source.map { ch ->
            val manual = renames[ch.channelKey]
            when {
                manual != null -> ch.copy(name = manual)
                smartNameCleanup -> {
                    val cleaned = SmartNames.clean(ch.name)
                    // An unchanged channel is kept as the same instance rather than copied.
                    if (cleaned != ch.name) ch.copy(name = cleaned) else ch
                }
                else -> ch
            }
        }
    }
    return source
}
