/*
 * Builds the category list: only "All Channels" when masterOn is true, otherwise that entry
 * followed by each distinct non-blank group title, ordered by CategoryOrder.apply using catOrder.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.State
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.util.CategoryOrder
import kotlinx.coroutines.CoroutineScope

/** Category list: "All Channels" followed by the distinct non-blank group titles in category order. */
internal class GroupTitlesLambda(
    private val masterOn: State<Boolean>,
    private val channels: State<List<ChannelEntity>>,
    private val catOrder: State<List<String>>,
) : suspend (CoroutineScope) -> List<String> {
    /**
     * distinct runs before ordering, so each repeated title reaches CategoryOrder.apply only once.
     */
    override suspend fun invoke(scope: CoroutineScope): List<String> =
        if (masterOn.value) listOf("All Channels")
        else listOf("All Channels") +
            CategoryOrder.apply(channels.value.map { it.groupTitle }.filter { it.isNotBlank() }
                .distinct(), catOrder.value)
}
