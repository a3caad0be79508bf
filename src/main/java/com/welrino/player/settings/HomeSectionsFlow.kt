/*
 * Exposes an upstream Preferences flow as a String flow by collecting it through a
 * HomeSectionsCollector that wraps each caller's collector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeSectionsFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(HomeSectionsCollector(collector))
    }
}
