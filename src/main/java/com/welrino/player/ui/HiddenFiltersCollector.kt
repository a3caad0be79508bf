/*
 * Converts the remote config's hide lists into normalized category names and channel-title
 * keywords and pushes each list into the catalog.
 */
package com.welrino.player.ui

import com.welrino.player.config.RemoteConfig
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

object HiddenFiltersCollector : FlowCollector<RemoteConfig> {
    override suspend fun emit(value: RemoteConfig) {
        val catNames = ArrayList<String>()
        for (hiddenCategory in value.hiddenCategories) {
            // Locale.ROOT keeps lowercasing independent of the device locale; e.g. "  Sports "
            // becomes "sports", and whitespace-only entries are dropped.
            val normalized = hiddenCategory.trim().lowercase(Locale.ROOT)
            if (normalized.isNotEmpty()) catNames.add(normalized)
        }
        WelriNoCatalog.setHiddenCatNames(catNames)
        val titleKeywords = ArrayList<String>()
        for (hiddenChannelKeyword in value.hiddenChannelKeywords) {
            // Same normalization as the category names.
            val normalizedKeyword = hiddenChannelKeyword.trim().lowercase(Locale.ROOT)
            if (normalizedKeyword.isNotEmpty()) titleKeywords.add(normalizedKeyword)
        }
        WelriNoCatalog.setHiddenTitleKeywords(titleKeywords)
    }
}
